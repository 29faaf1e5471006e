/*
 * Shows the login layout and sends ibtn6 clicks to a NavClickListener built on this activity; the
 * binding is kept in a public lateinit field set in onCreate.
 */
package com.ralbenex.longpictures.mainpager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityLoginBinding
import app.ui.click.NavClickListener

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.ibtn6.setOnClickListener(NavClickListener(this))
    }

    lateinit var binding: ActivityLoginBinding
}
