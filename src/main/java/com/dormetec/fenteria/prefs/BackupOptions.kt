/*
 * Holds four flags that choose which groups of data a backup covers. It writes them to a Parcel as
 * four ints, 1 for true and 0 for false, in declaration order.
 */
package com.dormetec.fenteria.prefs

import android.os.Parcel
import android.os.Parcelable
import app.settings.SettingsParcelCreator

data class BackupOptions(
    val backupPreferences: Boolean,
    val backupFavorites: Boolean,
    val backupBuilds: Boolean,
    val backupTft: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (backupPreferences) 1 else 0)
        dest.writeInt(if (backupFavorites) 1 else 0)
        dest.writeInt(if (backupBuilds) 1 else 0)
        dest.writeInt(if (backupTft) 1 else 0)
    }

    companion object {
        /**
         * Reading goes through the shared creator selected by 0, so it has to follow the field
         * order written above.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BackupOptions> = SettingsParcelCreator(0) as Parcelable.Creator<BackupOptions>
    }
}
