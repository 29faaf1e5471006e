/*
 * Contract for an album media source: suspending calls load folders, save page parameters and load
 * pages, while an integer state can be read directly or observed on the main thread.
 */
package app.album

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import model.AlbumFolder
import com.ralbenex.longpictures.fragment.album.MediaService

interface AlbumDataSource {

    suspend fun loadFolders(owner: LifecycleOwner, type: Int): List<AlbumFolder>

    suspend fun saveParams(params: PageParams)

    suspend fun loadPage(params: PageParams, page: Int): MediaService.PageResult

    @MainThread
    fun observeState(owner: LifecycleOwner, observer: Observer<in Int>)

    fun getState(): Int

    fun reset()
}
