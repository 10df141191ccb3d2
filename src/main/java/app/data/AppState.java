package app.data;

import java.time.LocalDate;

/**
 * The day status of the place screen, computed on a pool thread by syncDates and handed to the
 * screen through ready: it reads day while ready holds, then calls release.
 */
public abstract class AppState {
	public static volatile boolean ready = false;
	public static DayInfo day;

	public static void syncDates(Place place, LocalDate date, String language) {
		day = LocaleCalendar.buildDayInfo(place, date, language);
		ready = true;
	}

	public static void release() {
		ready = false;
	}
}
