/*
 * Subclass of ImageInfo whose id is set to -1 on construction.
 */
package app.album

import info.ImageInfo as BaseFolder

class FolderBase : BaseFolder() {
    init {
        id = -1L
    }
}
