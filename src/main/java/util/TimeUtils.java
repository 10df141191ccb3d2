/*
 * Static helpers for random integers, day counts from a fixed start date, minute-of-day
 * arithmetic, rounding, and choosing day or night weather icons from numeric state codes. Minute
 * values run from 0 to 1439 within a day, and a null date or time argument falls back to
 * HrznApplication's current values.
 */
package util;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Random;

import tables.AngleTables;
import studio.talvatec.horzono.R;
import studio.talvatec.horzono.ui.HrznApplication;

public abstract class TimeUtils {

    /**
     * Both bounds are inclusive: min 3 and max 7 give nextInt(5), so the result is 3 to 7.
     */
    public static int randomInRange(int min, int max) {
        max -= min-1;
        return new Random().nextInt(max) + min;
    }

    /**
     * Counts days from AngleTables.START_DATE; dates before it give negative values.
     */
    public static int daysSinceStart(LocalDate date) {
        return (int) (date == null ? ChronoUnit.DAYS.between(AngleTables.START_DATE, HrznApplication.today) : ChronoUnit.DAYS.between(AngleTables.START_DATE, date));
    }

    public static int minutesOfDay(LocalTime time){
        return time == null ? HrznApplication.currentTime.getHour()*60+ HrznApplication.currentTime.getMinute() : time.getHour()*60+time.getMinute();
    }

    /**
     * Adds or subtracts whole days until the value is in 0..1439: -100 becomes 1340, and 3000
     * becomes 120.
     */
    public static int wrapMinutes(int minutes){
        if (minutes < 0) {
            while (minutes < 0) {
                minutes += 1440;
            }
        } else if (minutes > 1439) {
            while (minutes > 1439) {
                minutes -= 1440;
            }
        }
        return minutes;
    }

    /**
     * Rounds to the nearest multiple, with halves going away from zero: 7 to 5 gives 5, 5 to 2
     * gives 6, and -8 to 5 gives -10 because diff is -3.
     */
    public static int roundTo(int x, int roundTo){
        if (roundTo <= 0)
            throw new IllegalArgumentException("Parameter 'roundTo' must be larger than 0");
        int diff = x % roundTo;
        if (Math.abs(diff) < roundTo/2d){
            return x - diff;
        } else {
            return x > 0 ? x + (roundTo - Math.abs(diff)) : x - (roundTo - Math.abs(diff));
        }
    }

    public static boolean startsWithDigit(String str){
        if (str.isEmpty()) {
            return false;
        }
        return Character.isDigit(str.charAt(0));
    }

    /**
     * Ranges are tested in order; codes that match no branch get the plain sun or moon icon, as do
     * 800 to 802, 903, 904 and 951 to 955.
     */
    public static int weatherIconRes(int state, boolean day){
        if(state >= 200 && state <= 232) {//Thunderstorm
            return day ? R.drawable.ic_cloud_lightning_sun : R.drawable.ic_cloud_lightning_moon;
        } else if (state >= 300 && state <= 321) {//Drizzle
            return day ? R.drawable.ic_cloud_drizzle_sun : R.drawable.ic_cloud_drizzle_moon;
        } else if (state >= 500 && state <= 531) {//Rain
            return day ? R.drawable.ic_cloud_rain_sun : R.drawable.ic_cloud_rain_moon;
        } else if (state >= 600 && state <= 622) {//Snow
            return day ? R.drawable.ic_cloud_snow_sun_alt : R.drawable.ic_cloud_snow_moon_alt;
        } else if (state >= 701 && state <= 771) {//Atmosphere
            return day ?  R.drawable.ic_cloud_fog_sun : R.drawable.ic_cloud_fog_moon;
        } else if (state == 781 || state == 900 || state == 901 || state == 902 || state == 905) {//Extreme
            return day ? R.drawable.ic_cloud_wind_sun : R.drawable.ic_cloud_wind_moon;
        } else if (state == 800 || state == 801 || state == 802 || state == 903 || state == 904) {//Fair
            return day ? R.drawable.ic_sun : R.drawable.ic_moon;
        } else if (state == 803 || state == 804) {//Clouds
            return day ? R.drawable.ic_cloud_sun : R.drawable.ic_cloud_moon;
        } else if (state >= 951 && state <= 955) {//Calm
            return day ? R.drawable.ic_sun : R.drawable.ic_moon;
        } else if (state >= 956 && state <= 962) {//Legacy
            return day ? R.drawable.ic_cloud_wind_sun : R.drawable.ic_cloud_wind_moon;
        } else {
            return day ? R.drawable.ic_sun : R.drawable.ic_moon;
        }
    }

}
