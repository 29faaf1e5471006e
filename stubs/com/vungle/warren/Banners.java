// Stand-in for the Vungle SDK's Banners: no banner loads, none can play, none is returned.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public final class Banners {
    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        callback.onError(placementId, new VungleException("Vungle is not initialized"));
    }

    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize adSize) {
        return false;
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback listener) {
        return null;
    }
}
