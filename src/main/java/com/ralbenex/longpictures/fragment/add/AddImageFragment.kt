package com.ralbenex.longpictures.fragment.add

import android.graphics.PorterDuff
import android.view.animation.Animation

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
import event.SelectionHost

import toast.ToastHolder

import model.ImageInfo

import scroll.BounceEffect
import scroll.RecyclerViewBounceAdapter

import java.util.Observable
import java.util.Observer

/**
 * As an Observer, update receives lists of images and appends them to the adapter.
 */
class AddImageFragment : BaseFragment<FragmentAddImageBinding>(), Observer {

    override fun getLayoutResId(): Int = R.layout.fragment_add_image

    override fun useDataBinding(): Boolean = true

    override fun onBackPressed(): Boolean {
        (_mActivity as? LordeVoStitchingActivity)?.apply {
            showStitchingFragment(this@AddImageFragment)
        }
        return true
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) animationsHolder.firstAnimation else animationsHolder.secondAnimation
    }

    override fun onSupportVisible() {
        // Visibility changes that follow each other too quickly are ignored.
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
            // Show the pending selection only when it differs from the current list
            if (selectedImages.size != adapter.data.size || selectedImages.mapIndexed { index, image ->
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
                }
            ) {
                adapter.setList(selectedImages)
                selectedImages.clear()
            }
        }
    }

    override fun initView() {
        binding.run {
            rvAdd.run {
                // Attaches itself to the list
                BounceEffect(RecyclerViewBounceAdapter(this))
                addItemDecoration(
                    SpaceItemPositionDecoration(
                        1002,
                        DensityUtil.dp2px(2f)
                    )
                )
                adapter = this@AddImageFragment.adapter
            }

            submitImage.setColorFilter(
                ContextCompat.getColor(_mActivity, R.color.base_icon_text_select_color),
                PorterDuff.Mode.SRC_IN
            )
            submitImage.setOnClickListener {
                onBackPressed()
            }
            closeImage.setOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        (arg as? List<*>)?.run {
            adapter.addData(
                mapNotNull {
                    it as? ImageInfo
                }
            )
        }
    }

    /**
     * Pending selection, applied and cleared the next time this fragment becomes visible.
     */
    private val selectedImages by lazy {
        arrayListOf<ImageInfo>()
    }

    private val adapter: AddImageAdapter by lazy {
        AddImageAdapter(
            binding.rvAdd,
            (_mActivity as? SelectionHost)?.getImageObservable(),
            {
                // A negative value is the footer's add request; anything else is the new image
                // count.
                if (it < 0) {
                    if (!BaseActivity.isFastClick()) {
                        (_mActivity as? LordeVoStitchingActivity)?.apply {
                            // At most 10 images. Otherwise the switcher is told how many slots are
                            // left, e.g. 7 images gives 3. The flag is true when 9 or more images
                            // leave a single slot.
                            if (adapter.defItemCount >= 10) {
                                ToastHolder.show(
                                    _mActivity, R.string.label_pictures_maximum, 1
                                )
                            } else {
                                switcher.notifyObservers(
                                    10 - adapter.defItemCount
                                )
                                showFragment(
                                    this@AddImageFragment,
                                    adapter.defItemCount >= 9
                                )
                            }
                        }
                    }
                } else {
                    binding.imageNumText.text = binding.root.context
                        .getString(R.string.label_pictures_selected, it)
                    binding.imageNumText.setTextSize(14f)
                }
            }
        )
    }

    private val animationsHolder by lazy {
        AnimationHolder(_mActivity.applicationContext, e_3.c())
    }

    companion object {
        private const val DEFAULT_VALUE2 = 0
    }
}
