/*
 * Rescans device media into a MediaService's folder lists. Under the service mutex it first
 * appends three "all" folders (all files, images and videos) to the service's lists. It then scans
 * images and videos concurrently, and both scans are given the same all-files map and folder. When
 * both scans finish, the state moves from 1 to 3; on an exception it moves from 1 to 2 instead.
 * Either way, the new value is posted and refreshJob is cleared.
 */
package app.album

import android.content.Context
import model.AlbumFolder
import com.ralbenex.longpictures.fragment.album.MediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MediaRefreshCoroutine(private val service: MediaService, private val context: Context) {

    suspend fun invoke(scope: CoroutineScope) {
        try {
            service.refreshCounter.incrementAndGet()
            val folderMap: MutableMap<String, AlbumFolder> = HashMap()
            val allFileFolder = AlbumFolder()
            allFileFolder.isAllFolder = true
            allFileFolder.name = service.allFileFolderName

            val imageFolderMap: MutableMap<String, AlbumFolder> = HashMap()
            val allImageFolder = AlbumFolder()
            allImageFolder.isAllFolder = true
            allImageFolder.name = service.allImageFolderName

            val videoFolderMap: MutableMap<String, AlbumFolder> = HashMap()
            val allVideoFolder = AlbumFolder()
            allVideoFolder.isAllFolder = true
            allVideoFolder.name = service.allVideoFolderName

            // The mutex is released in finally, so a failing add cannot leave the service lists
            // locked.
            service.mutex.lock()
            try {
                service.folders().add(allFileFolder)
                service.imageFolders().add(allImageFolder)
                service.videoFolders().add(allVideoFolder)
            } finally {
                service.mutex.unlock()
            }

            val imageScanJob = scope.async {
                service.scanMediaFile(
                    1,
                    context.contentResolver,
                    folderMap,
                    allFileFolder,
                    imageFolderMap,
                    allImageFolder
                )
            }
            val videoScanJob = scope.async {
                service.scanMediaFile(
                    2,
                    context.contentResolver,
                    folderMap,
                    allFileFolder,
                    videoFolderMap,
                    allVideoFolder
                )
            }

            // Both scans must complete before success is reported, and a failure in either one is
            // rethrown here.
            imageScanJob.await()
            videoScanJob.await()

            // The outcome is published only if the state is still 1; if something else changed it
            // meanwhile, nothing is posted.
            if (service.state.compareAndSet(1, 3)) {
                service.statusLiveData().postValue(3)
                service.refreshJob = null
            }
        } catch (e: Exception) {
            if (service.state.compareAndSet(1, 2)) {
                service.statusLiveData().postValue(2)
                service.refreshJob = null
            }
        }
    }
}
