// Stand-in for the ads SDK's banner view (not served here): a plain box with the text "ad".
// It loads nothing, never shows a real ad and never earns.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setText("ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    /** Sizes the placeholder box to the requested banner size. */
    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = Math.round(adSize.getWidth() * density);
        params.height = Math.round(adSize.getHeight() * density);
        setLayoutParams(params);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
