package app.util

import java.util.Locale

object ChineseLocaleChecks {

    // Device language is Chinese, any script or region
    @JvmStatic
    fun getChinese(): Boolean = Locale.getDefault().language == "zh"

    // Simplified Chinese: script Hans, or no script and region CN or SG
    @JvmStatic
    fun getSimplifiedChinese(): Boolean {
        val locale = Locale.getDefault()
        return getChinese() && (locale.script == "Hans" || locale.script.isEmpty() && (locale.country == "CN" || locale.country == "SG"))
    }
}
