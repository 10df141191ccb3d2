/*
 * Turns gesture-detector callbacks into swipe-left, swipe-right and no-swipe events for a
 * subclass, and forwards confirmed single taps to the wrapped view.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{
    private final View view;

    public SwipeGestureListener(View view) {
        this.view = view;
    }

    public abstract boolean onSwipeLeft();
    public abstract boolean onSwipeRight();
    public abstract boolean onNoSwipe();

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Direction comes only from the start and end x positions; velocity and distance are not
        // checked, and an equal x goes to onNoSwipe.
        if (e1.getX() < e2.getX()) {
            // left to right
            return onSwipeRight();
        } else if (e1.getX() > e2.getX()) {
            // right to left
            return onSwipeLeft();
        }
        return onNoSwipe();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        view.onTouchEvent(e);
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp (MotionEvent e){
        // Every tap-up also reports no swipe; the subclass's result is dropped and false is
        // returned.
        onNoSwipe();
        return false;
    }
}
