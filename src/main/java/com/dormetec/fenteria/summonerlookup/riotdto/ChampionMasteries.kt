/*
 * Holds one champion's mastery record with every field nullable, filled from JSON by Moshi and
 * moved between Android components as a Parcelable. writeToParcel and CREATOR share one layout:
 * for each field in constructor order, an int flag of 0 for null or 1 for present, followed by the
 * value only when present. Reader and writer must list fields in the same order and with the same
 * int or long width.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionMasteries(

    @Json(name = "chestGranted") val isChestGranted: Boolean?,

    val championLevel: Int?,

    val championPoints: Int?,

    val championId: Int?,

    val playerId: Int?,

    val championPointsUntilNextLevel: Long?,

    val championPointsSinceLastLevel: Long?,

    val lastPlayTime: Long?
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (isChestGranted == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The Boolean is stored as an int, so a present true writes 1, 1 and a present false writes
      // 1, 0.
      dest.writeInt(if (isChestGranted) 1 else 0)
    }

    if (championLevel == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(championLevel)
    }

    if (championPoints == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(championPoints)
    }

    if (championId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(championId)
    }

    if (playerId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(playerId)
    }

    if (championPointsUntilNextLevel == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The last three fields are written as longs; reading one of them as an int would shift
      // every later value.
      dest.writeLong(championPointsUntilNextLevel)
    }

    if (championPointsSinceLastLevel == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(championPointsSinceLastLevel)
    }

    if (lastPlayTime == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(lastPlayTime)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ChampionMasteries> = object : Parcelable.Creator<ChampionMasteries> {
      override fun createFromParcel(source: Parcel): ChampionMasteries {
        // Arguments are evaluated in order, so each flag read is paired with its own value read; a
        // null championLevel consumes one int, a present one consumes two.
        return ChampionMasteries(
            if (source.readInt() == 0) {
              null
            } else {
              // Any nonzero int reads back as true.
              source.readInt() != 0
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readInt()
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readInt()
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readInt()
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readInt()
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readLong()
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readLong()
            },
            if (source.readInt() == 0) {
              null
            } else {
              source.readLong()
            }
        )
      }

      override fun newArray(size: Int): kotlin.Array<ChampionMasteries?> = arrayOfNulls(size)
    }
  }
}
