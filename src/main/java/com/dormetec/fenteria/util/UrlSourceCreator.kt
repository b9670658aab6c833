/*
 * Rebuilds ImageSource.UrlSource objects from a parcel by reading one string, and sizes arrays of
 * them.
 */
package com.dormetec.fenteria.util

import android.os.Parcel
import android.os.Parcelable

class UrlSourceCreator : Parcelable.Creator<ImageSource.UrlSource> {
    override fun createFromParcel(parcel: Parcel) = ImageSource.UrlSource(parcel.readString())
    override fun newArray(size: Int) = arrayOfNulls<ImageSource.UrlSource>(size)
}
