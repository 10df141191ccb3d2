/*
 * Detects taps on RecyclerView rows and reports the tapped child and its adapter position to an
 * OnItemClickListener, without consuming any touch.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener{
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener){
        this.listener = listener;
        // The detector answers true only for the up event of a single tap, which is what gates the
        // click below.
        gestureDetector = new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(),e.getY());
        // The position can be RecyclerView.NO_POSITION when the child is not bound to an adapter
        // item.
        if(childView!= null && listener != null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(childView,rv.getChildAdapterPosition(childView));
        }
        // Returning false never intercepts, so scrolling and the rows' own touch handling carry
        // on.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
