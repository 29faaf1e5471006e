/*
 * An activity whose only state is the data binding for its register layout, kept in a public
 * field.
 */
package com.ralbenex.longpictures.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityRegisterBinding

/**
 * Shows activity_register through its binding and adds nothing else to AppCompatActivity.
 */
class RegisterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
    }

    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityRegisterBinding
}
