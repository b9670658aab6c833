/*
 * Carries one champion's mastery values across Android Parcels: writeToParcel writes a byte flag,
 * four ints and three longs, and the Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order. Six of the eight fields have getters; playerId and lastPlayTime travel
 * only through the parcel.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto;

import android.os.Parcel;
import android.os.Parcelable;

public class ChampionMasteries implements Parcelable {
    private final long championPointsUntilNextLevel;
    private final boolean chestGranted;
    private final long championPointsSinceLastLevel;
    private final int championId;
    private final int championPoints;
    private final int championLevel;
    private final int playerId;
    private final long lastPlayTime;

    /**
     * Reads must keep the same order and types as writeToParcel, or values land silently in the
     * wrong fields. Any nonzero byte becomes true.
     */
    public ChampionMasteries(Parcel in) {
        chestGranted = in.readByte() != 0;
        championLevel = in.readInt();
        championPoints = in.readInt();
        championId = in.readInt();
        playerId = in.readInt();
        championPointsUntilNextLevel = in.readLong();
        championPointsSinceLastLevel = in.readLong();
        lastPlayTime = in.readLong();
    }

    public int getChampionId() {
        return championId;
    }

    public int getChampionLevel() {
        return championLevel;
    }

    public int getChampionPoints() {
        return championPoints;
    }

    public long getChampionPointsSinceLastLevel() {
        return championPointsSinceLastLevel;
    }

    public long getChampionPointsUntilNextLevel() {
        return championPointsUntilNextLevel;
    }

    public boolean isChestGranted() {
        return chestGranted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout the Parcel constructor reads back, so a new field has to
        // go at the same position in both.
        dest.writeByte((byte) (chestGranted ? 1 : 0));
        dest.writeInt(championLevel);
        dest.writeInt(championPoints);
        dest.writeInt(championId);
        dest.writeInt(playerId);
        dest.writeLong(championPointsUntilNextLevel);
        dest.writeLong(championPointsSinceLastLevel);
        dest.writeLong(lastPlayTime);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ChampionMasteries> CREATOR = new Creator<ChampionMasteries>() {
        @Override
        public ChampionMasteries createFromParcel(Parcel in) {
            return new ChampionMasteries(in);
        }

        @Override
        public ChampionMasteries[] newArray(int size) {
            return new ChampionMasteries[size];
        }
    };
}
