/*
 * Rebuilds RowMeasurements from a parcel as three ints and supplies null-filled arrays for
 * parcelable arrays.
 */
package com.dormetec.fenteria.view

import android.os.Parcel
import android.os.Parcelable

class RowMeasurementsCreator : Parcelable.Creator<AdvancedChampionsView.RowMeasurements> {
    override fun createFromParcel(parcel: Parcel): AdvancedChampionsView.RowMeasurements {
        // Kotlin evaluates arguments left to right, so the reads fill the parameters in the order
        // they were written.
        return AdvancedChampionsView.RowMeasurements(parcel.readInt(), parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<AdvancedChampionsView.RowMeasurements?> {
        return arrayOfNulls<AdvancedChampionsView.RowMeasurements>(size)
    }
}
