/*
 * A bare activity that only shows the activity_temp layout, with no binding, listeners or state.
 */
package com.ralbenex.longpictures.mainpager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.longpictures.R

class temp : AppCompatActivity() {

    /**
     * 测试用
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp)
    }

}
