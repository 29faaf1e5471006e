/*
 * When status is 3 or 2, the first call to win loadStarted queries the folders for mediaType and
 * copies them under service.mutex, keeping only each folder's first file. It then resumes the
 * waiting coroutine with the copy and removes the observer.
 */
package com.ralbenex.longpictures.fragment.album

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import model.AlbumFolder

/*
 * 状态为 3 或 2 时只处理一次：复制文件夹列表（每个文件夹只保留首个文件），
 * 交给等待中的协程，然后移除观察者。
 */
suspend fun folderListContinuation(
    status: Int,
    loadStarted: AtomicBoolean,
    service: MediaService,
    mediaType: Int,
    continuation: Continuation<List<AlbumFolder>>,
    observer: MediaServiceFolderObserver
) {
    if (status == 3 || status == 2) {
        // Only the call that flips the flag goes on, so the continuation is resumed at most once;
        // a second resume would throw.
        if (loadStarted.compareAndSet(false, true)) {
            val folderList = service.queryFolderList(mediaType)
            // 复制期间持有锁
            service.mutex.lock()
            val folders = ArrayList<AlbumFolder>()
            try {
                for (item in folderList) {
                    val itemFolder = AlbumFolder()
                    itemFolder.name = item.name
                    if (item.albumFiles.isNotEmpty()) {
                        itemFolder.albumFiles.add(item.albumFiles.first())
                    }
                    folders.add(itemFolder)
                }
            } finally {
                service.mutex.unlock()
            }
            continuation.resume(folders)
            // 移除数据修改观察者
            service.statusLiveData().removeObserver(observer)
        }
    }
}
