/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): called members only. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** How long a load takes here before it answers, as over a network. */
    static final long LOAD_DELAY_MS = 500;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        onMainThread(() -> listener.onInitializationComplete(new InitializationStatus() {}), 0);
    }

    static void onMainThread(Runnable work, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(work, delayMs);
    }
}
