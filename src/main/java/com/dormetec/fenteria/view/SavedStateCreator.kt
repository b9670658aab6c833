/*
 * Restores AdvancedChampionsView.SavedState from a parcel in written order: a nested parcelable,
 * then the row measurements, then an int.
 */
package com.dormetec.fenteria.view

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<AdvancedChampionsView.SavedState> {
    override fun createFromParcel(parcel: Parcel): AdvancedChampionsView.SavedState {
        return AdvancedChampionsView.SavedState(
            parcel.readParcelable(AdvancedChampionsView.SavedState::class.java.classLoader),
            AdvancedChampionsView.RowMeasurements.CREATOR.createFromParcel(parcel),
            parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<AdvancedChampionsView.SavedState?> {
        return arrayOfNulls<AdvancedChampionsView.SavedState>(size)
    }
}
