// Stand-in for the Vungle SDK's VungleBanner: the banner view (none is ever made: the stand-in has no ads).
package com.vungle.warren;

import android.content.Context;
import android.widget.RelativeLayout;

public class VungleBanner extends RelativeLayout {
    VungleBanner(Context context) {
        super(context);
    }
}
