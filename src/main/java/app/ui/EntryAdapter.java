/*
 * RecyclerView adapter that shows each Place as an HTML-formatted label, in compact or full form.
 * The list and the dark-mode flag are static, so each new adapter replaces them for every adapter
 * and view holder in the process. Holders read dark mode once, when they are created, to pick
 * their text color.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.Place;

import studio.talvatec.horzono.R;
import studio.talvatec.horzono.ui.HrznApplication;

public class EntryAdapter extends RecyclerView.Adapter {
    private final Context context;

    /**
     * Raw list of Place objects; bindEntry casts each element, so any other type fails only when
     * that row is bound.
     */
    public static ArrayList items = new ArrayList();
    private boolean compact;
    private static boolean darkMode = false;

    static boolean isDarkMode(){
        return darkMode;
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public RelativeLayout container;
        public EntryViewHolder(View itemview){
            super(itemview);
            container = itemview.findViewById(R.id.entryRl);
            textView = itemview.findViewById(R.id.liveText);
            // The color is fixed here, so a later change of darkMode affects only holders created
            // afterwards.
            if(isDarkMode()){
                textView.setTextColor(HrznApplication.getAppContext().getResources().getColor(R.color.darkText));
            }else{
                textView.setTextColor(HrznApplication.getAppContext().getResources().getColor(R.color.blackColor));
            }
        }
    }

    public EntryAdapter(Activity context, ArrayList circleItems, boolean compact, boolean darkMode){
        this.context = context;
        items = circleItems;
        this.compact = compact;
        EntryAdapter.darkMode = darkMode;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(items == null) return 0;
        return items.size();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        EntryViewHolder entry = ((EntryViewHolder) viewHolder);

        bindEntry(entry, i);
    }

    public void bindEntry(EntryViewHolder entry, int position){
        Place data = (Place) items.get(position);
        // The SPANNABLE buffer type keeps the spans that Html.fromHtml produces from the markup.
        entry.textView.setText(Html.fromHtml(data.getLabel(compact)), TextView.BufferType.SPANNABLE);
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing parent with attach false gives the row the parent's layout params without adding
        // it; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zoek_resultaat, parent, false);
        return new EntryViewHolder(itemView);
    }
}
