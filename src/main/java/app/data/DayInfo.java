package app.data;

/**
 * The kind of one date at a place: dayType 0 an ordinary day, 1 the first and 2 the second weekend
 * day, 3 a holiday, with its international and local name.
 */
public class DayInfo {
	public final String placeName;
	public final String provinceCode;
	public final String countryCode;
	public int dayType = 0;
	public String holidayName = "";
	public String localHolidayName = "";

	public DayInfo(String placeName, String provinceCode, String countryCode) {
		this.placeName = placeName;
		this.provinceCode = provinceCode;
		this.countryCode = countryCode;
	}
}
