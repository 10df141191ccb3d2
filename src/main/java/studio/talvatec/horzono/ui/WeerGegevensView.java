package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.time.LocalDateTime;

import studio.talvatec.horzono.R;

import util.DisplayUtils;

/**
 * The place's weather: the weather icon at the left and, right of it, three lines: the
 * temperature in its unit with the day's minimum and maximum, the humidity, and sunrise / sunset.
 */
public class WeerGegevensView extends HrznWeerImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines = {"", "", ""};

    public WeerGegevensView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon keeps to the left, a square the height of the view.
        setScaleType(ScaleType.FIT_START);
    }

    /**
     * weatherId is a drawable id from TimeUtils.weatherIconRes. The temperatures come already in
     * the unit that metric names.
     */
    public void showWeather(int weatherId, int temperature, int max, int min, int humidity,
                            LocalDateTime sunrise, LocalDateTime sunset, int color,
                            boolean metric, boolean use24H, boolean darkMode) {
        setImageResource(weatherId);
        lines[0] = temperature + (metric ? "°C" : "°F") + "  (" + min + "° / " + max + "°)";
        lines[1] = humidity + "%";
        lines[2] = DisplayUtils.formatDateTime(sunrise, use24H) + " / "
                + DisplayUtils.formatDateTime(sunset, use24H);
        paint.setColor(color);
        setBackgroundColor(darkMode ? getResources().getColor(R.color.zondermaan) : Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each line takes a third of the height and starts just right of the icon.
        float lineHeight = getHeight() / 3.0f;
        paint.setTextSize(0.7f * lineHeight);
        for (int i = 0; i < 3; i++) {
            canvas.drawText(lines[i], 1.1f * getHeight(), (i + 0.8f) * lineHeight, paint);
        }
    }
}
