/*
 * Holds one team's side of a match: required name, code and image strings plus optional result and
 * record objects. The generated Moshi adapter parses it from JSON, and it is flattened into a
 * Parcel where each optional object is preceded by an int flag.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchTeamData(
    val name: String,
    val code: String,
    val image: String,
    val result: MatchTeamResult?,
    val record: MatchTeamRecord?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(image)
        // A 0 or 1 flag precedes each nested object so the reader knows whether its fields follow;
        // for a null result only the 0 is written.
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
        if (record == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            record.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchTeamData> {
        override fun createFromParcel(parcel: Parcel): MatchTeamData {
            // The three strings use !! because writeToParcel writes them from non-null fields;
            // each flag is read before deciding whether to read the nested object.
            return MatchTeamData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it != 0) MatchTeamResult.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt().let { if (it != 0) MatchTeamRecord.CREATOR.createFromParcel(parcel) else null }
            )
        }

        override fun newArray(size: Int): Array<MatchTeamData?> {
            return arrayOfNulls(size)
        }
    }
}
