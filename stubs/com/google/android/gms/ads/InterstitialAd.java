/*
 * Stand-in for the Google Mobile Ads interstitial, which no registry here serves: only the members
 * that MenuActivity calls. There is no ad service here, so every load tells the listener that it
 * failed, and nothing is ever shown. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * The error code of a load that could not reach the ad service.
     */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public void show() {
    }
}
