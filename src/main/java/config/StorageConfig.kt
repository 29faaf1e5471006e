package config

import android.os.Build

/**
 * With scoped storage (API 29+) the content uri is loaded before the file path.
 */
object StorageConfig {

    @JvmStatic
    val preferUri: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
