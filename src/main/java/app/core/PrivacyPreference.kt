package app.core

import prefs.SpUtil

/**
 * Reads the consent that the privacy dialog stores through SpUtil.putBoolean("privacy", true).
 */
object PrivacyPreference {

    @JvmStatic
    fun getPrivacyAccepted(): Boolean = SpUtil.isPrivacyAgreed()
}

/**
 * Marks the rate prompt as done; GradePromptTask does not show it again once this is true.
 */
fun setGradeShowed(showed: Boolean) {
    SpUtil.putBoolean("grade", showed)
}

fun isGradeShowed(): Boolean = SpUtil.getBoolean("grade")
