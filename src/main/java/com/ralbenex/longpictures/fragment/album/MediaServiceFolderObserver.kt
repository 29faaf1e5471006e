/*
 * Bridges the media service's status LiveData to a coroutine waiting for album folders. Each
 * status value is handed to folderListContinuation on the main dispatcher, together with the
 * shared start flag, media type and continuation. Once the owner is destroyed, the observer
 * removes itself from the service instead of running.
 */
package com.ralbenex.longpictures.fragment.album

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.AlbumFolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

/**
 * The loadStarted flag is passed in, so it can be shared with other code that starts the folder
 * load.
 */
class MediaServiceFolderObserver(
    private val owner: LifecycleOwner,
    private val service: MediaService,
    private val loadStarted: AtomicBoolean,
    private val mediaType: Int,
    private val continuation: Continuation<List<AlbumFolder>>
) : Observer<Int> {

    override fun onChanged(value: Int) {
        // Status changes that arrive after destruction only detach this observer; the continuation
        // is not touched.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            service.statusLiveData().removeObserver(this)
        } else {
            owner.lifecycleScope.launch(Dispatchers.Main) {
                // The observer passes itself along with the status value.
                folderListContinuation(value, loadStarted, service, mediaType, continuation, this@MediaServiceFolderObserver)
            }
        }
    }
}
