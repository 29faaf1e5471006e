package app.save

import java.io.File

interface SaveJob {
    /**
     * A null result means no file was written; progress values are passed through onProgress.
     * maxPixels caps width times height of the result.
     */
    suspend fun save(onProgress:suspend (Int) -> Unit, maxPixels: Int = 100_000_000):File?
}
