package info

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One picked or listed image: the album's media file, the add and editor screens' item and the
 * crop screen's "FILE_NAME" extra. Only uri and path travel in a Parcel.
 */
open class ImageInfo(@JvmField var uri: Uri? = null, @JvmField var path: String? = null) : Parcelable {

    /** MediaStore id; -1 for the camera tile. */
    var id: Long = 0

    var isSelectable = true

    /** Index in the album's selection, -1 when not selected. */
    var selectedPosition = -1

    var selected = false

    fun isEmpty() = uri == null && path == null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel) =
            ImageInfo(parcel.readParcelable(Uri::class.java.classLoader), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<ImageInfo>(size)
    }
}
