// Stand-in for the Vungle SDK's Banners: no banner loads, none can play, none is returned.
package com.vungle.warren;

import g2.l_2;
import g2.n_2;
import i2.a_2;

public final class Banners {
    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, l_2 callback) {
        callback.a(placementId, new a_2("Vungle is not initialized"));
    }

    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize adSize) {
        return false;
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, n_2 listener) {
        return null;
    }
}
