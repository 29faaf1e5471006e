package androidx.constraintlayout.motion.widget

import androidx.fragment.app.DialogFragment
import app.core.isGradeShowed
import app.util3.GradeDialogActions
import com.ralbenex.longpictures.dialog.GradeDialog
import com.ralbenex.longpictures.mainpager.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Home screen background task: reads the grade flag off the UI thread and, unless the rate prompt
 * was already answered, shows GradeDialog on the UI thread.
 */
class GradePromptTask(private val context: MainActivity, private val mainActivity: MainActivity) : Runnable {

    override fun run() {
        if (isGradeShowed()) {
            return
        }
        context.runOnUiThread {
            // Skipped when the screen has already been left.
            if (mainActivity.supportFragmentManager.isStateSaved) return@runOnUiThread
            // The actions get the dialog through this holder so they can dismiss it.
            val dialogRef = Ref.ObjectRef<DialogFragment?>()
            val gradeDialog = GradeDialog().apply {
                listener = GradeDialogActions(dialogRef, mainActivity)
            }
            dialogRef.element = gradeDialog
            gradeDialog.show(mainActivity.supportFragmentManager, "")
        }
    }
}
