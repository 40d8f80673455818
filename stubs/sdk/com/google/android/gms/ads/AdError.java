/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): called members only. */
package com.google.android.gms.ads;

public class AdError {
}
