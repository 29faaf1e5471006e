/*
 * Coroutine body for a folder choice in PagingAlbumFragment, switching its pager to the chosen
 * folder by name.
 */
package app.album

import model.AlbumFolder
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment
import kotlinx.coroutines.CoroutineScope

// 文件夹选择
class FolderSelectSuspendLambda(val fragment: PagingAlbumFragment, val folder: AlbumFolder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folderName = folder.name
        fragment.setPager(folderName)
    }

}
