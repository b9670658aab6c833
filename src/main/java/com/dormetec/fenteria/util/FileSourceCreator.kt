/*
 * Rebuilds ImageSource.FileSource objects from a parcel by reading back a serialized File, and
 * sizes arrays of them.
 */
package com.dormetec.fenteria.util

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class FileSourceCreator : Parcelable.Creator<ImageSource.FileSource> {
    override fun createFromParcel(parcel: Parcel) = ImageSource.FileSource(parcel.readSerializable() as File)
    override fun newArray(size: Int) = arrayOfNulls<ImageSource.FileSource>(size)
}
