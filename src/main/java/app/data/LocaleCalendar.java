/*
 * Resolves a place record from the location database and classifies a date for that place as a
 * holiday, a first or second weekend day, or neither; it also works out a summer-time window and
 * offset for a date. buildDayInfo reads the country's holidays through a cursor and matches each
 * one by a fixed, calculated or relative rule before it falls back to the country weekend code.
 * loadLocation reads the results that LocationDb exposes as static fields right after each find
 * call and copies them into a new Place.
 */
package app.data;

import android.database.Cursor;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;

import tables.AngleTables;

// Calendar building: basic, holidays, and weekends.
public abstract class LocaleCalendar {

	/**
	 * Holds the holiday query result from its creation in buildDayInfo until it is closed a few
	 * steps later.
	 */
	private static Cursor cursor;

	// Maps a day name to the index used by toDayOfWeek(), or -1 if unknown.
	private static int dayNameIndex(String s) {
		// Index i maps to (i + 2) % 7 on the scale toDayOfWeek() reads, so dayNames[0] becomes
		// MONDAY and dayNames[6] SUNDAY. A null name throws.
		for (int i = 0; i < 7; i++) {
			if (AngleTables.dayNames[i].equals(s.trim())) {
				return (i + 2) % 7;
			}
		}
		return -1;
	}

	public static DayInfo buildDayInfo(Place place, LocalDate day, String language) {
		int year = day.getYear();
		int month = day.getMonthValue();
		int dayOfMonth = day.getDayOfMonth();
		DayInfo dayInfo = new DayInfo(place.naamInt, place.provincieCode, place.landCode);
		
		// Read holidays
		
		ArrayList<Holiday> holidays = new ArrayList<>();
		cursor = LocationDb.getCountryHolidays(place.landCode);
		// Each row becomes one Holiday, and an empty result leaves the list empty so the matching
		// loop is skipped.
		if (cursor.getCount() > 0) {
			for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				holidays.add(LocationDb.mapHoliday(cursor));
			}
		}
		cursor.close();
		
		// The loop breaks on the first holiday that falls on day, so afterwards idx is below hidx
		// only on a match and equals hidx otherwise.
		int hidx = holidays.size();
		if(hidx > 0) {
			int idx = 0;
			for (idx = 0; idx < hidx; idx++) {
				if (holidays.get(idx).type.equals("V")) {
					// Fixed day holiday
					if (month == monthIndex(holidays.get(idx).monthName) && dayOfMonth == holidays.get(idx).monthDay) {
						break;
					}
				} else if (holidays.get(idx).type.equals("D")) {
					// Dynamic calculated holiday
					if (LocationDb.findHolidayDate(holidays.get(idx).code, String.valueOf(year))) {
						// findHolidayDate fills holidayDateMonth and holidayDateDay for the code
						// and year: the month as a name resolved by monthIndex, the day as a
						// number string.
						if (month == monthIndex(LocationDb.holidayDateMonth) && dayOfMonth == Integer.parseInt(LocationDb.holidayDateDay)) {
							break;
						}
					}
				} else if (holidays.get(idx).type.equals("R")) {
					// Relative holiday
					LocalDate calculatedDay = LocalDate.of(year, monthIndex(holidays.get(idx).weekMonthName), 1);
					// Example: May as weekMonthName, weekInMonth 2 and a dayName that maps to
					// SUNDAY give the second Sunday of May, which is 12 May in 2024.
					calculatedDay = calculatedDay.with(TemporalAdjusters.dayOfWeekInMonth(holidays.get(idx).weekInMonth, toDayOfWeek(dayNameIndex(holidays.get(idx).dayName))));
					if (day.isEqual(calculatedDay)) {
						break;
					}
				}
			}
			if (idx < hidx) {
				// Day type 3 marks a holiday
				dayInfo.dayType = 3;
				dayInfo.holidayName = holidays.get(idx).name;

				// Get a local synonym for this holidays in this language
				
				if (LocationDb.findHolidaySynonym(holidays.get(idx).code, language)) {
					dayInfo.localHolidayName = LocationDb.holidaySynonymLocalName;
				}
			}
		}
		
		// A holiday takes precedence over a weekend, because weekend codes are checked only when
		// dayType is not 3. Each code A to D names two days, and any other code or day leaves
		// dayType as the constructor set it.
		if (dayInfo.dayType != 3) {
			// Load weekends (day type 1 = first weekend day, 2 = second weekend day)
			
			DayOfWeek day_of_week = day.getDayOfWeek();
			
			if (place.weekendLandCode.equals("A")) { // (Thursday, Friday)
				if (day_of_week.equals(DayOfWeek.THURSDAY)) {
					dayInfo.dayType = 1;
				}
				else if (day_of_week.equals(DayOfWeek.FRIDAY)) {
					dayInfo.dayType = 2;
				}
			}
			else if (place.weekendLandCode.equals("B")) { // (Saturday & Sunday)
				if (day_of_week.equals(DayOfWeek.SATURDAY)) {
					dayInfo.dayType = 1;
				}
				else if (day_of_week.equals(DayOfWeek.SUNDAY)) {
					dayInfo.dayType = 2;
				}				
			}
			else if (place.weekendLandCode.equals("C")) { // (Friday & Saturday)
				if (day_of_week.equals(DayOfWeek.FRIDAY)) {
					dayInfo.dayType = 1;
				}
				else if (day_of_week.equals(DayOfWeek.SATURDAY)) {
					dayInfo.dayType = 2;
				}				
			}
			else if (place.weekendLandCode.equals("D")) { // (Friday & Sunday)
				if (day_of_week.equals(DayOfWeek.FRIDAY)) {
					dayInfo.dayType = 1;
				}
				else if (day_of_week.equals(DayOfWeek.SUNDAY)) {
					dayInfo.dayType = 2;
				}
			}
		}
		return dayInfo;
	}

	/**
	 * Reads the scale where 0 is Saturday and 6 is Friday, and -1 from an unknown day name or any
	 * other value falls back to SUNDAY.
	 */
	private static DayOfWeek toDayOfWeek(int d) {
		switch (d) {
			case 0 -> {
				return DayOfWeek.SATURDAY;
			}
			case 1 -> {
				return DayOfWeek.SUNDAY;
			}
			case 2 -> {
				return DayOfWeek.MONDAY;
			}
			case 3 -> {
				return DayOfWeek.TUESDAY;
			}
			case 4 -> {
				return DayOfWeek.WEDNESDAY;
			}
			case 5 -> {
				return DayOfWeek.THURSDAY;
			}
			case 6 -> {
				return DayOfWeek.FRIDAY;
			}
		}
		return DayOfWeek.SUNDAY;
	}

	/**
	 * Returns 1 to 12 for a name found in AngleTables.monthNames and -1 otherwise, so in the
	 * fixed-day case an unknown name never equals month.
	 */
	private static int monthIndex(String s) {
		for (int i = 0; i < 12; i++) {
			if (AngleTables.monthNames[i].equals(s.trim())) return i + 1;
		}
		return -1;
	}

	/**
	 * An nth above 5 means the last such weekday, found as the first one of the next month minus
	 * seven days. Example: nth 6, day 1 (Sunday), month 10 of 2024 gives 3 November minus 7, which
	 * is 27 October.
	 */
	private static LocalDate nthWeekdayOfMonth(int year, int nth, int dayOfWeek, int month) {
		if(nth > 5) {
			return LocalDate.of(year, month + 1, 1).with(TemporalAdjusters.dayOfWeekInMonth(1, toDayOfWeek(dayOfWeek))).minusDays(7);
		}
		return LocalDate.of(year, month, 1).with(TemporalAdjusters.dayOfWeekInMonth(nth, toDayOfWeek(dayOfWeek)));
	}

	public static DstInfo summerTimeInfo(String zcode, boolean stor, LocalDate day) {
		// Returns no summer-time information when the zone code is empty or Z, when the place has
		// no summer time, or when day is null.
		if (zcode.isEmpty() || zcode.equals("Z") || !stor || day == null) {
			return new DstInfo(false, 0, null, null);
		}
		int year = day.getYear();
		LocalDate start, eind;
		// Zone code H uses a fixed window from 21 March through 22 September.
		if (zcode.equals("H")) {
			start = LocalDate.of(year, 3, 21);
			eind = LocalDate.of(year, 9, 22).plusDays(1); // exclusive end
		} else {
			// Letters A to Q give indexes 0 to 16 into the parallel AngleTables summer rule
			// arrays, and a code not found in that string yields no summer time.
			int idx = "ABCDEFGHIJKLMNOPQ".indexOf(zcode);
			if (idx < 0) {
				return new DstInfo(false, 0, null, null);
			}
			start = nthWeekdayOfMonth(year, AngleTables.summerStartWeek[idx], AngleTables.summerStartDay[idx], AngleTables.summerStartMonth[idx]);
			eind = nthWeekdayOfMonth(year, AngleTables.summerEndWeek[idx], AngleTables.summerEndDay[idx], AngleTables.summerEndMonth[idx]);
		}
		boolean active;
		LocalDate displayEnd = eind.minusDays(1); // inclusive for display
		// A start before the inclusive end means the window lies within one year, so day must
		// satisfy start <= day < eind. Otherwise the window wraps over the new year: with a start
		// on 6 October and eind on 7 April, 1 January is active because it is before eind.
		if (start.isBefore(displayEnd)) {
			active = !day.isBefore(start) && day.isBefore(eind);
		} else {
			active = day.isBefore(eind) || !day.isBefore(start);
		}
		// The offset is 60 while the window is active and 0 otherwise, and the window dates are
		// returned in both cases.
		int offset = active ? 60 : 0;
		return new DstInfo(true, offset, start, displayEnd);
	}

	public static Place loadLocation(LocationKey key, String lang) {
		Place p = new Place();
		// When no place has the key, the returned Place is left unfilled and completeNames is not
		// called.
		LocationDb.findPlaceById(key.keyValue);
		if (LocationDb.placeFound) {
			p.placeId = key.keyValue;
			p.naamInt = LocationDb.placeName;
			p.provincieCode = LocationDb.placeProvince;
			p.landCode = LocationDb.placeCountryCode;
			p.phoneAreaCode = LocationDb.placePhoneAreaCode;
			p.tijdzoneStandaard = LocationDb.placeTimeZone;
			p.airport = LocationDb.placeAirport;
			p.zomertijdPlaats = LocationDb.placeSummerTime;

			LocationDb.findCountry(p.landCode);
			if (LocationDb.countryFound) {
				p.landNaamInt = LocationDb.countryNameInt;
				p.zomerTijdLandCode = LocationDb.countrySummerTime;
				p.weekendLandCode = LocationDb.countryWeekend;
			}
			// Province lookups run only for a non-empty province code, and the province synonym is
			// tried even when the province row itself is not found.
			if (!p.provincieCode.isEmpty()) {
				LocationDb.findProvince(p.landCode, p.provincieCode);
				if (LocationDb.provinceFound) {
					p.provincieNaamInt = LocationDb.provinceNameInt;
				}
				LocationDb.findProvinceSynonym(p.landCode, p.provincieCode, lang);
				if (LocationDb.provinceSynonymFound) {
					p.provincieNaamLocaal = LocationDb.provinceSynonymLocalName;
				}
			}
			LocationDb.findPlaceSynonym(p.naamInt, p.landCode, lang);
			if (LocationDb.placeSynonymFound) {
				p.naamLocaal = LocationDb.synonymLocalPlaceName;
			}
			LocationDb.findCountrySynonym(p.landCode, lang);
			if (LocationDb.landSynonymFound) {
				p.landNaamLocaal = LocationDb.landSynonymLocalName;
			}
			p.weerId = LocationDb.placeWeather;
			p.lengteGraad = LocationDb.placeLongitude;
			p.breedteGraad = LocationDb.placeLatitude;
			p.completeNames();
		}
		return p;
	}

}
