/*
 * Callback for a tap on a list row, with the row's view and adapter position.
 */
package app.ui;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
