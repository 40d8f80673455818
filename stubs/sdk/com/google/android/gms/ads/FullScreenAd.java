/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): called members only. */
package com.google.android.gms.ads;

/** What the rewarded and interstitial stand-ins share: every load succeeds, and show plays nothing. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <AdT> void answer(AdLoadCallback<AdT> loadCallback, AdT ad) {
        MobileAds.onMainThread(() -> loadCallback.onAdLoaded(ad), MobileAds.LOAD_DELAY_MS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The viewer closes the ad at once: the callback is read when that happens, after the caller's own code. */
    protected void play() {
        MobileAds.onMainThread(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }, 0);
    }
}
