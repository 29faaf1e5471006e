package model

import info.ImageInfo

/**
 * A folder of the album popup. Fields are plain Java fields for the data binding and the click
 * listeners; checked marks the folder shown in the grid.
 */
class AlbumFolder {
    @JvmField
    var name: String? = null

    @JvmField
    var path: String? = null

    @JvmField
    var albumFiles: MutableList<ImageInfo> = ArrayList()

    @JvmField
    var isAllFolder = false

    @JvmField
    var checked = false
}
