// Stand-in for the Vungle SDK's BannerAdConfig: the size of a banner request (no banner is ever served).
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
    public BannerAdConfig(AdSize adSize) {
    }
}
