/*
 * Shows a weather or temperature-unit icon chosen by a status code. setWeatherStatus stores the
 * code and sets the matching drawable. An out-of-range code shows the blank icon and resets the
 * stored code to 0. Assigning the public field directly does not change the image.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import studio.talvatec.horzono.R;

public class HrznWeerImageView extends ImageView {
    public int status = 0;
    // 0 blanco, 1-9 weer overdag, 10-18 weer 's nachts, 19 Celsius, 20 Fahrenheit

    public HrznWeerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeatherStatus(int newStatus) {
        status = newStatus;
        switch (status) {
            case 0:
                setImageResource(R.mipmap.ic_action_blanco);
                break;
            // Codes 1 to 9 are daytime icons. Adding 9 gives the night icon for the same
            // condition, so 2 (lightning with sun) pairs with 11 (lightning with moon).
            case 1:
                setImageResource(R.drawable.ic_sun);
                break;
            case 2:
                setImageResource(R.drawable.ic_cloud_lightning_sun);
                break;
            case 3:
                setImageResource(R.drawable.ic_cloud_drizzle_sun);
                break;
            case 4:
                setImageResource(R.drawable.ic_cloud_rain_sun);
                break;
            case 5:
                setImageResource(R.drawable.ic_cloud_snow_sun_alt);
                break;
            case 6:
                setImageResource(R.drawable.ic_cloud_fog_sun);
                break;
            case 7:
                setImageResource(R.drawable.ic_cloud_wind_sun);
                break;
            case 8:
                setImageResource(R.drawable.ic_cloud_sun);
                break;
            case 9:
                setImageResource(R.drawable.ic_cloud_hail_sun);
                break;
            // The night icons follow the same order as the day icons 1 to 9.
            case 10:
                setImageResource(R.drawable.ic_moon);
                break;
            case 11:
                setImageResource(R.drawable.ic_cloud_lightning_moon);
                break;
            case 12:
                setImageResource(R.drawable.ic_cloud_drizzle_moon);
                break;
            case 13:
                setImageResource(R.drawable.ic_cloud_rain_moon);
                break;
            case 14:
                setImageResource(R.drawable.ic_cloud_snow_moon_alt);
                break;
            case 15:
                setImageResource(R.drawable.ic_cloud_fog_moon);
                break;
            case 16:
                setImageResource(R.drawable.ic_cloud_wind_moon);
                break;
            case 17:
                setImageResource(R.drawable.ic_cloud_moon);
                break;
            case 18:
                setImageResource(R.drawable.ic_cloud_hail_moon);
                break;
            // 19 and 20 are temperature-unit icons rather than weather icons.
            case 19:
                setImageResource(R.drawable.ic_degrees_celcius);
                break;
            case 20:
                setImageResource(R.drawable.ic_degrees_fahrenheit);
                break;
            // Any other code, including negative ones, falls back to the blank icon. The reset
            // keeps getStatus within 0 to 20.
            default:
                setImageResource(R.mipmap.ic_action_blanco);
                status = 0;
                break;
        }
    }

    public int getStatus() {
        return status;
    }

}
