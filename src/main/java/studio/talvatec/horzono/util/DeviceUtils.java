package studio.talvatec.horzono.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * Device facts and messages for the activity (its screen size comes from util.DisplayUtils).
 */
public class DeviceUtils {

    /** Maker, model and API level, for example "Google Pixel 7 API 35". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " API " + Build.VERSION.SDK_INT;
    }

    public static double getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** A long toast with the title on the first line and the message below it. */
    public static void showToast(Context context, CharSequence title, CharSequence message) {
        Toast.makeText(context, title + "\n" + message, Toast.LENGTH_LONG).show();
    }
}
