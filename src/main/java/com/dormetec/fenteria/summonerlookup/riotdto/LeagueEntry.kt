/*
 * Holds MiniSeriesInfo, a nested value that Moshi can decode and Android can pass through a
 * Parcel. Each nullable Int is written as a presence flag, 0 for null or 1 followed by the value,
 * then progress is written as a string. CREATOR reads the values back in the same order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable


import com.squareup.moshi.JsonClass

class LeagueEntry {
   @JsonClass(
      generateAdapter = true
   )
   /**
    * The defaults apply only when an argument is omitted; an explicit null stays null.
    */
   class MiniSeriesInfo(val target: Int? = 0, val wins: Int? = 0, val losses: Int? = 0, val progress: String? = null) : Parcelable {
      override fun describeContents(): Int {
         return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
         if (target == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1); dest.writeInt(target)
         }
         if (wins == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1); dest.writeInt(wins)
         }
         if (losses == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1); dest.writeInt(losses)
         }
         dest.writeString(progress)
      }

      companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<MiniSeriesInfo> = object : Parcelable.Creator<MiniSeriesInfo> {
            override fun createFromParcel(parcel: Parcel): MiniSeriesInfo {
               // Arguments are evaluated left to right, so each flag is read before its value. For
               // example, target 3, wins null and losses 1 arrive as the ints 1, 3, 0, 1, 1.
               return MiniSeriesInfo(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MiniSeriesInfo?> {
               return arrayOfNulls(size)
            }
         }
      }
   }
}
