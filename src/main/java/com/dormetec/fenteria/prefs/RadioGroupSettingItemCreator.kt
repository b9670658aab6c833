/*
 * Rebuilds a RadioGroupSettingItem from a Parcel by reading, in order, an icon presence flag and
 * the icon, the title, the description, an option count and then that many options. These reads
 * must follow the order in which the item was written.
 */
package com.dormetec.fenteria.prefs

import android.os.Parcel
import android.os.Parcelable

class RadioGroupSettingItemCreator : Parcelable.Creator<RadioGroupSettingItem> {

    override fun createFromParcel(parcel: Parcel): RadioGroupSettingItem {
        val icon = if (parcel.readInt() == 0) null else parcel.readInt()
        val title = parcel.readString()!!
        val description = parcel.readString()
        val size = parcel.readInt()
        val options = ArrayList<RadioGroupSettingItem.RadioGroupOption>(size)
        for (i in 0 until size) {
            options.add(RadioGroupSettingItem.RadioGroupOption.CREATOR.createFromParcel(parcel))
        }
        return RadioGroupSettingItem(icon, title, description, options)
    }

    override fun newArray(size: Int) = arrayOfNulls<RadioGroupSettingItem>(size)
}
