// Stand-in for the ads SDK, which no registry serves: the listener callbacks AdManager overrides.
package com.google.android.gms.ads;

public class AdListener {
    /** An ad has loaded. */
    public void onAdLoaded() {
    }

    /** A shown ad has been closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
