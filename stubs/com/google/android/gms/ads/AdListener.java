package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (the ads SDK is not served here); no ad calls it.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
