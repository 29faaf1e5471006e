/*
 * Holds one ad placement's settings: resource ids for title, description and icon, action texts, a
 * cache time and its BannerConfig, as AdAdapter.adConfig and AdsBase.adsConfig expect.
 */
package app.ads

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A plain class, not a data class, so two instances with equal values are still unequal, and
 * remark and channel cannot be read from outside it.
 */
class AdConfig2(val callData: String,
                @StringRes var titleRes: Int,
                @StringRes var descRes: Int,
                @DrawableRes var iconRes: Int,
                var label: String,
                val actionStart: String,
                val actionEnd: String,
                var actionText: String,
                val cacheTime: String,
                var banner: BannerConfig,
                private val remark: String,
                private val channel: String)
