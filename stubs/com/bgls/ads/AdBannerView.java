// Stand-in for com.bgls.ads.AdBannerView: only its Listener type is named by the app.
package com.bgls.ads;

public final class AdBannerView {
    private AdBannerView() {
    }

    public interface Listener {
    }
}
