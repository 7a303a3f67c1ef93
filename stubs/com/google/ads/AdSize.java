// Stand-in for the ad service: the banner size that BannerSample asks for.
package com.google.ads;

public final class AdSize {
    /**
     * Holds no size here; the ad service's BANNER is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
