/*
 * Holds one team's details, every one of them nullable, and flattens them to an Android Parcel and
 * back. writeToParcel and Creator.createFromParcel must handle the fields in the same order. A
 * Parcel is read by position, so any mismatch shifts every later value. Nullable nested values are
 * preceded by an int flag, 0 for null and 1 for present.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EsportsTeam(
    val id: String?,
    val slug: String?,
    val name: String?,
    val code: String?,
    val image: String?,
    val alternativeImage: String?,
    val backgroundImage: String?,
    val homeLeague: TeamLeagueRef?,
    val players: List<EsportsPlayer>?,
    val status: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(slug)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeString(image)
        dest.writeString(alternativeImage)
        dest.writeString(backgroundImage)
        if (homeLeague == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            homeLeague.writeToParcel(dest, flags)
        }
        // Two players are written as 1, then 2, then each player's own fields; a null list is a
        // single 0.
        if (players == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(players.size)
            players.forEach { (it as EsportsPlayer).writeToParcel(dest, flags) }
        }
        dest.writeString(status)
    }

    class Creator : Parcelable.Creator<EsportsTeam> {
        override fun createFromParcel(parcel: Parcel): EsportsTeam {
            return EsportsTeam(
                id = parcel.readString(),
                slug = parcel.readString(),
                name = parcel.readString(),
                code = parcel.readString(),
                image = parcel.readString(),
                alternativeImage = parcel.readString(),
                backgroundImage = parcel.readString(),
                homeLeague = parcel.readInt().takeIf { it != 0 }?.let { TeamLeagueRef.CREATOR.createFromParcel(parcel) },
                players = if (parcel.readInt() != 0) {
                    // The count follows the presence flag, matching the order writeToParcel uses.
                    val size = parcel.readInt()
                    val list = ArrayList<EsportsPlayer>(size)
                    var i = 0
                    // reads `size` players into the list
                    while (i != size) {
                        list.add(EsportsPlayer.CREATOR.createFromParcel(parcel))
                        i += 1
                    }
                    list
                } else null,
                status = parcel.readString()
            )
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<EsportsTeam>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsportsTeam> = Creator()
    }
}
