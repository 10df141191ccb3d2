/*
 * Passes every touch the layout itself handles to a GestureDetector supplied from outside, and
 * consumes the event only when the detector says so.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class VeegRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;


    public VeegRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event); // Collects the events
    }

    /**
     * Must be called before the first touch reaches the layout, since onTouchEvent uses the
     * detector directly.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

}
