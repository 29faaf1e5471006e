/*
 * Shows a paged grid of media files and a folder picker popup, configured by a Parcelable Builder
 * that build() stores in the fragment arguments and initView reads back. Initialization runs as a
 * coroutine, and setPager and initFolderPopDialog are suspend functions meant to be called from
 * it. setPager's Pager factory keeps the newest MediaSource in mediaSource, and reloadPaging
 * invalidates that source and waits for the next page update to hide its loading indicator.
 * onPause and onResume compare MediaService's media version to decide when to reload. Adapter
 * callbacks restyle the title and post tapped files on the event bus.
 */
package com.ralbenex.longpictures.fragment.album

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumInitSuspendLambda
import app.album.AlbumItemClickListener
import app.album.DimmingPopupWindow
import app.album.PageParams
import bus.EventBusHelper
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.base.BaseActivity
import com.ralbenex.longpictures.base.BaseFragment
import com.ralbenex.longpictures.databinding.FragmentPagingAlbum2Binding
import com.ralbenex.longpictures.fragment.album.adapter.AlbumFolderAdapter
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter
import info.ImageInfo as MediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import model.AlbumFolder
import source.ImageSource as MediaEvent
import source.SourceType as EventType
import util.DensityUtil
import view.background.RoundedShadowDrawable

/**
 * Receives camera taps, item taps and selection changes from AlbumPagingAdapter. pagingAdapter is
 * lateinit, so it must be assigned before those callbacks or loadStateHandler run.
 */
class PagingAlbumFragment_2 : BaseFragment<FragmentPagingAlbum2Binding>(),
    AlbumPagingAdapter.AlbumItemListener {

    companion object {
        const val PLACEHOLDER_INDEX = 0
    }

    /**
     * One lazily built drawable is shared by onCameraClick and onSelectionChanged, which only
     * recolor its shadow shape. The same 2 dp value gives equal padding on all four sides and is
     * also passed to setShadow.
     */
    private val shadowStyle by lazy {
        RoundedShadowDrawable().apply {
            setCornerRadius(DensityUtil.dp2px(25F).toFloat())
            DensityUtil.dp2px(2F).let {
                setPadding(it, it, it, it)
                setShadow(it.toFloat(), 0F, 0F, Color.parseColor("#1A000000"))
            }
        }
    }

    /**
     * These lazy colors resolve through _mActivity, so they may only be read once the fragment is
     * attached.
     */
    private val gradientStartColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.base_icon_text_gradient_start_color)
    }

    private val gradientEndColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.base_icon_text_gradient_end_color)
    }

    private val mainBgColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.main_bg_color)
    }

    private val selectedTextColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.main_bg_color)
    }

    private val unselectedTextColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.base_icon_text_fade_color)
    }

    lateinit var pagingAdapter: AlbumPagingAdapter

    lateinit var builder: Builder

    /**
     * Passed to loadFolders and PageParams. initView overwrites it from the Builder, so the
     * default matters only before that.
     */
    var mediaFileMode: Int = 1

    /**
     * setPager uses this both as the page size and as the initial load size, so the first load
     * asks for 36 items rather than a multiple of the page size.
     */
    var pageSize: Int = 36
    var spanCount = 9

    /**
     * Set only while a reload is pending, so that loadStateHandler can remove itself from the
     * adapter.
     */
    private var loadStateListener: (() -> Unit)? = null
    /**
     * Runs once per reload, when the reloaded pages are shown: it redraws the list, detaches
     * itself through loadStateListener and hides the loading indicator shown by reloadPaging. As
     * in PagingAlbumFragment, a load-state listener would never be called here: Paging 3.3.6
     * registers none added after the adapter's first refresh.
     */
    private val loadStateHandler: () -> Unit = {
        pagingAdapter.notifyDataSetChanged()
        loadStateListener?.let { listener ->
            pagingAdapter.removeOnPagesUpdatedListener(listener)
        }
        dismissLoading()
    }

    /**
     * This is the folder list inside the popup, not the image grid, which is
     * binding.rvImageListView.
     */
    var recyclerView: RecyclerView? = null
    @JvmField
    var folderPopup: PopupWindow? = null
    @JvmField
    var folderAdapter: AlbumFolderAdapter? = null
    @JvmField
    var selectedFolder: AlbumFolder? = null
    /**
     * -1 means no folder is chosen. initFolderPopDialog sets it to 0 only when the folder list is
     * non-empty.
     */
    @JvmField
    var folderIndex: Int = -1

    override fun getLayoutResId(): Int = R.layout.fragment_paging_album2

    override fun useDataBinding(): Boolean = true

    /**
     * -1 means no snapshot has been taken yet. onResume skips the comparison until onPause has
     * stored one, so the first resume never reloads.
     */
    private var lastMediaVersion = -1

    @Keep
    class Builder private constructor(
        var mediaFileMode: Int,
        var canMultipleChoice: Boolean,
        var defaultMultipleChoice: Boolean,
        var canSwitchMultiple: Boolean,
        var canOpenCamera: Boolean,
        var isRootView: Boolean
    ) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them: one int, then five
         * booleans stored as bytes, where nonzero means true. Reordering either side shifts every
         * flag after the change.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        )

        /**
         * Starts with all five flags false.
         */
        constructor(mediaFileMode: Int) : this(mediaFileMode, false, false, false, false, false)

        /**
         * Despite its name, this sets isRootView to true and returns the same builder for
         * chaining.
         */
        fun isRootView() = this.apply { isRootView = true }

        fun setCanMultipleChoice(canMultipleChoice: Boolean) =
            this.apply { this.canMultipleChoice = canMultipleChoice }

        fun setDefaultMultipleChoice(defaultMultipleChoice: Boolean) =
            this.apply { this.defaultMultipleChoice = defaultMultipleChoice }

        fun setCanSwitchMultiple(canSwitchMultiple: Boolean) =
            this.apply { this.canSwitchMultiple = canSwitchMultiple }

        fun setCanOpenCamera(canOpenCamera: Boolean) =
            this.apply { this.canOpenCamera = canOpenCamera }

        /**
         * Creates a new fragment, puts this builder under BUILDER_KEY in its arguments and loads
         * it as the root fragment of containerId. The fragment instance is not returned.
         */
        fun build(supportActivity: SupportActivity, containerId: Int) {

            val pagingAlbumFragment = PagingAlbumFragment_2()
            pagingAlbumFragment.arguments = Bundle().apply {
                putParcelable(BUILDER_KEY, this@Builder)
            }

            supportActivity.loadRootFragment(containerId, pagingAlbumFragment)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(mediaFileMode)
            parcel.writeByte(if (canMultipleChoice) 1 else 0)
            parcel.writeByte(if (defaultMultipleChoice) 1 else 0)
            parcel.writeByte(if (canSwitchMultiple) 1 else 0)
            parcel.writeByte(if (canOpenCamera) 1 else 0)
            parcel.writeByte(if (isRootView) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Builder(mediaFileMode=$mediaFileMode, canMultipleChoice=$canMultipleChoice, defaultMultipleChoice=$defaultMultipleChoice, canSwitchMultiple=$canSwitchMultiple, canOpenCamera=$canOpenCamera, isRootView=$isRootView)"
        }


        companion object {
            const val BUILDER_KEY = "BuilderKey"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Builder> {
                override fun createFromParcel(parcel: Parcel): Builder {
                    return Builder(parcel)
                }

                override fun newArray(size: Int): Array<Builder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Snapshot of the media version, compared in onResume to detect files added or removed
        // while paused.
        lastMediaVersion = MediaService.getInstance().getMediaVersion()
    }

    /**
     * Example: a snapshot of 4 at pause and version 5 now updates the snapshot to 5 and calls
     * reloadPaging. Equal values leave the grid as it is.
     */
    override fun onResume() {
        super.onResume()

        val mediaVersion = MediaService.getInstance().getMediaVersion()
        if (lastMediaVersion != -1) {
            if (lastMediaVersion != mediaVersion) {
                lastMediaVersion = mediaVersion

                reloadPaging()
            }
        }
    }

    override fun initView() {
        // Falls back to Builder(1), with every flag false, when there are no arguments or no
        // stored builder.
        builder = arguments?.getParcelable(Builder.BUILDER_KEY) ?: Builder(1)

        mediaFileMode = builder.mediaFileMode

        // Lets the data binding layout's expressions reach this fragment.
        binding?.fragment = this

        // Title, page size, adapter, grid, pager, folder popup and the default selection mode.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher in the lifecycle scope, so the work is cancelled when
            // the lifecycle is destroyed.
            AlbumInitSuspendLambda(this@PagingAlbumFragment_2).invoke(this)
        }
    }

    @SuppressLint("InflateParams")
    suspend fun initFolderPopDialog() {

        try {
            // Inflated with no parent because the view becomes the popup's content.
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_rv, null)
            recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            val mediaLoader = MediaService.getInstance()
            val folders = mediaLoader.loadFolders(this, mediaFileMode)
            // The fragment can be destroyed while loadFolders suspends. This check keeps the popup
            // from being built after that.
            if (!isDestroyed) {
                folderAdapter = AlbumFolderAdapter(folders.toMutableList())
                // The first folder becomes the checked selection at index 0. On an empty list,
                // selectedFolder stays null and folderIndex stays -1.
                folderAdapter?.data?.let { datas ->
                    if (datas.isNotEmpty()) {
                        selectedFolder = datas.first()
                        folderIndex = 0
                        datas.first().checked = true
                    }
                }

                recyclerView?.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                recyclerView?.adapter = folderAdapter

                // The popup stays null when there is no activity. Being focusable and touchable
                // outside lets an outside tap close it.
                folderPopup = activity?.let { DimmingPopupWindow(it, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
                folderPopup?.setOutsideTouchable(true)
                folderPopup?.setFocusable(true)
                folderAdapter?.setOnItemClickListener(AlbumItemClickListener(this))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a Pager for one bucket and passes each emitted PagingData to pagingAdapter.
     * collectLatest does not return while the pager flow is active, so the calling coroutine waits
     * here until it is cancelled.
     */
    suspend fun setPager(bucket: String?) {
        try {
            val pagerConfig = PagingConfig(pageSize, initialLoadSize = pageSize)
            val initialKey = PageParams(mediaFileMode, bucket, 0, builder.canOpenCamera)
            // Each factory call builds a MediaSource from the same captured initialKey, at offset
            // 0, and stores it. This way reloadPaging always invalidates the newest source.
            val pagerFlow = Pager(pagerConfig, initialKey) {
                mediaSource = MediaSource(initialKey)
                mediaSource as MediaSource
            }.flow

            pagerFlow.collectLatest {
                pagingAdapter.submitData(lifecycle, it)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stays null until the pager has created its first source; until then reloadPaging has nothing
     * to invalidate.
     */
    private var mediaSource: MediaSource? = null

    /**
     * Does nothing while the grid has no AlbumPagingAdapter. Otherwise it shows loading, clears
     * the selection and registers the handler before invalidating, so the page update that follows
     * the new source's load is not missed.
     */
    fun reloadPaging() {
        val adapter = binding?.rvImageListView?.adapter as? AlbumPagingAdapter
        if (adapter != null) {
            showLoading()
            loadStateListener = loadStateHandler

            adapter.clearSelection()
            adapter.addOnPagesUpdatedListener(loadStateHandler)
            mediaSource?.invalidate()
        }
    }

    /**
     * A selected button means multiple choice is on, and its text then offers cancel. Turning it
     * off also calls removeFolderSelection. The title is visible only while showNumbers is true.
     */
    fun toggleMultipleChoice(it: TextView) {
        it.isSelected = it.isSelected.not()
        if (it.isSelected) {
            it.setText(R.string.dialog_cancel)
        } else {
            pagingAdapter.removeFolderSelection()
            it.setText(R.string.album_multiple_choice)
        }
        pagingAdapter.showNumbers = it.isSelected
        binding?.tvTitle?.let {
            it.visibility = if (pagingAdapter.showNumbers) View.VISIBLE else View.GONE
        }
    }

    /**
     * Marks the title selected and paints the shared drawable with the gradient. The background is
     * only reassigned when it is a different drawable.
     */
    override fun onCameraClick() {
        binding?.tvTitle?.let {
            it.isSelected=true
            it.setTextColor(selectedTextColor)
            shadowStyle.shadowShape.setColors(
                gradientStartColor,
                gradientEndColor
            )
            if (it.background != shadowStyle) {
                it.background=shadowStyle
            }
        }
    }

    /**
     * Taps inside the fast-click window are dropped. With canMultipleChoice false, a tap has no
     * effect here; otherwise it posts the tapped file as an SD MediaEvent.
     */
    override fun onItemClick(
        albumPagingAdapter: AlbumPagingAdapter,
        position: Int,
        mediaFile: MediaFile
    ) {
        if (BaseActivity.isFastClick()) return

        if (builder.canMultipleChoice) {
            EventBusHelper.post(MediaEvent(EventType.SD, mediaFile))
        }
    }

    /**
     * Reverses onCameraClick: the title becomes unselected, with faded text and the plain main
     * background color on the same drawable.
     */
    override fun onSelectionChanged() {
        binding?.tvTitle?.let {
            it.isSelected=false

            it.setTextColor(unselectedTextColor)
            shadowStyle.shadowShape.setColor(mainBgColor)
            if (it.background != shadowStyle) {
                it.background=shadowStyle
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        folderPopup?.let {
            if (it.isShowing)
                it.dismiss()
        }

        // pagingAdapter may never have been assigned if initialization stopped early. Each
        // selected media file gets its selection marks reset (-1 and false), so it carries no
        // selection after this fragment is gone.
        if (::pagingAdapter.isInitialized) {
            pagingAdapter.selectedItems.forEach {
                it.mediaFile.apply {
                    selectedPosition = -1
                    selected = false
                }
            }
        }
    }

    /**
     * Clearing the selection needs no change to this fragment.
     */
    override fun onSelectionCleared() {
    }
}
