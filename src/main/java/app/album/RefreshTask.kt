/*
 * Runnable that calls the service's refresh and logs any exception instead of letting it escape.
 */
package app.album

import logging.DebugLog
import com.ralbenex.longpictures.fragment.album.MediaService

class RefreshTask(private val service: MediaService) : Runnable {
    override fun run() {
        try {
            service.refresh()
        } catch (e: Exception) {
            DebugLog.e("test_", e)
        }
    }
}
