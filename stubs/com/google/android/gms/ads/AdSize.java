// Stand-in for the ads SDK, which no registry serves: the banner size AdManager asks for.
package com.google.android.gms.ads;

public class AdSize {
    /** A 320 x 50 dp banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
