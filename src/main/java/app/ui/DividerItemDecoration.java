/*
 * Paints a divider drawable below every child the RecyclerView currently has laid out, spanning
 * the list's width inside its horizontal padding.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.talvatec.horzono.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context){
        divider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    /**
     * Runs after the children draw, so dividers sit on top of them. Example: width 1080 with 16
     * padding on each side, a child bottom of 200 with margin 8 and a 2-pixel drawable give bounds
     * 16, 208, 1064, 210.
     */
    @Override
    public void onDrawOver(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
