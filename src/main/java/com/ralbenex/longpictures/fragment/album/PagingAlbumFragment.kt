/*
 * Shows a paged grid of device media with a folder popup and single or multiple selection, set up
 * by a Parcelable Builder passed in the fragment arguments. initView reads the Builder and
 * launches InitAlbumCoroutine on the main dispatcher. setPager collects a Pager flow into
 * pagingAdapter and keeps each PagingSource it creates in mediaSource, so reloadPagingData can
 * invalidate it. onPause records MediaService's media version, and onResume compares against it to
 * decide whether to reload. Item taps are passed to the open hooks onSingleItemSelected or
 * onMultipleItemsSelected, which subclasses override.
 */
package com.ralbenex.longpictures.fragment.album

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AdEventLogger
import app.album.AlbumItemClickListener
import app.album.DimmingPopupWindow
import app.album.InitAlbumCoroutine
import app.album.PageParams
import app.ads.AdsShowUtil
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.base.BaseActivity
import com.ralbenex.longpictures.base.BaseFragment
import com.ralbenex.longpictures.databinding.FragmentPagingAlbumBinding
import com.ralbenex.longpictures.fragment.album.adapter.AlbumFolderAdapter
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter
import info.ImageInfo as MediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import model.AlbumFolder
import source.ImageSource
import source.SourceType
import util.DensityUtil
import view.background.RoundedShadowDrawable

open class PagingAlbumFragment : BaseFragment<FragmentPagingAlbumBinding>(), AlbumPagingAdapter.AlbumItemListener {

    /**
     * Assigned outside initView. onDestroy checks isInitialized because the fragment can be
     * destroyed before it is set, while loadStateCallback and toggleMultipleChoice read it
     * directly.
     */
    lateinit var pagingAdapter : AlbumPagingAdapter

    /**
     * Set at the start of initView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var builder : Builder


    private var recyclerView: RecyclerView? = null
    @JvmField
    var folderAdapter: AlbumFolderAdapter? = null
    @JvmField
    var folderPopupWindow: PopupWindow? = null


    @JvmField
    var currentFolder: AlbumFolder? = null
    /**
     * -1 means no folder is chosen; initFolderPopDialog sets it to 0, together with currentFolder,
     * when the loaded folder list is non-empty.
     */
    @JvmField
    var selectedFolderIndex = -1

    /**
     * The media version at the last pause; -1 until the first pause.
     */
    private var savedMediaVersion = -1


    /**
     * The PagingSource most recently made by the factory in setPager. Each invalidate makes the
     * Pager call the factory again, which replaces this reference.
     */
    private var mediaSource: MediaSource? = null


    override fun getLayoutResId(): Int {
        return R.layout.fragment_paging_album
    }



    override fun useDataBinding(): Boolean = true


    /**
     * These colors resolve against _mActivity on first use, so they must not be read before the
     * fragment is attached.
     */
    private val gradientStartColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.base_icon_text_gradient_start_color)
    }

    private val gradientEndColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.base_icon_text_gradient_end_color)
    }

    private val defaultBackgroundColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.main_bg_color)
    }

    private val selectedBackgroundColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.main_bg_color)
    }

    private val fadeColor: Int by lazy {
        ContextCompat.getColor(_mActivity, R.color.base_icon_text_fade_color)
    }


    /**
     * One drawable is shared by both title states: 25dp corners, 2dp padding on every side and a
     * 2dp shadow with no offset. onCameraClick and onSelectionChanged only recolor its
     * shadowShape.
     */
    val backgroundStyle: RoundedShadowDrawable by lazy {
        RoundedShadowDrawable().apply {
            setCornerRadius(DensityUtil.dpToPx(25f).toFloat())
            val padding = DensityUtil.dpToPx(2f)
            setPadding(padding, padding, padding, padding)
            setShadow(padding.toFloat(), 0f, 0f, Color.parseColor("#1A000000"))

        }
    }



    override fun initView() {
        // With no Builder under BUILDER_KEY, it falls back to mode 1 with every flag false,
        // meaning single choice and no camera.
        builder=arguments?.getParcelable<Builder>(Builder.BUILDER_KEY)?:Builder(1)
        // Copied into the field because setPager and initFolderPopDialog read mediaFileMode, not
        // the Builder.
        mediaFileMode = builder.mediaFileMode
        binding?.fragment=this
        // Title, page size, adapter, grid, pager, folder popup and the default selection mode.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            InitAlbumCoroutine(this@PagingAlbumFragment).invoke()
        }
        val hostActivity:FragmentActivity = requireActivity()
        val bannerContainer: FrameLayout?=binding?.longpicMainBanner1
        // The !! throws if the binding or its banner container is null.
        AdsShowUtil.showBanner(hostActivity, bannerContainer!!, AdEventLogger())
    }


    /**
     * Highlights the title with the selected state and a gradient shadow. The background is
     * assigned only when it is not already the shared drawable.
     */
    override fun onCameraClick() {

        binding?.tvTitle?.apply {
            isSelected=true
            setTextColor(selectedBackgroundColor)
            val background=backgroundStyle
            val shadowShape=backgroundStyle.shadowShape
            shadowShape.setColors(gradientStartColor, gradientEndColor)
            if (this.background!=background){
                this.background=background
            }

        }
    }

    /**
     * Each tap becomes an SD-type ImageSource, and taps that BaseActivity.isFastClick flags are
     * dropped. In multiple-choice mode the single item still arrives as a one-element list.
     */
    override fun onItemClick(adapter: AlbumPagingAdapter, position: Int, mediaFile: MediaFile) {

        val mediaKind=SourceType.SD
        if (BaseActivity.isFastClick()) return

        if (builder.canMultipleChoice){
            onMultipleItemsSelected(arrayListOf(ImageSource(mediaKind,mediaFile)))
        }else{
            onSingleItemSelected(ImageSource(mediaKind, mediaFile))
        }


    }


    /**
     * Undoes onCameraClick's highlight: the title is unselected, the text is faded and the shadow
     * gets one plain color instead of the gradient, on the same drawable.
     */
    override fun onSelectionChanged() {
        binding?.tvTitle?.apply {
            isSelected=false
            setTextColor(fadeColor)
            backgroundStyle.shadowShape.setColor(defaultBackgroundColor)
            if (this.background!=backgroundStyle){
                this.background=backgroundStyle
            }
        }
    }

    // A cleared selection takes the highlight off like an emptied one.
    override fun onSelectionCleared() {
        onSelectionChanged()
    }


    /**
     * A showing folder popup is dismissed so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        folderPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Reset the selection state kept on the shared media files
        if (this::pagingAdapter.isInitialized){
            // The flags live on the media file objects rather than in the adapter, so without this
            // reset those files would still carry their selection afterwards.
            for (mediaSourceItem in pagingAdapter.selectedItems) {
                val mediaFile=mediaSourceItem.mediaFile
                mediaFile.selectedPosition=-1
                mediaFile.selected=false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The version is taken on every pause, so onResume reloads only for changes made while the
        // fragment was paused.
        savedMediaVersion = MediaService.getInstance().getMediaVersion()
    }

    override fun onResume() {
        super.onResume()
        // Reload when the media store changed while this fragment was paused
        val mediaVersion = MediaService.getInstance().getMediaVersion()
        // -1 means the fragment was never paused, so the first resume after creation never
        // reloads. For example, paused at version 5 and resumed at 7, the saved value becomes 7
        // and the grid reloads; resumed at 5, nothing happens.
        if (savedMediaVersion != -1 && savedMediaVersion != mediaVersion) {
            savedMediaVersion = mediaVersion
            reloadPagingData()
        }
    }

    @Keep
    class Builder private constructor(
        var mediaFileMode: Int,
        var canMultipleChoice:Boolean,
        var defaultMultipleChoice:Boolean,
        var canSwitchMultiple:Boolean,
        var canOpenCamera:Boolean,
        var isRootView:Boolean
    ) : Parcelable {
        companion object {
            const val BUILDER_KEY: String = "BuilderKey"
            @JvmField
            val CREATOR: Parcelable.Creator<Builder> =object :Parcelable.Creator<Builder>{
                override fun createFromParcel(parcel: Parcel): Builder {
                    return Builder(parcel)
                }

                override fun newArray(size: Int): Array<Builder?> {
                    return   arrayOfNulls(size)
                }

            }
        }

        /**
         * Every flag starts false, and callers turn features on through the with* setters.
         */
        constructor(mediaFileMode: Int):this(mediaFileMode,false,false,false,false,false)

         /**
          * Each boolean is read as a byte, and any non-zero value counts as true.
          */
         constructor(parcel: Parcel) : this(
                     parcel.readInt(),
                     parcel.readByte() != 0.toByte(),
                     parcel.readByte() != 0.toByte(),
                     parcel.readByte() != 0.toByte(),
                     parcel.readByte() != 0.toByte(),
                     parcel.readByte() != 0.toByte()
                 ) {
        }

        /**
         * Stores this Builder in a new fragment's arguments and loads that fragment as the root of
         * containerId. The fragment reads the Builder back in initView.
         */
        fun build(supportActivity: SupportActivity,containerId:Int) {
            supportActivity.loadRootFragment(containerId,
                 PagingAlbumFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(BUILDER_KEY, this@Builder)
                    }
                }
            )
        }


         fun markAsRootView():Builder  {
            this.isRootView=true
            return this
        }



         fun withCanMultipleChoice(canMultipleChoice:Boolean):Builder{
            this.canMultipleChoice=canMultipleChoice
            return this
        }

         fun withCanSwitchMultiple(canSwitchMultiple:Boolean):Builder{
            this.canSwitchMultiple=canSwitchMultiple
            return this
        }

         fun withCanOpenCamera(canOpenCamera:Boolean):Builder{
            this.canOpenCamera=canOpenCamera
            return this
        }

         fun withDefaultMultipleChoice(defaultMultipleChoice:Boolean):Builder{
            this.defaultMultipleChoice=defaultMultipleChoice
            return this
        }

        override fun describeContents(): Int {
           return 0
        }

        override fun toString(): String {
            return "Builder(mediaFileMode=$mediaFileMode, canMultipleChoice=$canMultipleChoice, defaultMultipleChoice=$defaultMultipleChoice, canSwitchMultiple=$canSwitchMultiple, canOpenCamera=$canOpenCamera, isRootView=$isRootView)"
        }

        /**
         * Writes the int first, then each flag as a 1 or 0 byte in constructor order. Changing the
         * order on only one side would shift every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(mediaFileMode)
            parcel.writeByte(if (canMultipleChoice) 1 else 0)
            parcel.writeByte(if (defaultMultipleChoice) 1 else 0)
            parcel.writeByte(if (canSwitchMultiple) 1 else 0)
            parcel.writeByte(if (canOpenCamera) 1 else 0)
            parcel.writeByte(if (isRootView) 1 else 0)
        }
    }

    /**
     * These hooks are empty here, so a plain PagingAlbumFragment does nothing with a selection.
     */
    open fun onSingleItemSelected(mediaEntry: ImageSource){}

    open fun onMultipleChoiceChanged(){}

    open fun onMultipleItemsSelected(selectedItems: ArrayList<ImageSource>){}

    open fun onAdapterBound(adapter: AlbumPagingAdapter){}


    @SuppressLint("InflateParams")
    suspend fun initFolderPopDialog() {
        try {
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_rv, null)
            recyclerView = view.findViewById(R.id.recyclerView)
            val data = MediaService.getInstance().loadFolders(this, mediaFileMode)
            if (isDestroyed) return
            folderAdapter = AlbumFolderAdapter(data.toMutableList()).apply {
                // Preselect the first folder
                if (!this.data.isNullOrEmpty()) {
                    currentFolder=this.data.first()
                    selectedFolderIndex=0
                    this.data.first().checked =true
                }
            }
            val rvFolder = recyclerView
            if (rvFolder != null) {
                val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
                rvFolder.layoutManager = layoutManager
                rvFolder.adapter = folderAdapter
            }
            // Stays null when there is no activity. Being outside-touchable and focusable lets the
            // popup close on an outside tap or a back press.
            folderPopupWindow = activity?.let {
                DimmingPopupWindow(
                    it, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            folderPopupWindow?.let {
                it.isOutsideTouchable = true
                it.isFocusable = true
            }
            // Folder taps go to AlbumItemClickListener, which is given this fragment.
            folderAdapter?.setOnItemClickListener(AlbumItemClickListener(this))
        } catch (e: Exception) {
        }
    }

    /**
     * Runs once per reload, when the reloaded pages are shown: it redraws the grid, unregisters
     * itself and hides the loading indicator. It is a pages-updated listener, since Paging 3.3.6
     * never calls a load-state listener added here: PagingDataAdapter adds a load-state listener of
     * its own and removes it after the first refresh, and AsyncPagingDataDiffer then unhooks from
     * the presenter but keeps its parent listener set, so listeners added later are never
     * registered.
     */
    private val loadStateCallback: () -> Unit = {
        pagingAdapter.notifyDataSetChanged()
        loadStateListener?.let {
            pagingAdapter.removeOnPagesUpdatedListener(it)
        }
        dismissLoading()
    }


    /**
     * The view's selected state is the mode flag. Selected shows the cancel text and numbered
     * picks; unselected drops the folder selection and restores the multiple-choice label. The
     * title is visible only while numbers are shown.
     */
    fun toggleMultipleChoice(view: TextView) {

        view.isSelected=view.isSelected.not()

        if (view.isSelected) {
            view.setText(R.string.dialog_cancel)
        } else {
            pagingAdapter.removeFolderSelection()
            view.setText(R.string.album_multiple_choice)
        }

        pagingAdapter.showNumbers=view.isSelected

        binding?.tvTitle?.isVisible=pagingAdapter.showNumbers
    }




    var mediaFileMode = 1
    /**
     * Used for both pageSize and initialLoadSize, so the first load fetches 36 items instead of
     * Paging's default of three pages.
     */
    var pageSize = 36
    var spanCount = 9


    /**
     * Does not return while the flow keeps emitting, because collectLatest suspends for the life
     * of the collecting coroutine and cancels an older submit when newer PagingData arrives. Every
     * source the factory creates is built from the same key, which has offset 0 for the given
     * bucket.
     */
    suspend fun setPager(bucket: String?) {
        try {
            val initialKey = PageParams(mediaFileMode, bucket, 0, builder.canOpenCamera)
            val pagerFlow = Pager(
                config = PagingConfig(pageSize = pageSize, initialLoadSize = pageSize),
                pagingSourceFactory = {
                    MediaSource(initialKey).also {
                        mediaSource = it
                    }
                },
                initialKey = initialKey
            ).flow
            pagerFlow.collectLatest { pagingData ->
                pagingAdapter.submitData(lifecycle,pagingData)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the callback only while a reload is pending, so loadStateCallback can remove exactly
     * the listener that was added.
     */
    private var loadStateListener: (() -> Unit)? = null

    /**
     * The listener is registered before invalidate() so it sees the new generation's first page
     * update. Nothing happens when the grid's adapter is not an AlbumPagingAdapter.
     */
    fun reloadPagingData() {
        // The adapter is read from the grid rather than from pagingAdapter, so nothing happens
        // while the grid has no AlbumPagingAdapter, even if pagingAdapter is set.
        val adapter = binding?.rvImageListView?.adapter as? AlbumPagingAdapter
        adapter?.let {
            showLoading()
            loadStateListener = loadStateCallback
            // The selection is cleared before reloading, since the new pages are built by a fresh
            // source.
            it.clearSelection()
            it.addOnPagesUpdatedListener(loadStateListener!!)
            mediaSource?.invalidate()
        }
    }



    companion object{

        const val ZERO_VALUE = 0

    }

}
