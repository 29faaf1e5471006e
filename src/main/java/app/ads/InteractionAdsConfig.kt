/*
 * Describes how an interstitial is shown: type 1 and a 300 by 300 size by default, plus an
 * optional ViewGroup to host it, passed through showInterstitial to the adapter.
 */
package app.ads

import android.view.ViewGroup

data class InteractionAdsConfig(var type: Int = 1,
                                var width: Float = 300.0f,
                                var height: Float = 300.0f,
                                var showViewGroup : ViewGroup? = null) {

  override fun toString(): String =
    "InteractionAdsConfig(type=$type, w=$width, h=$height, showViewGroup=$showViewGroup)"
}
