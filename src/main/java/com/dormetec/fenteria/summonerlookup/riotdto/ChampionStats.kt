/*
 * Lets a champion id and its AggregatedStats travel through an Android Parcel. writeToParcel
 * writes the id and then the stats' own data, and Creator reads them back in that same order, so
 * the two must change together.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable

/**
 * Pairs a champion id with its aggregated stats.
 */
data class ChampionStats(val id: Int, val stats: AggregatedStats) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        stats.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ChampionStats> {
        override fun createFromParcel(parcel: Parcel): ChampionStats {
            return ChampionStats(
                    id = parcel.readInt(),
                    stats = AggregatedStats.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChampionStats?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChampionStats> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }
}
