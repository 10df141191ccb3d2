/*
 * Draws a row of one to six circles, with the selected one filled and the others outlined, and
 * reports taps as a circle index to the fragment that holds the view. setCircles clamps the count
 * and selection, resizes the centre array and requests a redraw. onDraw recomputes the circle
 * centres from the current size, spacing them three radii apart around the middle of the view.
 * onTouchEvent builds tap areas from the centres of the last draw, so taps before the first draw
 * see all-zero centres. The holding fragment must implement OnCircleSelectedListener.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import studio.talvatec.horzono.R;

public class TalvatecCirkelsView extends View {
    private int backgroundColor = Color.WHITE;
    private boolean darkMode = false;

    private int viewWidth;
    private int viewHeight;

    /**
     * Kept between 1 and 6 by setCircles; the default of 6 matches the length of the default
     * centres array.
     */
    private int circleCount = 6;
    /**
     * -1 means no circle is drawn filled.
     */
    private int selectedIndex = 0;
    /**
     * Picks which centring formula onDraw uses.
     */
    private boolean evenCount = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float innerHeight = 50;
    private float innerWidth = 50;

    /**
     * Filled in onDraw and read by onTouchEvent to place the tap boundaries.
     */
    private float[] centers = {0,0,0,0,0,0};
    private float strokeWidth = 100;

    private float centerX = 1;
    private float centerY = 1;
    private float radius = 1;

    // This method will be called when a circle is tapped
    public interface OnCircleSelectedListener{
        public void onCircleSelected(int index);
    }

    public TalvatecCirkelsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint.setColor(getResources().getColor(R.color.middendonkergeel));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws with the style and stroke width the caller has already set on paint; only the colour
     * is chosen here.
     */
    private void drawSelectableCircle(
            Canvas canvas, float centerX, float centerY, float radius, boolean darkMode) {
        if (darkMode){
            paint.setColor(getResources().getColor(R.color.darkIcon));
        } else {
            paint.setColor(getResources().getColor(R.color.middendonkergeel));
        }

        // Draw the circle
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void notifySelected(int selected){
        // FragmentManager.findFragment throws IllegalStateException when the view is not inside a
        // fragment, and the cast fails if that fragment does not implement the listener.
        OnCircleSelectedListener listener = (OnCircleSelectedListener) FragmentManager.findFragment(this);
        listener.onCircleSelected(selected);
    }

    // The index of the circle to mark is selected here

    public void setCircles(int count, int selected, boolean darkMode){
        this.darkMode = darkMode;
        // Example: setCircles(8, 9, false) gives 6 circles with index 5 selected; setCircles(0,
        // -3, false) gives 1 circle with none selected.
        if (count < 1){
            circleCount = 1;
        } else {
            circleCount = Math.min(count, 6);
        }
        if (selected < 0) {
            selectedIndex = -1; // Not valid
        } else {
            if (selected >= circleCount) {
                selectedIndex = circleCount - 1;
            } else {
                selectedIndex = selected;
            }
        }
        // A new array is made each time, so old centres are gone until the next onDraw fills it.
        centers = new float[circleCount];
        evenCount = circleCount % 2 == 0;
        invalidate(); // Requests a redraw
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (darkMode){
            canvas.drawColor(getResources().getColor(R.color.zondermaan));
        } else {
            canvas.drawColor(backgroundColor);
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Leaves a 2 px inset on each side; the +2 added to each centre below matches it.
        innerHeight = (float) viewHeight - 4;
        innerWidth = (float) viewWidth - 4;
        float maxRadius = innerHeight / 2;
        strokeWidth = maxRadius * 0.2F;

        // Determine the centers of the circles
        float diameter = 3F * maxRadius;
        // Example with a 404 by 44 view: innerWidth 400, maxRadius 20, spacing 60. Four circles
        // give 200 - 60 - 30 = 110, so centres are 110, 170, 230 and 290. Three circles give 200 -
        // 60 = 140, so centres are 140, 200 and 260.
        float center0 = innerWidth / 2;
        if (evenCount){
            center0 = center0 - ((float)(circleCount / 2 - 1)) * diameter;
            center0 = center0 - diameter / 2;
        } else {
            center0 = center0 - ((float)((circleCount - 1) / 2) * diameter);
        }

        for (int i=0; i<circleCount; i++){
            centers[i] = center0 + i * diameter;
        }

        for (int i = 0; i < circleCount; i++){
            centerX = centers[i] + 2;
            centerY = maxRadius + 2;

            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.FILL);
                // The filled circle uses the full radius, 20 in the example.
                radius = innerHeight / 2;
                drawSelectableCircle(canvas, centerX, centerY, radius , darkMode);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                // The outline is centred on the path, so shrinking the radius by half the stroke
                // (20 - 2 = 18) keeps its outer edge at the same 20 as the filled circle.
                radius = innerHeight / 2 - strokeWidth / 2;
                paint.setStrokeWidth(strokeWidth);
                drawSelectableCircle(canvas, centerX, centerY, radius, darkMode);
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Determine the space between the points:
            float breedte = circleCount > 1 ? (centers[1] - centers[0]) / 2 : 0;
            float xTap = event.getX();
            float[] touchAreasLeft = new float[circleCount];
            float[] touchAreasRight = new float[circleCount];
            boolean processed = false;
            int selected = 0;

            // The first area starts at 0, each area ends half a spacing after its centre and the
            // next begins there, and the last runs to viewWidth. With centres 140, 200 and 260 the
            // areas are 0–170, 170–230 and 230–404.
            for (int i =0; i < circleCount; i++) {
                if (i == 0) {
                    touchAreasLeft[i] = 0;
                } else {
                    touchAreasLeft[i] = touchAreasRight[i - 1];
                }
                if (i < (circleCount -1)) {
                    touchAreasRight[i] = centers[i] + breedte;
                } else {
                    touchAreasRight[i] = (float) viewWidth;
                }
            }

            for (int i = 0; i < circleCount; i++) {
                // Only the first match counts, so a tap exactly on a shared boundary, such as x =
                // 170, selects the left circle.
                if ((xTap >= touchAreasLeft[i]) && (xTap <= touchAreasRight[i]) && (!processed)) {
                    selected = i;
                    processed = true;
                }
            }
            // When no area matches, the last circle is reported.
            if (!processed) {
                notifySelected(circleCount - 1);
            } else {
                notifySelected(selected);
            }
        }
        // Returns true for every event so the view keeps getting the gesture, though only
        // ACTION_DOWN selects a circle.
        return true;
    }
}
