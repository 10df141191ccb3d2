package util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import studio.talvatec.horzono.ui.HrznApplication;

public abstract class DisplayUtils {

    /**
     * Converts value in dp to a width evaluated in pixels
     * @param dp number in dp
     * @return width in pixels
     */
    public static float dpToPx(int dp) {
        // Scales by the display density of the application context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                HrznApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns the given value applied as a pixel dimension
     * @param context current context
     * @param dp number in pixels
     * @return width in pixels
     */
    public static float toPx(Context context, int dp) {
        // With COMPLEX_UNIT_PX the value comes back unscaled, so the argument is already in
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dp,
                context.getResources().getDisplayMetrics());
    }


    /**
     * Returns text size that could fit in a rectangle of given target height.
     * @param dimension arbitrary text size for comparison
     * @param maxHeight target height that the text must fit in
     * @param textSize arbitrary used to test text dimensions
     * @param paint associated paint with arbitrary text size set to global device scale
     * @return sp value
     */
    public static float fitTextSize(String dimension, float maxHeight, float textSize, Paint paint) {
        // The height of the text grows linearly with its size. If the text measures 20 px tall at
        // size 30, a maxHeight of 60 gives 90. Text with no height divides by zero.
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(dimension, 0, dimension.length(), bounds);
        return (maxHeight / (bounds.bottom - bounds.top)) * textSize;
    }

    /**
     * Adjusts given minutes to fit in a 24 hour cycle and tells whether the day
     * rolled back or forward based on given timezone offsets
     * @param minutes absolute minutes of day
     * @param adjustTZ1 offset of timezone that minutes will be displayed on
     * @param adjustTZ2 offset of timezone that minutes refer to
     * @param windowTZ1 offset of timezone that minutes will be displayed on but in another referencing frame, if any
     * @param windowTZ2 offset of timezone that minutes refer to but in another referencing frame, if any
     * @return index 0 is adjusted minutes, index 1 is 0 for same day, 1 for previous day, 2 for next day
     */
    public static int[] wrapMinutesWithDay(int minutes, int adjustTZ1, int adjustTZ2, int windowTZ1, int windowTZ2){
        // Only one wrap is applied, so the offsets must keep the sum within one day either side.
        // For example, 1400 minutes plus 60 gives 1460, which becomes 20 on the next day (2).
        int minutesAdjusted = minutes + (adjustTZ1 + adjustTZ2 - (windowTZ1 + windowTZ2));
        int day = 0;
        if (minutesAdjusted < 0) {
            minutesAdjusted = 1440 + minutesAdjusted;
            day = 1;
        } else if (minutesAdjusted > 1439) {
            minutesAdjusted = minutesAdjusted - 1440;
            day = 2;
        }
        return new int[] {minutesAdjusted, day};
    }

    /**
     * Returns float value of distance in px needed to get center of text to baseline.
     * @param paint - text paint
     * @param text - text string
     * @return float distance needed to center text baseline at given coordinate
     */
    public static float textBaselineOffset(Paint paint, String text){
        Rect textRect = new Rect();
        float dy;
        paint.getTextBounds(text, 0, text.length(), textRect);
        // bounds.top is negative above the baseline. With top -20 and bottom 4, the height is 24
        // and dy = 20 - 12 = 8. Adding dy to a centre y places the middle of the text there.
        dy = textRect.top * -1f - textRect.height() / 2f;
        return dy;
    }

    public static int cyclicAt(int[] array, int day, int offset){
        // The array needs at least 5 entries, and day + offset must not be negative, or the index
        // falls outside the array.
        return array[(day + offset)%5];
    }

    public static String formatDate(LocalDate date) {
        // The output follows the default locale's medium date style.
        return date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
    }

    public static String formatTime(LocalTime time, boolean use24H){
        //TODO: use LocaleDateFormat to get system setup
        return time.format(DateTimeFormatter.ofPattern(use24H ? "H:mm" : "h:mm a"));
    }

    /**
     * Only the time of day is printed. The date part is not used.
     */
    public static String formatDateTime(LocalDateTime time, boolean use24H){
        //TODO: use LocaleDateFormat to get system setup
        return time.format(DateTimeFormatter.ofPattern(use24H ? "H:mm" : "h:mm a"));
    }

    /**
     * Minutes outside 0..1439 print as midnight.
     */
    public static String formatMinutes(int minutes, boolean use24H){
        int hour = 0;
        int minute = 0;
        if (minutes > -1 && minutes < 1440){
            minute = minutes % 60;
            hour = (minutes - minute) / 60;
        }
        return LocalTime.of(hour,minute).format(DateTimeFormatter.ofPattern(use24H ? "H:mm" : "h:mm a"));
    }

    /**
     * Minutes outside 0..1439 give midnight.
     */
    public static LocalTime minutesToTime(int minutes){
        int hour = 0;
        int minute = 0;
        if (minutes > -1 && minutes < 1440) {
            minute = minutes % 60;
            hour = (minutes - minute) / 60;
        }
        return LocalTime.of(hour,minute);
    }

    /**
     * Minutes outside 0..1439 print as hour 0. The minutes are not shown.
     */
    public static String formatHour(int minutes, boolean use24H){
        int hour = 0;
        int minute = 0;
        if (minutes > -1 && minutes < 1440){
            minute = minutes % 60;
            hour = (minutes - minute) / 60;
        }
        return LocalTime.of(hour,minute).format(DateTimeFormatter.ofPattern(use24H ? "H" : "h a"));
    }

    /**
     * If either date is null, the dates count as the same.
     */
    public static boolean isSameDate(LocalDate d1, LocalDate d2){
        //TODO: check how to compare nulls
        return d1 == null || d2 == null || d1.isEqual(d2);
    }

    /**
     * Seconds are ignored. If either time is null, the times count as the same.
     */
    public static boolean isSameTime(LocalTime t1, LocalTime t2){
        //TODO: check how to compare nulls
        return t1 == null || t2 == null || (t1.getHour() == t2.getHour() && t1.getMinute() == t2.getMinute());
    }

    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if(source == null)
            return "";

        // If every character is whitespace, i ends at -1 and an empty subsequence is returned.
        int i = source.length();

        // loop back to the first non-whitespace character
        while(--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i+1);
    }

    /**
     * The real size includes the areas taken by system bars.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * Return width and height of screen in pixels
     * @param context needed to additional metrics
     * @return point with width and height values
     */
    public static Point getScreenSize(Context context){
        int width;
        int height;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // toPx leaves the value unscaled, so these are the metrics' pixel counts.
        width = (int) DisplayUtils.toPx(context, metrics.widthPixels);
        height = (int) DisplayUtils.toPx(context, metrics.heightPixels);

        return new Point(width, height);
    }

    public static ViewPropertyAnimator fadeOut(View view, float offsetX, int duration){
        ViewPropertyAnimator anim = null;
        // Views that are not visible are left untouched and null is returned, so callers must
        // check for null.
        if (view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            anim = view.animate();
            anim.alpha(0f)
                    .setDuration(duration)
                    .translationX(offsetX);
        }
        return anim;
    }

    public static ViewPropertyAnimator fadeIn(View view, int duration){
        ViewPropertyAnimator anim = null;
        if (view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            anim = view.animate();
            // Resetting translationX undoes the offset set by fadeOut.
            anim.alpha(1f)
                    .setDuration(duration)
                    .translationX(0);
        }
        return anim;
    }

    /**
     * @param text to be stripped
     * @return text with disallowed symbols removed, keeping at most one apostrophe, one dot and two dashes
     */
    public static String sanitizeText(String text){
        // Keeps the first apostrophe, the first dot and the first two dashes. For example, "a..b!!
        // c" gives "a.b c". A null text throws.
        StringBuilder sb = new StringBuilder(10);
        boolean foundSingle = false;
        boolean foundEndDot = false;
        int foundDashes = 0;
        int i = 0;
        int length = text.length();

        while (i < length) {
            if (text.charAt(i) == '\'') {
                if (!foundSingle) {
                    sb.append(text.charAt(i));
                    foundSingle = true;
                }
            } else if (text.charAt(i) == '.') {
                if (!foundEndDot) {
                    sb.append(text.charAt(i));
                    foundEndDot = true;
                }
            } else if (text.charAt(i) == '-'){
                if (foundDashes < 2) {
                    sb.append(text.charAt(i));
                    foundDashes++;
                }
            } else if ("\"!?,<>_:;|#%()[]/{}<>@^*~\\".indexOf(text.charAt(i)) < 0){
                sb.append(text.charAt(i));
            }
            i++;
        }
        // Runs of whitespace are collapsed after removal, because dropping symbols can bring
        // spaces together. For example, "a ( b" gives "a b".
        text = sb.toString().replaceAll("\\s{2,}", " ");
        return text.trim();
    }
}
