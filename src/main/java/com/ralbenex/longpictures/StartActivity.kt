/*
 * Shows the launch screen and, on the first resume of each activity instance, decides whether to
 * ask for privacy consent. Without recorded consent it shows a HintDialog, whose
 * PrivacyHintListener calls delayedStart after the user confirms. With consent it calls
 * delayedStart directly. Either path ends in MainActivity once the delay has passed.
 */
package com.ralbenex.longpictures

import app.ads.AdsShowUtil
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ralbenex.longpictures.databinding.ActivityStartBinding
import com.ralbenex.longpictures.dialog.HintDialog
import com.ralbenex.longpictures.mainpager.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import prefs.SpUtil

class StartActivity : AppCompatActivity() {
    // 3秒后的跳转
    fun delayedStart() {
        Logger.log(Log.ERROR, "test_", "showOS")
        // Opens MainActivity and finishes this screen 3000 ms after the call.
        binding.fl.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 3000L)
    }

    private lateinit var binding: ActivityStartBinding

    private val privacyChecked by lazy {
        AtomicBoolean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.started = INITIAL_STATE
        binding = DataBindingUtil.setContentView<ActivityStartBinding>(
            this,
            R.layout.activity_start
        )
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Guards onResume so the dialog or timer is set up once. A recreated activity starts false
     * again.
     */
    private var started = INITIAL_STATE

    override fun onResume() {
        super.onResume()
        if (!started) {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.startName.text = getString(R.string.app_name)
                Logger.log(Log.ERROR, "test_", AdsShowUtil.adsImpl)
                if (!SpUtil.isPrivacyAgreed()) {
                    Logger.logFlag("test_", SpUtil.isPrivacyAgreed())
                    // The holder lets the listener, made before the dialog exists, dismiss that
                    // dialog later. It is filled just before show.
                    val hintDialogRef = Ref.ObjectRef<DialogFragment?>()
                    val hintDialog = HintDialog(getString(R.string.agree_privacy)).apply {
                        listener = PrivacyHintListener(hintDialogRef, this@StartActivity)
                    }
                    hintDialogRef.element = hintDialog
                    hintDialog.show(supportFragmentManager, "")
                } else {
                    delayedStart()
                }
            }
            // Set right after launching rather than inside the coroutine, so a second onResume
            // before the coroutine runs does not launch it again.
            started = true
        }
    }

    companion object {
        private const val INITIAL_STATE = false
    }
}
