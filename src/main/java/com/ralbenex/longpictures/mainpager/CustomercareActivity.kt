/*
 * Shows the customer layout and hands ibtContact clicks to a DialogClickListener built on this
 * activity. The binding stays local because nothing outside onCreate reads it.
 */
package com.ralbenex.longpictures.mainpager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityCustomerBinding
import app.ui.click.DialogClickListener

class CustomercareActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCustomerBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_customer)

        binding.ibtContact.setOnClickListener(DialogClickListener(this))
    }
}
