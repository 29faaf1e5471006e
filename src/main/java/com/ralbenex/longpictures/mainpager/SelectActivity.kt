/*
 * Hosts the screen for picking images to stitch. One button opens a DialogClickListener and the
 * image button uses a NavClickListener, each built from this activity. The public dialog field is
 * left for other code to set and read.
 */
package com.ralbenex.longpictures.mainpager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import app.ui.click.DialogClickListener
import app.ui.click.NavClickListener
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivitySelectBinding

class SelectActivity : AppCompatActivity() {

    /**
     * 选择并且进行长图拼接的界面
     */

    private lateinit var binding: ActivitySelectBinding

    /**
     * Exposed as a plain JVM field with no getter or setter. It stays null until other code
     * assigns it, since nothing in this class writes it.
     */
    @JvmField
    var dialog: AppCompatDialog? = null

    private companion object{
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select)

        // 展示询问
        binding.selectBtn1.setOnClickListener(
            DialogClickListener(this)
        )

        binding.selectIbtn1.setOnClickListener(
            NavClickListener(this)
        )

    }
}
