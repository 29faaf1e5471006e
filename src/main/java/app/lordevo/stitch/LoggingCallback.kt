/*
 * Implements AdShowListener with empty bodies, so every ad event, errors included, is ignored.
 */
package app.lordevo.stitch

import app.ads.AdsShowUtil

class LoggingCallback: AdsShowUtil.AdShowListener {
    override fun onError(vararg error: Any?) {
    }
    override fun onShow() {
    }

    override fun onClose() {
    }

    override fun onDismiss() {
    }

}
