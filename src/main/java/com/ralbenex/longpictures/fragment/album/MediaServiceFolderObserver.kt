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

class MediaServiceFolderObserver(
    private val argument: LifecycleOwner,
    private val config: MediaService,
    private val state: AtomicBoolean,
    private val offset: Int,
    private val proceed: Continuation<List<AlbumFolder>>
) : Observer<Int> {

    /**
     * Once the owner is destroyed, the observer removes itself instead of loading. This keeps work
     * from starting for a dead owner.
     */
    override fun onChanged(value: Int) {
        if (argument.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            with(MediaService) {
                config.statusLiveData().removeObserver(this@MediaServiceFolderObserver)
            }
        } else {
            // Runs on Main within the owner's scope, so the work is cancelled when the owner is
            // destroyed.
            argument.lifecycleScope.launch(Dispatchers.Main) {
                folderListContinuation(value, state, config, offset, proceed, this@MediaServiceFolderObserver)
            }
        }
    }
}
