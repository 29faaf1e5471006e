/*
 * Handles the grade dialog's three buttons for MainActivity. Both rating buttons first dismiss the
 * dialog held in dialogRef, which may still be null. They then open the app market for the
 * activity's package, or show R.string.no_market when no market app exists, and record with
 * setGradeShowed(true). onGood and onBad follow the same steps.
 */
package app.util3

import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.core.setGradeShowed
import com.ralbenex.longpictures.BaseApp
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.dialog.GradeDialog
import com.ralbenex.longpictures.mainpager.MainActivity
import kotlin.jvm.internal.Ref

class GradeDialogActions(
    val dialogRef: Ref.ObjectRef<DialogFragment?>,
    val activity: MainActivity
    ) : GradeDialog.GradeDialogListener {

    override fun onGood() {
        dialogRef.element?.dismiss()
        // Two different literals are compared, so isHuawei is false and openMarket always receives
        // false.
        val isHuawei = "google" == "huawei"
        if (activity.hasMarketApp(BaseApp.getInstance())) {
            MainActivity.openMarket(
                activity,
                activity,
                activity.packageName,
                isHuawei
            )
        } else {
            Toast.makeText(
                activity,
                activity.getString(
                    R.string.no_market
                ), Toast.LENGTH_SHORT
            ).show()
        }
        // Runs whether or not a market was found, so grading counts as shown either way.
        setGradeShowed(true)
    }

    override fun onBad() {
        dialogRef.element?.dismiss()
        val isHuawei = "google" == "huawei"
        if (activity.hasMarketApp(BaseApp.getInstance())) {
            MainActivity.openMarket(
                activity,
                activity,
                activity.packageName,
                isHuawei
            )
        } else {
            Toast.makeText(
                activity,
                activity.getString(
                    R.string.no_market
                ), Toast.LENGTH_SHORT
            ).show()
        }
        setGradeShowed(true)
    }

    /**
     * Does not call setGradeShowed, so closing leaves the grade state unchanged.
     */
    override fun onClose() {
        dialogRef.element?.dismiss()
    }
}
