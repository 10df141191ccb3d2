package app.data;

/**
 * One holiday of a country. type "V" is a fixed day (monthDay of monthName), "D" has its dates per
 * year in feestdagendatums, "R" is the weekInMonth-th dayName of weekMonthName.
 */
public class Holiday {
	public final long id;
	public final String countryCode;
	public final String code;
	public final String name;
	public final String type;
	public final int monthDay;
	public final String monthName;
	public final int weekInMonth;
	public final String dayName;
	public final String weekMonthName;

	public Holiday(long id, String countryCode, String code, String name, String type, int monthDay, String monthName, int weekInMonth, String dayName, String weekMonthName) {
		this.id = id;
		this.countryCode = countryCode;
		this.code = code;
		this.name = name;
		this.type = type;
		this.monthDay = monthDay;
		this.monthName = monthName;
		this.weekInMonth = weekInMonth;
		this.dayName = dayName;
		this.weekMonthName = weekMonthName;
	}
}
