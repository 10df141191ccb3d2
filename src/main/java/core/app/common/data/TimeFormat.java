package core.app.common.data;

import java.util.Calendar;

import util.TimeUtils;

/**
 * Minute-of-day arithmetic on the activity's Calendar fields.
 */
public class TimeFormat {

    /** Today at the given minute of the day (seconds cleared). */
    public static Calendar calendarFromMinutes(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static int minutesOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /** With wrap, the result is brought into 0..1439. */
    public static int minutesFromTime(int hourOfDay, int minute, boolean wrap) {
        int minutes = hourOfDay * 60 + minute;
        return wrap ? TimeUtils.wrapMinutes(minutes) : minutes;
    }

    /** The same date (year, month, day), or with dateOnly false the same hour and minute. */
    public static boolean isSame(Calendar a, Calendar b, boolean dateOnly) {
        if (dateOnly) {
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }
        return minutesOfDay(a) == minutesOfDay(b);
    }

    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }
}
