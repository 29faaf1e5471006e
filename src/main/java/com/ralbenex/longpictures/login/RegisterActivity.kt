package com.ralbenex.longpictures.login

import androidx.appcompat.app.AppCompatActivity

/**
 * Adds nothing to AppCompatActivity and sets no layout.
 */
class RegisterActivity : AppCompatActivity() {
}
