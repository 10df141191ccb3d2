/*
 * Draws a time label, centred horizontally, optionally followed by one of two icons tinted in the
 * label colour. update stores the formatted time, colour, icon mode and background, then requests
 * a redraw. onDraw recomputes the whole layout from the current size on every pass: 2% side
 * padding, 5% top and bottom margins, text at 95% of the content height, and a square icon as tall
 * as the content after a gap of 10% of the content width. Until update is called the label is
 * empty and the background is white.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import studio.talvatec.horzono.R;

import util.DisplayUtils;

public class LokaleTijdView extends View {
    /**
     * Written on each onDraw from the view's current size.
     */
    public int viewWidth;
    public int viewHeight;

    private int backgroundColor = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = ""; // For the local time value, empty until update()

    private float paddingLeft = 1;  // Within view
    private float paddingRight = 1;
    private float marginTop = 1;
    private float marginBottom = 1;

    private float contentHeight = 1; // Excluding margins
    private float contentWidth = 1; // Excluding paddings

    private float textSize = 1;
    private float textWidth = 1; // Of the text only
    private float gap = 1; // Between text and icon
    private float totalWidth = 1; // Text and icon
    private float contentOffset = 1; // Left...right padding

    private int textColor = 3;

    private VectorDrawableCompat icon;
    private int mode = 0; // 0: no icon, 1 or other: one of two icons after the text

    public LokaleTijdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * minuteOfDay and use24H go to DisplayUtils.formatMinutes; the colour is picked by
     * DisplayUtils.cyclicAt from colors, circle and position.
     */
    public void update(int minuteOfDay, int mode, int[] colors, int circle, int position, boolean use24H, boolean darkMode){
        // Update the colors for the times to be shown

        label = DisplayUtils.formatMinutes(minuteOfDay, use24H);
        textColor = DisplayUtils.cyclicAt(colors, circle, position);
        this.mode = mode;

        if (darkMode){
            backgroundColor = getResources().getColor(R.color.zondermaan);
        } else {
            backgroundColor = Color.WHITE;
        }

        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // Only schedules a redraw; measurement and drawing happen in onDraw with the size at that
        // time.
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the label and, depending on the mode, an icon
        canvas.drawColor(backgroundColor);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Example for a 200 by 40 view: padding 4 on each side, margins 2, so contentHeight is 36,
        // contentWidth is 192 and textSize is 34.2.
        paddingLeft = 0.02F * (float) viewWidth;
        paddingRight = 0.02F * (float) viewWidth;
        marginTop = 0.05F * (float) viewHeight;
        marginBottom = 0.05F * (float) viewHeight;

        contentHeight = (float) viewHeight - marginTop - marginBottom;
        contentWidth = (float) viewWidth - paddingLeft - paddingRight;

        textSize = 0.95F * contentHeight;
        paint.setTextSize(textSize);
        textWidth = paint.measureText(label);
        if (mode == 0){
            totalWidth = textWidth; // No icon
        } else {
            // In the 200 by 40 example the gap is 19.2, and the icon adds another 36 to the total
            // width.
            gap = 0.1F * contentWidth;
            totalWidth = textWidth + gap + contentHeight; // Icon same height as text
        }

        // Centres text plus icon in the content width; if they are wider than the content, the
        // offset goes negative and drawing starts left of the padding.
        contentOffset = 0.5F * (contentWidth - totalWidth);

        // The baseline sits at marginTop + (contentHeight - textSize)/2 + textSize, for example 2
        // + 0.9 + 34.2 = 37.1 in a 40-high view.
        canvas.drawText(label, paddingLeft + contentOffset,
                marginTop + ((contentHeight - textSize) / 2) + textSize, paint);

        if (mode != 0) { // Draw an icon also
            if (mode == 1) {
                // The icon is created from its resource again on every draw; mode 1 picks the
                // first drawable, and any other non-zero mode picks the second.
                icon = VectorDrawableCompat.create(getContext()
                        .getResources(), R.drawable.dark_accent_arm_edge_cliched, null);
            } else {
                icon = VectorDrawableCompat.create(getContext()
                        .getResources(), R.drawable.dark_accent_arm_oudleedgevormig, null);
            }
            icon.setTint(textColor);
            // Draw icon right after the text
            int right = (int) (paddingLeft + contentOffset + textWidth + gap);
            icon.setBounds(right,
                    (int) marginTop,
                    right + (int) contentHeight,
                    (int) (marginTop + contentHeight)
            );

            icon.draw(canvas);
        }
    }
}
