/*
 * Stand-in for the Google Mobile Ads request, which no registry here serves: only the members
 * that MenuActivity calls. See README.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
