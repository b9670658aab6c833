/*
 * A parcelable record pairing a BuildConcentrate with a database id and creation and modification
 * times. The three longs are written first, and the build follows.
 */
package com.dormetec.fenteria.build

import android.os.Parcel
import android.os.Parcelable

data class DbBcEntry(
    val dbId: Long,
    val creationTime: Long,
    private val modifiedTime: Long,
    val bc: BuildConcentrate
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(dbId)
        dest.writeLong(creationTime)
        dest.writeLong(modifiedTime)
        bc.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DbBcEntry> = object : Parcelable.Creator<DbBcEntry> {
            override fun createFromParcel(source: Parcel): DbBcEntry {
                // Reads fields in the same order writeToParcel wrote them. The nested build is
                // restored through its own CREATOR.
                return DbBcEntry(
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    BuildConcentrate.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<DbBcEntry?> {
                return arrayOfNulls<DbBcEntry?>(size)
            }
        }
    }
}
