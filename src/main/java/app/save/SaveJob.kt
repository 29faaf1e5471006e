package app.save

import java.io.File

interface SaveJob {
    /**
     * A null result means no file was written; progress values are passed through onProgress.
     */
    suspend fun save(onProgress:suspend (Int) -> Unit):File?
}
