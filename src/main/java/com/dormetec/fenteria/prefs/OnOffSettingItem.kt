/*
 * Describes an on/off setting row with an optional icon resource, a title and an optional
 * description. It gives the row value equality, hashing and Parcel support.
 */
package com.dormetec.fenteria.prefs

import android.os.Parcel
import android.os.Parcelable
import app.settings.SettingsParcelCreator

class OnOffSettingItem(
    val icon: Int?,
    val title: String,
    val description: String?,
) : SettingItem() {
    override fun describeContents() = 0

    /**
     * A null icon is written as a single 0 flag; otherwise a 1 flag comes before the icon id, so a
     * reader must check the flag before reading the id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icon)
        }
        dest.writeString(title)
        dest.writeString(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnOffSettingItem) return false

        if (icon != other.icon) return false
        if (title != other.title) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        // A null icon adds 0 to the hash, the same as an icon id of 0, while equals still tells
        // the two apart.
        var result = icon ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnOffSettingItem(icon=$icon, title=$title, description=$description)"
    }

    companion object {
        /**
         * Uses the same creator class as BackupOptions, selected here by 1 instead of 0.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<OnOffSettingItem> = SettingsParcelCreator(1) as Parcelable.Creator<OnOffSettingItem>
    }
}
