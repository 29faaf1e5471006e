// Stand-in for the Vungle SDK's AdConfig: play options and the ad sizes.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { BANNER }
}
