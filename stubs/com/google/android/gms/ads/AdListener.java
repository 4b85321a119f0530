/*
 * Stand-in for the Google Mobile Ads listener, which no registry here serves: only the members
 * that MenuActivity calls. See README.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
