package com.ralbenex.longpictures.fragment.edit

import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import app.lordevo.stitch.renderLongPicture
import app.lordevo.stitch.saveToAlbum
import app.lordevo.stitch.shareCoroutine
import app.save.ImageSaver
import app.save.SaveJob
import com.ralbenex.longpictures.LordeVoStitchingActivity
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.base.BaseActivity
import com.ralbenex.longpictures.databinding.FragmentLordeVoStitchingBinding
import com.ralbenex.longpictures.fragment.observer.ObserverFragment
import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment
import com.ralbenex.longpictures.fragment.save.SaveProgressDialog
import event.AdapterEvent
import kotlinx.coroutines.launch
import toast.ToastHolder
import java.io.File

/**
 * The stitching editor, index 2 of LordeVoStitchingActivity. The add-images list reaches it as
 * operates; each flush that changes the images rebuilds the long view and splices neighbouring
 * images automatically.
 */
class LordeVoStitchingFragment : ObserverFragment<FragmentLordeVoStitchingBinding>(), SaveJob {

    var saveResult: ImageSaver.SavedImage? = null

    private val progressDialog by lazy { SaveProgressDialog(requireContext()) }

    fun getSaveProgressDialog() = progressDialog

    val editView: LordeVoStitchingView
        get() = binding!!.editView

    override fun getLayoutResId(): Int = R.layout.fragment_long_picture_stitching

    override fun initView() {
        binding?.run {
            ivBack.setOnClickListener { _mActivity.onBackPressed() }
            cbAllClip.setOnClickListener { selectClipType(true) }
            cbSingClip.setOnClickListener { selectClipType(false) }
            // Adding, deleting and sorting all happen on the add-images page. The fast-click check
            // also keeps that page from switching straight back here when it becomes visible.
            listOf(ivAdd, tvAdd, ivDelete, tvDelete, ivSort, tvSort).forEach {
                it.setOnClickListener {
                    if (!BaseActivity.isFastClick()) {
                        (_mActivity as? LordeVoStitchingActivity)?.refreshAddImages(this@LordeVoStitchingFragment)
                    }
                }
            }
            listOf(tvSave, sharesaveinclude1.ivSave, sharesaveinclude1.textViewSave).forEach {
                it.setOnClickListener {
                    if (!BaseActivity.isFastClick()) {
                        showLoading()
                        lifecycleScope.launch { saveToAlbum() }
                    }
                }
            }
            // The top bar's save-and-share opens the save screen, with its size, save and share.
            tvSaveshare.setOnClickListener { if (!BaseActivity.isFastClick()) start(LongPicturesSaveFragment()) }
            listOf(sharesaveinclude1.ivShare1, sharesaveinclude1.textViewShare).forEach {
                it.setOnClickListener {
                    if (!BaseActivity.isFastClick()) {
                        lifecycleScope.launch { shareCoroutine() }
                    }
                }
            }
            help.setOnClickListener { ToastHolder.show(_mActivity, R.string.label_top_clip_tip, 1) }
            cbSingClip.isSelected = true
        }
        isReady = true
    }

    private fun selectClipType(all: Boolean) {
        binding?.run {
            if (editView.updateClipType(all)) {
                cbAllClip.isSelected = all
                cbSingClip.isSelected = !all
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        flushOperates()
    }

    override fun onOperatesFlushed(operates: List<AdapterEvent>, changed: Boolean) {
        if (!changed) return
        saveResult = null
        val images = items.filterNotNull().toMutableList()
        // The chain is built at the view's size, so it waits for the first layout of a view that
        // was hidden until now; seams are searched once the chain is laid out.
        editView.doOnLayout {
            lifecycleScope.launch {
                editView.setImages(images)
                editView.automaticSplicing()
            }
        }
    }

    override suspend fun save(onProgress: suspend (Int) -> Unit, maxPixels: Int): File? =
        renderLongPicture(onProgress, maxPixels)
}
