package app.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ralbenex.longpictures.R

/**
 * Dialog shown when a permission is refused: retry, or the app settings (request code 7534) once
 * the user chose "don't ask again"; cancel goes to the callback in both cases.
 */
class PermissionHelper(
    private val activity: FragmentActivity,
    private val callback: Callback,
    vararg permissions: String
) {
    interface Callback {
        fun onRetry()

        fun onCancel()
    }

    fun showDialog(goToSettings: Boolean) {
        AlertDialog.Builder(activity)
            .setMessage(if (goToSettings) R.string.permission_storage_settings else R.string.permission_storage_rationale)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                if (goToSettings) {
                    activity.startActivityForResult(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
                        7534
                    )
                } else {
                    callback.onRetry()
                }
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> callback.onCancel() }
            .show()
    }
}
