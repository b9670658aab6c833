/*
 * Holds a professional player's identity, image key and role text. It is parsed from JSON by a
 * generated Moshi adapter and passed between Android components as a Parcelable. Helpers turn the
 * raw role text into a Role value, build a display name from a string resource, and tell
 * placeholder image keys apart from real ones.
 */
package com.dormetec.fenteria.esports.objs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * Every property is nullable and has no default, so the generated adapter can always call the
 * primary constructor.
 */
@JsonClass(generateAdapter = true)
data class EsportsPlayer(
    val id: String?,
    val summonerName: String?,
    val firstName: String?,
    val lastName: String?,
    val image: String?,
    val role: String?
) : Parcelable {


    /**
     * Fills the full_name string resource with firstName and lastName as its format arguments.
     */
    fun getFullName(context: Context): String {
        return context.getString(R.string.full_name, firstName, lastName)
    }

    /**
     * Lowercases with Locale.US, so "Top" and "TOP" both match. Note that "bottom", not "bot",
     * maps to BOT. Null or unrecognised text gives Role.NONE.
     */
    fun toRole(): Role {
        return when (role?.lowercase(Locale.US)) {
            "top" -> Role.TOP
            "jungle" -> Role.JUNGLE
            "bottom" -> Role.BOT
            "mid" -> Role.MID
            "support" -> Role.SUPPORT
            else -> Role.NONE
        }
    }

    /**
     * The two marker names are compared ignoring case. Any other value, including an empty string,
     * counts as a real image.
     */
    fun hasRealImage(): Boolean {
        if (image == null) return false
        if (image.equals("silhouette_transparent", true)) return false
        if (image.equals("placeholder", true)) return false
        return true
    }

    /**
     * Reads six strings in the same order that writeToParcel writes them, so the two methods must
     * change together.
     */
    companion object CREATOR : Parcelable.Creator<EsportsPlayer> {
        override fun createFromParcel(parcel: Parcel): EsportsPlayer {
            return EsportsPlayer(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EsportsPlayer?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(summonerName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(image)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }
}
