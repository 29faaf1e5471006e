/*
 * Hosts the list of images to stitch and connects it to the stitching activity. The adapter's
 * count callback either updates the count label or, on -1 from the footer, asks the activity to
 * open the album with the number of free slots out of ten. Images arrive two ways: update()
 * appends album results pushed by an Observable, and onSupportVisible applies selectedImages as a
 * replacement only when it differs from the shown data. Back, submit and close all return to the
 * stitching screen through the activity.
 */
package com.ralbenex.longpictures.fragment.add

import android.graphics.PorterDuff
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.animation.AnimationHolder

import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.LordeVoStitchingActivity
import com.ralbenex.longpictures.base.BaseActivity
import com.ralbenex.longpictures.base.BaseFragment
import com.ralbenex.longpictures.databinding.FragmentAddImageBinding
import com.ralbenex.longpictures.utils.decoration.SpaceItemPositionDecoration

import util.DensityUtil

import event.AdapterEvent
import observer.SwitcherProvider

import toast.ToastHolder

import info.ImageInfo

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter

import java.util.Observable
import java.util.Observer

class AddImageFragment : BaseFragment<FragmentAddImageBinding>(), Observer {

    override fun getLayoutResId(): Int = R.layout.fragment_add_image

    override fun useDataBinding(): Boolean = true

    /**
     * Always consumes back, even when the host is another activity and nothing happens.
     */
    override fun onBackPressedSupport(): Boolean {
        (_mActivity as? LordeVoStitchingActivity)?.apply {
            showStitchingFragment(this@AddImageFragment)
        }
        return true
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Chooses by enter alone and ignores transit and nextAnim.
        return if (enter) animationsHolder.enterAnimation else animationsHolder.exitAnimation
    }

    override fun onSupportVisible() {
        // A fast repeat visit returns early, so neither the notifications nor the pending
        // selection apply.
        if (BaseActivity.isFastClick()) {
            return
        }

        (_mActivity as? LordeVoStitchingActivity)?.apply {
            switcher.notifyObservers(
                AdapterEvent.SelectedCountChanged(
                    -1
                )
            )
            switchFragment(2, this@AddImageFragment)
            // Show the pending selection only when there is one and it differs from the current list
            if (selectedImages.isNotEmpty() && (selectedImages.size != adapter.data.size || selectedImages.mapIndexed { index, image ->
                    if (!image.isEmpty() || !adapter.data[index].isEmpty()) {
                        when {
                            image.uri != null -> image.uri == adapter.data[index].uri
                            image.path != null -> image.path == adapter.data[index].path
                            else -> true
                        }
                    } else {
                        true
                    }
                }.any {
                    !it
                })
            ) {
                // setList reports the new count. The selection is then cleared so it is applied
                // only once.
                adapter.setList(selectedImages)
                selectedImages.clear()
            }
        }
    }

    override fun initView() {
        binding?.run {
            recyclerView.run {
                // Attaches itself to the list
                VerticalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter(this))
                addItemDecoration(
                    SpaceItemPositionDecoration(
                        1002,
                        DensityUtil.dp2px(2f)
                    )
                )
                // The lazy adapter is first built here, while binding is set, since its
                // construction dereferences binding.
                adapter = this@AddImageFragment.adapter
            }

            submitImage.setColorFilter(
                ContextCompat.getColor(_mActivity, R.color.base_icon_text_select_color),
                PorterDuff.Mode.SRC_IN
            )
            submitImage.setOnClickListener {
                onBackPressedSupport()
            }
            closeImage.setOnClickListener {
                onBackPressedSupport()
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        (arg as? List<*>)?.run {
            // Images from the album outdate the pending selection.
            selectedImages.clear()
            // Non-ImageInfo entries are dropped, and a non-list argument is ignored. addData also
            // posts ImagesAdded and updates the count label.
            adapter.addData(
                mapNotNull {
                    it as? ImageInfo
                }
            )
        }
    }

    /**
     * Pending selection, applied and cleared the next time this fragment becomes visible, unless
     * images from the album arrive first.
     */
    val selectedImages by lazy {
        arrayListOf<ImageInfo>()
    }

    /**
     * Built on first use, which needs binding to be non-null. The recycler view is read at
     * construction, and the listener writes tvImageNum.
     */
    val adapter: AddImageAdapter by lazy {
        AddImageAdapter(
            binding!!.recyclerView,
            (_mActivity as? SwitcherProvider)?.provideSwitcher(),
            {
                // Negative values come only from the footer's add request. Every other value is an
                // item count for the label.
                if (it < 0) {
                    addImages()
                } else {
                    binding!!.tvImageNum.text = binding!!.root.context
                        .getString(R.string.label_pictures_selected, it)
                    binding!!.tvImageNum.setTextSize(14f)
                }
            }
        )
    }

    fun addImages() {
        if (!BaseActivity.isFastClick()) {
            (_mActivity as? LordeVoStitchingActivity)?.apply {
                // Ten images is the cap: at ten or more, a toast is shown instead.
                if (adapter.data.size >= 10) {
                    ToastHolder.show(
                        _mActivity, R.string.label_pictures_maximum, Toast.LENGTH_LONG
                    )
                } else {
                    // Passes the remaining slots. For example, 7 shown images send 3.
                    switcher.notifyObservers(
                        10 - adapter.data.size
                    )
                    showFragment(
                        this@AddImageFragment,
                        adapter.data.size >= 9
                    )
                }
            }
        }
    }

    /**
     * Built lazily from the application context and the fragment's fragmentAnimator.
     */
    private val animationsHolder by lazy {
        AnimationHolder(_mActivity.applicationContext, fragmentAnimator)
    }

    companion object {
        private const val DEFAULT_VALUE2 = 0
    }
}
