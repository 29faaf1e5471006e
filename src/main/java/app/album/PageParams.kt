/*
 * Query parameters for one album page: media type, bucket, limit, direction and sort order.
 */
package app.album

data class PageParams(
    val type: Int,
    val bucket: String?,
    var limit: Int? = 0,
    val reverse: Boolean = false,
    var sortOrder: Int = -1,
) {
    override fun toString(): String {
        return super.toString()
    }
}
