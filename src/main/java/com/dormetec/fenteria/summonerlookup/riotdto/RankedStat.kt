/*
 * Models a long-valued ranked statistic as a sealed pair of Parcelable variants, so either form
 * can be sent in an Android Parcel. One variant holds a bare value and the other also carries a
 * match id. Each variant writes its own fields, and its CREATOR reads them back in the same order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable

sealed class RankedStat : Parcelable {
  abstract val stat: Long
  data class Stat(override val stat: Long) : RankedStat() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(stat)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Stat> {
        override fun createFromParcel(parcel: Parcel) = Stat(parcel.readLong())
        // Returns an array of nulls of the requested size for the Parcelable framework to fill.
        override fun newArray(size: Int)  = arrayOfNulls<Stat>(size)
      }
    }
  }

  class StatWithMatchRef(
    val matchId: String,
    override val stat: Long
  ) : RankedStat() {
    override fun describeContents(): Int {
      return 0
    }

    /**
     * Equality and hash both cover stat and matchId, so two instances with the same value from the
     * same match compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StatWithMatchRef) return false

      if (stat != other.stat) return false
      if (matchId != other.matchId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = stat.hashCode()
      result = 31 * result + matchId.hashCode()
      return result
    }

    override fun toString(): String {
      return "StatWithMatchRef(stat=$stat, matchId=$matchId)"
    }

    /**
     * Writes stat before matchId, and createFromParcel reads them in that order, so changing only
     * one side mixes up the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(stat)
      dest.writeString(matchId)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<StatWithMatchRef> {
        override fun createFromParcel(parcel: Parcel): StatWithMatchRef {
          val stat = parcel.readLong()
          val matchId = parcel.readString()!!
          return StatWithMatchRef(matchId, stat)
        }

        override fun newArray(size: Int) = Array<StatWithMatchRef?>(size) { null }
      }
    }
  }
}
