/*
 * Handles the permission dialog's choices: retry requests storage permission again, and cancel
 * closes the stitching activity.
 */
package com.ralbenex.longpictures

import common.StoragePermissions
import app.util.PermissionHelper

class PermissionCallback(
    private val activity: LordeVoStitchingActivity
) : PermissionHelper.Callback {
    override fun onRetry() {
        StoragePermissions.request(activity)
    }

    override fun onCancel() {
        activity.finish()
    }
}
