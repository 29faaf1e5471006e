package com.ralbenex.longpictures.fragment.album

import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.util.Pools
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingSource
import app.album.AlbumDataSource
import app.album.MediaRefreshCoroutine
import app.album.PageParams
import app.album.RefreshTask
import com.ralbenex.longpictures.BaseApp
import com.ralbenex.longpictures.R
import info.ImageInfo
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import model.AlbumFolder
import state.ServiceState

/**
 * The device's images and videos from MediaStore, grouped by bucket into folders, each list
 * headed by its "all" folder. A scan moves the state 1 → 3, or 2 on failure, and every state is
 * posted on one LiveData; pages are served from the scanned lists.
 */
class MediaService private constructor() : AlbumDataSource {

    /** Counts scans; the album compares it across pause and resume. */
    val refreshCounter = AtomicInteger()

    // Named apart on the JVM from AlbumDataSource.getState(): Int.
    @get:JvmName("serviceState")
    val state: ServiceState by lazy(StateFactory)

    val mutex = Mutex()

    @Volatile
    var refreshJob: Job? = null

    val pool = Pools.SynchronizedPool<PageResult>(4)

    private val status = MutableLiveData<Int>()
    private val folderList: MutableList<Any> by lazy(FolderListFactory)
    private val imageFolderList: MutableList<Any> by lazy(ImageFolderListFactory)
    private val videoFolderList: MutableList<Any> by lazy(VideoFolderListFactory)
    // A failed scan has already posted state 2 when its exception reaches the handler.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
    private val handler = Handler(Looper.getMainLooper())
    private val refreshTask = RefreshTask(this)

    // A media store change rescans once the changes have settled for half a second.
    private val mediaObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            handler.removeCallbacks(refreshTask)
            handler.postDelayed(refreshTask, 500)
        }
    }

    val allFileFolderName: String get() = BaseApp.instance.getString(R.string.album_all_images_videos)
    val allImageFolderName: String get() = BaseApp.instance.getString(R.string.album_all_images)
    val allVideoFolderName: String get() = BaseApp.instance.getString(R.string.album_all_videos)

    @Suppress("UNCHECKED_CAST")
    fun folders() = folderList as MutableList<AlbumFolder>

    @Suppress("UNCHECKED_CAST")
    fun imageFolders() = imageFolderList as MutableList<AlbumFolder>

    @Suppress("UNCHECKED_CAST")
    fun videoFolders() = videoFolderList as MutableList<AlbumFolder>

    fun statusLiveData() = status

    fun getMediaVersion() = refreshCounter.get()

    fun queryFolderList(type: Int): List<AlbumFolder> = when (type) {
        1 -> imageFolders()
        2 -> videoFolders()
        else -> folders()
    }

    /** Scans now and again whenever the media store reports a change. */
    fun load() {
        BaseApp.instance.contentResolver.run {
            unregisterContentObserver(mediaObserver)
            registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver)
        }
        refresh()
    }

    /** Starts a scan unless one is running; the lists are cleared first. */
    fun refresh() {
        if (state.getAndSet(1) == 1) return
        refreshJob = scope.launch {
            mutex.withLock {
                folders().clear()
                imageFolders().clear()
                videoFolders().clear()
            }
            MediaRefreshCoroutine(this@MediaService, BaseApp.instance).invoke(this)
        }
        // Set (on the main thread) once the job exists: a posted 1 could be replaced by the scan's 3 or 2 unseen.
        status.value = 1
    }

    /**
     * Reads one type (1 images, 2 videos) newest first and files each into the "all" folders and
     * into the folder of its bucket, new folders being appended to the lists.
     */
    suspend fun scanMediaFile(
        type: Int,
        resolver: ContentResolver,
        folderMap: MutableMap<String, AlbumFolder>,
        allFolder: AlbumFolder,
        typeFolderMap: MutableMap<String, AlbumFolder>,
        allTypeFolder: AlbumFolder
    ) {
        val uri = if (type == 1) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED
        )
        val files = ArrayList<Pair<String, ImageInfo>>()
        resolver.query(uri, projection, null, null, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")?.use {
            while (it.moveToNext()) {
                val path = it.getString(1) ?: continue
                val file = ImageInfo(ContentUris.withAppendedId(uri, it.getLong(0)), path)
                file.id = it.getLong(0)
                files.add((it.getString(2) ?: File(path).parentFile?.name ?: "") to file)
            }
        }
        val typeFolders = if (type == 1) imageFolders() else videoFolders()
        mutex.withLock {
            for ((bucket, file) in files) {
                allFolder.albumFiles.add(file)
                allTypeFolder.albumFiles.add(file)
                folderMap.getOrPut(bucket) { newFolder(bucket, file, folders()) }.albumFiles.add(file)
                typeFolderMap.getOrPut(bucket) { newFolder(bucket, file, typeFolders) }.albumFiles.add(file)
            }
        }
    }

    private fun newFolder(bucket: String, file: ImageInfo, list: MutableList<AlbumFolder>) =
        AlbumFolder().also {
            it.name = bucket
            it.path = File(file.path!!).parent
            list.add(it)
        }

    override suspend fun loadFolders(owner: LifecycleOwner, type: Int): List<AlbumFolder> =
        suspendCoroutine { continuation ->
            status.observe(owner, MediaServiceFolderObserver(owner, this, AtomicBoolean(false), type, continuation))
        }

    /** Waits for the scan in progress, so pages come from complete lists. */
    override suspend fun saveParams(params: PageParams) {
        refreshJob?.join()
    }

    /** A bucket is a folder name; null (or the "all" folder's name) pages the whole type. */
    override suspend fun loadPage(params: PageParams, page: Int): PageResult {
        saveParams(params)
        return mutex.withLock {
            val files = queryFolderList(params.type).firstOrNull { params.bucket == null || it.name == params.bucket }
                ?.albumFiles ?: mutableListOf()
            val from = minOf(params.limit ?: 0, files.size)
            val to = minOf(from + page, files.size)
            (pool.acquire() ?: PageResult(this)).apply {
                items = files.subList(from, to).toMutableList()
                hasMore = to < files.size
            }
        }
    }

    override fun observeState(owner: LifecycleOwner, observer: Observer<in Int>) {
        status.observe(owner, observer)
    }

    override fun getState() = state.get()

    override fun reset() {
        state.set(0)
    }

    class PageResult(val service: MediaService) {
        var items: List<ImageInfo> = mutableListOf()
        var hasMore = false
        var itemsBefore = PagingSource.LoadResult.Page.COUNT_UNDEFINED
        var itemsAfter = PagingSource.LoadResult.Page.COUNT_UNDEFINED
    }

    companion object {
        private val service by lazy { MediaService() }

        @JvmStatic
        fun getInstance() = service

        val dataSource: AlbumDataSource get() = service
    }
}
