// Stand-in for the Vungle SDK's Vungle entry point: it never initializes and has no ad to load or play.
package com.vungle.warren;

import android.content.Context;

import g2.j_2;
import g2.l_2;
import g2.n_2;
import i2.a_2;

public final class Vungle {
    private Vungle() {
    }

    public static void init(String appId, Context context, j_2 callback) {
        callback.b(new a_2("Vungle SDK is not available"));
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void loadAd(String placementId, l_2 callback) {
        callback.a(placementId, new a_2("Vungle is not initialized"));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig settings, n_2 listener) {
        listener.a(placementId, new a_2("No ad to play"));
    }
}
