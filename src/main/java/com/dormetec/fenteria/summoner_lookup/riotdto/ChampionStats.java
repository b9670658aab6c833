/*
 * Pairs a champion id with its AggregatedStats and makes the pair Parcelable: the id is written as
 * an int, then stats through writeValue, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto;

import android.os.Parcel;
import android.os.Parcelable;

public class ChampionStats implements Parcelable {
    private final AggregatedStats stats;
    private final int id;

    public ChampionStats(int id, AggregatedStats stats) {
        this.id = id;
        this.stats = stats;
    }

    public int getId() {
        return id;
    }

    public AggregatedStats getStats() {
        return stats;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeValue(stats);
    }

    public ChampionStats(Parcel in) {
        id = in.readInt();
        // readValue needs the class loader of AggregatedStats to rebuild the nested object; a null
        // written by writeValue comes back as null.
        stats = (AggregatedStats) in.readValue(AggregatedStats.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChampionStats> CREATOR = new Creator<ChampionStats>() {
        @Override
        public ChampionStats createFromParcel(Parcel in) {
            return new ChampionStats(in);
        }

        @Override
        public ChampionStats[] newArray(int size) {
            return new ChampionStats[size];
        }
    };
}
