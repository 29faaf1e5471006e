/*
 * Album screen with two modes, chosen by builder.isRootView. In root mode, initView adds a bottom
 * bar whose two texts are selected by onCameraClick and cleared by onSelectionChanged, and back
 * finishes the activity. Otherwise, picked files are sent through the activity's switcher
 * observers and the activity switches back to its recorded fragment. After a multiple pick the
 * fragment leaves root mode. As a java.util.Observer it receives an Int that sets the span count
 * and the selection limits.
 */
package com.ralbenex.longpictures.fragment.album

import app.album.AlbumCropClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimationHolder
import app.ui.click.DialogClickListener
import com.ralbenex.longpictures.LordeVoStitchingActivity
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.IncludeAlbumBottomBinding
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter
import info.ImageInfo as MediaFile
import java.util.Observable
import java.util.Observer
import observer.SwitcherProvider
import source.ImageSource
import toast.ToastHolder

/**
 * 相册
 */
class AlbumFragment constructor(val fragmentIndex: Int?) : PagingAlbumFragment(), Observer {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * 底部栏子项绑定对象
     */
    @JvmField
    var bottomBinding: IncludeAlbumBottomBinding? = null


    /**
     * 最多可选择多少张图
     */
    private var maxSelectable = 0

    /**
     * Set and cleared by LordeVoStitchingActivity.showFragment around its switch to the album.
     */
    var isSelectionLocked = false

    var hasPendingUpdate = false

    /**
     * Built on first use, which comes from onCreateAnimation, so _mActivity must already be
     * attached by then.
     */
    private val animationHolder: AnimationHolder by lazy {
        AnimationHolder(_mActivity.applicationContext, fragmentAnimator)
    }

    /**
     * Installs the adapter callbacks; it is called once the paging adapter exists.
     */
    override fun onAdapterBound(adapter: AlbumPagingAdapter) {
        // 选择从不被拦截
        adapter.selectPredicate = { albumPagingAdapter, _, mediaFile ->
            albumPagingAdapter.selectedItems.size
            false
        }
        // Shown when the adapter reports that the selection cap has been hit.
        adapter.onLimitReached = {
            ToastHolder.show(_mActivity, R.string.label_pictures_maximum, Toast.LENGTH_LONG)
        }
    }

    /**
     * The title stays hidden from the first multiple-choice change on; nothing here shows it
     * again.
     */
    override fun onMultipleChoiceChanged() {
        binding?.tvTitle?.visibility = View.GONE
    }

    /**
     * Sends the picked files to the activity's observers. If a
     * stitching fragment index is recorded, it then switches back to it.
     */
    override fun onMultipleItemsSelected(medias: ArrayList<ImageSource>) {
        // Unwraps each ImageSource to its file so observers get plain ImageInfo objects, in pick
        // order.
        val list = mutableListOf<MediaFile>()
        medias.forEach {
            list.add(it.file)
        }
        val activity = _mActivity
        (activity as? SwitcherProvider)?.run {
            // Every observer on the switcher receives the same list, for example a stitching
            // screen that adds the images.
            provideSwitcher().notifyObservers(list)
        }
        if (activity is LordeVoStitchingActivity) {
            activity.run {
                // -1 means no fragment was recorded, so the album stays on screen.
                if (selectedIndex != -1) {
                    switchFragment(selectedIndex, this@AlbumFragment)
                }
            }
        }
        // From here on, back, camera and selection callbacks take the non-root branches.
        builder.isRootView = false
        refreshAdapter()
    }

    /**
     * With no selection it runs the selection-changed callback; otherwise it clears the adapter's
     * selection through removeFolderSelection.
     */
    fun refreshAdapter() {
        (binding?.rvImageListView?.adapter as? AlbumPagingAdapter)?.run {
            if (selectedItems.isEmpty()) {
                this@AlbumFragment.onSelectionChanged()
            } else {
                removeFolderSelection()
            }
        }
    }

    override fun onSingleItemSelected(item: ImageSource) {

    }

    /**
     * Always returns true, so the back event is consumed here whichever branch runs.
     */
    override fun onBackPressedSupport(): Boolean {
        if (builder.isRootView) {
            _mActivity.finish()
        } else {
            (_mActivity as? LordeVoStitchingActivity)?.let {
                it.showStitchingFragment(this)
            }
        }
        return true
    }

    /**
     * In root mode a camera click only marks both bottom-bar texts as selected and opens nothing.
     */
    override fun onCameraClick() {
        if (builder.isRootView) {
            bottomBinding?.run {
                verticalCollageText.isSelected = true
                closeAllText.isSelected = true
            }
        } else {
            super.onCameraClick()
        }
    }

    /**
     * The inverse of onCameraClick in root mode: both bottom-bar texts are deselected.
     */
    override fun onSelectionChanged() {
        if (builder.isRootView) {
            bottomBinding?.run {
                verticalCollageText.isSelected = false
                closeAllText.isSelected = false
            }
        } else {
            super.onSelectionChanged()
        }
    }


    /**
     * Only clears the flag; it has no effect if the flag is already false.
     */
    fun resetSelectionLock() {
        if (isSelectionLocked) {
            this@AlbumFragment.isSelectionLocked = false
        }
    }

    /**
     * The holder's enter or exit animation; transit and nextAnim are ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            animationHolder.enterAnimation
        } else {
            animationHolder.exitAnimation
        }
    }

    /**
     * The builder is stored under "BuilderKey", so whatever restores it must read that same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("BuilderKey", builder)
    }

    /**
     * 底部栏"全部关闭": clears the selection.
     */
    fun handleClick() {
        // Uses pagingAdapter directly, unlike refreshAdapter, which looks up the adapter on the
        // RecyclerView.
        pagingAdapter.removeFolderSelection()
    }

    /**
     * In non-root mode it clears the selection first, then returns to the recorded fragment if
     * there is one.
     */
    override fun onBackPressed() {
        if (builder.isRootView) {
            _mActivity.finish()
        } else {
            refreshAdapter()
            (_mActivity as? LordeVoStitchingActivity)?.run {
                if (selectedIndex != -1) {
                    switchFragment(selectedIndex, this@AlbumFragment)
                }
            }
        }
    }

    /**
     * Root mode allows up to 10 selections (set from spanCount once the adapter exists) and adds
     * the bottom bar. root must be a ConstraintLayout, or the cast throws.
     */
    override fun initView() {
        super.initView()
        binding?.run {
            if (builder.isRootView) {
                // spanCount is set before maxSelectable is reset to 0; update later overwrites
                // both.
                spanCount = 10
                maxSelectable = 0
                // attachToRoot is false so the bar can be added below with its own
                // ConstraintLayout parameters.
                val inflaterBinding = IncludeAlbumBottomBinding.inflate(layoutInflater, this.root as ViewGroup, false)
                val root = this.root as ConstraintLayout
                val layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)
                bottomBinding = inflaterBinding
                val view = inflaterBinding.root
                view.run {
                    // The bar container does not take clicks or focus itself, so only its two
                    // texts react.
                    isClickable = false
                    isFocusable = false
                }
                with(inflaterBinding.closeAllText) {
                    setOnClickListener(DialogClickListener(this@AlbumFragment))
                }
                with(inflaterBinding.verticalCollageText) {
                    setOnClickListener(AlbumCropClickListener(this@AlbumFragment, inflaterBinding, root))
                }
                // The bar is pinned to the parent's bottom edge at full width and wrapped height.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                root.addView(view, layoutParams)
            }
        }
    }

    /**
     * Non-Int data is ignored. For n = 4: spanCount becomes 4, the adapter's maxSelection becomes
     * 4, and maxSelectable becomes 10 - 4 = 6.
     */
    override fun update(observable: Observable?, data: Any?) {
        (data as? Int)?.run {
            spanCount = this
            pagingAdapter?.maxSelection = this
            maxSelectable = 10 - this
        }
    }
}
