/*
 * Coroutine body that reloads the paging album fragment's pager for the given folder, passing only
 * the folder's name to setPager.
 */
package app.album

import model.AlbumFolder
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2
import kotlinx.coroutines.CoroutineScope

// 更新文件夹数据
class FolderRefreshSuspendLambda(val fragment: PagingAlbumFragment_2, val folder: AlbumFolder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folderName = folder.name
        fragment.setPager(folderName)
    }
}
