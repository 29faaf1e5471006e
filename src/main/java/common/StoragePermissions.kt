package common

import android.Manifest
import androidx.core.app.ActivityCompat
import com.ralbenex.longpictures.LordeVoStitchingActivity
import permissions.dispatcher.PermissionUtils

/**
 * Storage permission request of the stitching activity: fragments are set up at once when it is
 * granted, otherwise it is asked for with request code 0 (see onRequestPermissionsResult).
 */
object StoragePermissions {
    @JvmField
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmStatic
    fun request(activity: LordeVoStitchingActivity) {
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
            activity.initFragments()
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0)
        }
    }
}
