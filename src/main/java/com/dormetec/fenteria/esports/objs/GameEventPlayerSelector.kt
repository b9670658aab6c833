/*
 * Identifies a player by champion id, team id and name, and compares instances by value. equals
 * and hashCode use the same three fields, so equal selectors hash alike in hash-based collections.
 * It is built from JSON by a generated adapter and moves through a Parcel as two ints followed by
 * one string.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GameEventPlayerSelector(
    val championId: Int,
    val teamId: Int,
    val name: String
) : Parcelable {
    override fun toString(): String {
        return "GameEventPlayerSelector(championId=$championId, teamId=$teamId, name=$name)"
    }

    /**
     * The write order, championId then teamId then name, must match the positional reads in
     * createFromParcel.
     */
    override fun writeToParcel(parcel_: Parcel, parcelableWriteFlags_: Int) {
        parcel_.writeInt(championId)
        parcel_.writeInt(teamId)
        parcel_.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two selectors are equal only when all three fields match. A subclass instance passes the is
     * check.
     */
    override fun equals(other_: Any?): Boolean {
        if (this === other_) return true
        if (other_ !is GameEventPlayerSelector) return false
        if (championId != other_.championId) return false
        if (teamId != other_.teamId) return false
        if (name != other_.name) return false
        return true
    }

    /**
     * The fields are combined with multiplier 31. For example, championId 1, teamId 2 and name "a"
     * (hash 97) give 31*1+2 = 33, then 31*33+97 = 1120.
     */
    override fun hashCode(): Int {
        var result_ = championId
        result_ = 31 * result_ + teamId
        result_ = 31 * result_ + name.hashCode()
        return result_
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameEventPlayerSelector> = object : Parcelable.Creator<GameEventPlayerSelector> {
            override fun createFromParcel(parcel_: Parcel): GameEventPlayerSelector {
                // name is non-null in the constructor, so a null string read from the parcel fails
                // here with a NullPointerException.
                return GameEventPlayerSelector(parcel_.readInt(), parcel_.readInt(), parcel_.readString()!!)
            }

            override fun newArray(size_: Int): Array<GameEventPlayerSelector?> {
                return arrayOfNulls(size_)
            }
        }
    }
}
