package source

import info.ImageInfo

enum class SourceType { SD }

/**
 * A picked album file with where it came from.
 */
class ImageSource(val type: SourceType, val file: ImageInfo)
