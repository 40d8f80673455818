/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): called members only. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner slot: each load puts a new plain "Ad" banner in it once the load has answered. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.onMainThread(() -> {
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            int height = Math.round(50 * getResources().getDisplayMetrics().density);
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }, MobileAds.LOAD_DELAY_MS);
    }
}
