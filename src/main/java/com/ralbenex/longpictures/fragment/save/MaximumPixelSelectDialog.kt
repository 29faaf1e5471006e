/*
 * Shows a bottom sheet of six pixel limits and reports the one tapped. onResume resizes the window
 * on every call, but it fills the list, wires Cancel and trims the title only once per view. The
 * initialized flag guards that setup, and onDestroyView clears it. A tap stores the count and row,
 * sets isChanged, passes the formatPixels text to onSizeSelected and dismisses. The first tap at
 * or above vipThreshold makes that update inside the activity's lifecycleScope instead. show
 * re-adds the fragment by hand and sets DialogFragment's private show flags through reflection.
 */
package com.ralbenex.longpictures.fragment.save

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.ads.ParentLayoutRunnable
import app.ui.click.DialogClickListener
import app.util.ChineseLocaleChecks
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.DialogMaximumPixelSelectBinding
import com.ralbenex.longpictures.databinding.ItemMaximumPixelBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Bottom sheet listing maximum pixel counts. The chosen count is selectedPixels; onSizeSelected
 * gets it as formatted text.
 */
class MaximumPixelSelectDialog constructor(private val activity: AppCompatActivity) : BottomSheetDialogFragment(), OnItemClickListener {

    lateinit var binding: DialogMaximumPixelSelectBinding
    /**
     * Guards the one-time setup in onResume; it is reset in onDestroyView so that a recreated view
     * gets its adapter and listeners again.
     */
    private var initialized = false
    private var selectedByUser: Boolean = false
    /**
     * True until the first pick at or above vipThreshold; after that, such picks take the plain
     * branch of onItemClick.
     */
    private var vipPromptPending: Boolean = true
    /**
     * Dismisses only while the dialog is showing and allows state loss, so a call after the state
     * is saved does not throw; any exception is dropped.
     */
    @android.annotation.SuppressLint("MissingSuperCall")
    override fun dismiss() {
        try {
            if (dialog?.isShowing == true) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    var onSizeSelected : ((String) -> Unit) ?= null
    /**
     * Starts at the first row's value, 100_000_000, until a pick replaces it.
     */
    var selectedPixels = 100_000_000
    /**
     * Row of the last pick, the save cache key; isChanged is set on a pick and cleared by a save.
     */
    var selectedPosition = 0
    var isChanged = false
    /**
     * Rows with counts at or above this show the VIP flag, so 130_000_000 itself is flagged and
     * 100_000_000 is not.
     */
    private val vipThreshold = 130_000_000

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setDimAmount(0f)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_maximum_pixel_select,
            container,false);


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The safe cast yields null for any other adapter type, and then the dialog only dismisses
        // without touching the selection.
        val pixels = (adapter as? MaximumPixelAdapter)?.getItem(position)

        if (pixels != null) {
            selectedPosition = position
            isChanged = true
            // Example: a first tap on 150_000_000 takes this branch and clears vipPromptPending; a
            // second tap on 200_000_000 then takes the else branch.
            if (pixels >= vipThreshold && vipPromptPending) {

                activity.lifecycleScope.launch {
                    selectedByUser = true
                    vipPromptPending = false
                    selectedPixels = pixels
                    onSizeSelected?.invoke(formatPixels(pixels))
                }
                dismiss()

            } else {
                selectedPixels = pixels
                onSizeSelected?.invoke(formatPixels(pixels))
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply {

            val display = windowManager.defaultDisplay
            attributes.apply {
                val widthRatio = 0.8f
                // The width is 80% of the display width, rounded; a 1080-pixel display gives 864.
                // The current height is kept.
                val dialogWidth = (display.width * widthRatio).roundToInt()
                setLayout(dialogWidth, height)
            }
        }

        if (initialized) {
            return
        }

        binding.tvTitle.text?.apply {
            if (isNotEmpty()) {
                // Drops the title's last character once per view; an empty title is left as it is.
                binding.tvTitle.text = subSequence(0, length - 1)
            }
        }

        binding.tvCancel.setOnClickListener(DialogClickListener(this))

        binding.rvMaximumPixel.adapter = MaximumPixelAdapter(
            mutableListOf(
            100_000_000,
            130_000_000,
            150_000_000,
            200_000_000,
            250_000_000,
            300_000_000
        )
        ).apply {
            setOnItemClickListener(this@MaximumPixelSelectDialog)
        }

        (binding.root.parent as? ViewGroup)?.apply {
            // Queued on the parent's message queue, so it runs after the current pass rather than
            // immediately.
            post(ParentLayoutRunnable(this))
        }

        initialized = true
    }

    inner class MaximumPixelAdapter constructor(list: MutableList<Int>) : BaseQuickAdapter<Int, BaseDataBindingHolder<ItemMaximumPixelBinding>>(
        R.layout.item_maximum_pixel, list
    ) {
        override fun convert(holder: BaseDataBindingHolder<ItemMaximumPixelBinding>, item: Int) {
            holder.dataBinding?.apply {
                pixelText.text = formatPixels(item)
                vipFlagText.visibility = if (item >= vipThreshold) View.VISIBLE else View.GONE
                // The last row hides its underscoreView; every other row shows it.
                underscoreView.visibility = if (holder.layoutPosition == itemCount - 1) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Integer division drops remainders. In the Chinese locale, 250_000_000 gives 2 and 5, so
     * "2.5亿", and 100_000_000 gives "1亿". In other locales, 250_000_000 gives "250 million".
     */
    fun formatPixels(pixels: Int): String {
        return if (ChineseLocaleChecks.getChinese()) {
            val hundredMillions = pixels / 100_000_000
            val tenMillions = pixels % 100_000_000 / 10_000_000
            if (tenMillions == 0) {
                "${hundredMillions}亿"
            } else {
                "$hundredMillions.${tenMillions}亿"
            }
        } else {
            val millionPixels = pixels / 1_000_000
            "${millionPixels} million"
        }
    }

    /**
     * Removes and re-adds the fragment with state loss allowed, setting mDismissed to false and
     * mShownByMe to true by reflection before the add. Any exception, such as a missing field, is
     * printed and stops every step that follows it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mDismissed.isAccessible = true
            mDismissed.setBoolean(this, false)
            mShownByMe.isAccessible = true
            mShownByMe.setBoolean(this,true)
            manager.beginTransaction().add(this,tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
