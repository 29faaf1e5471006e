// Stand-in for the Vungle SDK's Vungle entry point: it never initializes and has no ad to load or play.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

public final class Vungle {
    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        callback.onError(new VungleException("Vungle SDK is not available"));
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        callback.onError(placementId, new VungleException("Vungle is not initialized"));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig settings, PlayAdCallback listener) {
        listener.onError(placementId, new VungleException("No ad to play"));
    }
}
