// Stand-in for the AdMob banner size: ads are not rebuilt here.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Holds no size, unlike AdMob's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
