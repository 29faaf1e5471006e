/*
 * Runs a three-page image-stitching flow (album picker, added-images page, stitching editor) in
 * one container, swapping pages by show and hide. On start it asks for storage permission. Pages
 * are built only when the result for request code 0 reports every permission granted:
 * initFragments then loads media, registers each Observer page with the shared Switcher, and loads
 * all pages as roots with page 0 shown. The public switch methods all pass through switchFragment.
 * Once one switch has happened, only the page last switched to may request the next switch.
 */
package com.ralbenex.longpictures

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.ralbenex.longpictures.base.BaseActivity
import com.ralbenex.longpictures.base.BaseFragment
import com.ralbenex.longpictures.databinding.ActivityLordeVoStitchingBinding
import com.ralbenex.longpictures.dialog.BackDialog
import com.ralbenex.longpictures.fragment.add.AddImageFragment
import com.ralbenex.longpictures.fragment.album.AlbumFragment
import com.ralbenex.longpictures.fragment.album.MediaService
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import common.StoragePermissions
import java.util.Observer
import observer.Switcher
import observer.SwitcherProvider
import app.util.PermissionHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator
import permissions.dispatcher.PermissionUtils

class LordeVoStitchingActivity : BaseActivity<ActivityLordeVoStitchingBinding>(),
    SwitcherProvider {

    /** 权限申请 */
    private val permissionHelper by lazy {
        // Built lazily and used only after a denial. Its PermissionCallback either requests again
        // or closes this activity.
        PermissionHelper(
            this,
            PermissionCallback(this),
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** 返回弹窗 */
    private val exitDialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setMessage(R.string.whether_to_exit)
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> finish() }
            .setNegativeButton(R.string.dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    /**
     * Asks before leaving. Confirming runs the superclass back handling, and cancelling only
     * dismisses the dialog.
     */
    override fun onBackPressedSupport() {
        BackDialog("是否退出").apply {
            listener = object : BackDialog.BackDialogListener {
                override fun onConfirm(backDialog: BackDialog) {
                    // The qualified super call runs the inherited back behaviour instead of this
                    // override, which would just open another dialog.
                    super@LordeVoStitchingActivity.onBackPressedSupport()
                }

                override fun onCancel(backDialog: BackDialog) {
                    backDialog.dismiss()
                }
            }
        }.show(supportFragmentManager, "")
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator(
            R.anim.anim_enter_top_translate,
            R.anim.anim_exit_bottom_translate
        )
    }

    override fun initData() {
        // Pages are not created here. They appear only when the permission result arrives in
        // onRequestPermissionsResult.
        StoragePermissions.request(this)//申请
        Log.e("fxr","================${intent.getIntExtra("pos",1)}")
    }

    //相册选择
    val fragments by lazy {
        // A missing "pos" extra falls back to 1, which is passed to AlbumFragment.
        val pos = intent.getIntExtra("pos",1)
        val extras = Bundle()
        val builder = PagingAlbumFragment.Builder(1)
            .withCanSwitchMultiple(false)
            .withCanMultipleChoice(true)
            .withCanOpenCamera(false)
            .markAsRootView()
            .withDefaultMultipleChoice(true)
        val albumFragment = AlbumFragment(pos).apply {
            arguments = extras
        }
        // This is put after the Bundle is set as arguments, but it still reaches the fragment
        // because the fragment holds the same Bundle object.
        extras.putParcelable("BuilderKey", builder)
        // The array order defines the indices the switch methods use: 0 album, 1 added images, 2
        // stitching.
        arrayOf<BaseFragment<*>>(
            albumFragment,
            AddImageFragment().apply { arguments = Bundle() },
            LordeVoStitchingFragment().apply { arguments = Bundle() }
        )
    }

    /**
     * Shared with pages through provideSwitcher, and filled with the Observer pages in
     * initFragments.
     */
    val switcher by lazy {
        Switcher()
    }

    override fun provideSwitcher() = switcher

    override fun getLayoutId(): Int {
        return R.layout.activity_long_picture_stitching
    }

    /**
     * Stays -1 until the first switch, then holds the index of the page that asked for the switch.
     */
    var selectedIndex = -1

    var currentFragment: BaseFragment<*>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A result for request code 7534 triggers a new storage permission request.
            7534 -> StoragePermissions.request(this)
        }
    }

    override fun isFullScreen() = true

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                // An empty result array, as from an interrupted request, counts as a denial.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    initFragments()
                } else {
                    // The dialog mode depends on whether Android would still show a rationale.
                    // After a denial, no rationale usually means the user chose not to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *StoragePermissions.PERMISSIONS)) {
                        permissionHelper.showDialog(true)
                    } else {
                        permissionHelper.showDialog(false)
                    }
                }
            }
        }
    }

    fun initFragments() {
        MediaService.getInstance().load()
        // Clearing first stops a second successful grant from registering the same pages twice.
        switcher.deleteObservers()
        fragments.forEach { if (it is Observer) switcher.addObserver(it) }
        val containerId = binding!!.container.id
        val copies = fragments.copyOf()
        // All three pages go into the container at once, and index 0 is visible first.
        loadMultipleRootFragment(containerId, 0, *copies)
    }

    fun refreshAddImages(fragment: BaseFragment<*>) {
        // If the switch is refused or page 1 is not an AddImageFragment, the method returns
        // without syncing images.
        val shown = switchFragment(1, fragment)
        with(shown as? AddImageFragment ?: return) {
            selectedImages.clear()
            // Replaces the selection with the adapter's current items so both hold the same list.
            selectedImages.addAll(adapter.data)
        }
    }

    fun showFragment(fragment: BaseFragment<*>, lockSelection: Boolean) {
        if (lockSelection) {
            // If page 0 is not an AlbumFragment, nothing is switched.
            val albumFragment = fragments[0] as? AlbumFragment ?: return
            run {
                // isSelectionLocked stops a second switch to the album while one is still running.
                if (!albumFragment.isSelectionLocked) {
                    albumFragment.isSelectionLocked = true
                    switchFragment(0, fragment)
                    // The lock is released as soon as the synchronous switch returns.
                    albumFragment.isSelectionLocked = false
                }
            }
        } else {
            // This path switches to the album with no lock check.
            switchFragment(0, fragment)
        }
    }

    fun showStitchingFragment(fragment: BaseFragment<*>) {
        switchFragment(2, fragment)
    }

    /**
     * Refuses with null for index -1, or when a fragment is already shown and the caller is not
     * that fragment. The first switch is always allowed. Any index outside 0..2 throws.
     */
    fun switchFragment(index: Int, fragment: BaseFragment<*>?): BaseFragment<*>? {
        if (index == -1) return null
        if (currentFragment != null && currentFragment != fragment) return null
        // Records the caller's position, not the target's. For example, the album (0) opening
        // index 2 sets selectedIndex to 0. A caller that is not in the array gives -1.
        selectedIndex = fragments.indexOf(fragment)
        val target = fragments[index]
        // Shows the target page and hides the calling page.
        showHideFragment(target, fragment)
        // The next switch must pass this page as the caller, or switchFragment returns null.
        currentFragment = target
        return target
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
