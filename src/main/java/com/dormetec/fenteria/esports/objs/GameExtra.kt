/*
 * Holds optional extra data for a game: a VodData, four MatchRef nested types and a list of
 * GameEventPlayerSelector. It flattens this data into an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel share one layout: for each field, in declaration order, an int flag (0
 * for null, 1 for present) followed by that field's own parcel data. Any change to one side must
 * be mirrored on the other, or every later field is read from the wrong offset.
 */
package com.dormetec.fenteria.esports.objs

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameExtra(
    val vod: VodData?,
    val mh: MatchRef.MatchHistoryInfo?,
    val qq: MatchRef.QqMatchRef?,
    val lp: MatchRef.LpMatchHistoryInfo?,
    val fake: MatchRef.FakeMatchHistoryInfo?,
    val players: List<GameEventPlayerSelector>?
) : Parcelable {
    /**
     * Returns 0, so the parcelled contents are marked as holding no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: with vod null and mh present this writes 0, then 1 followed by mh's own data,
        // and the reader consumes them in that same order.
        if (vod == null)
            dest.writeInt(0);
        else {
            dest.writeInt(1);
            vod.writeToParcel(dest, flags);
        }
        if (mh == null)
            dest.writeInt(0);
        else {
            dest.writeInt(1);
            mh.writeToParcel(dest, flags);
        }
        if (qq == null)
            dest.writeInt(0);
        else {
            dest.writeInt(1);
            qq.writeToParcel(dest, flags);
        }
        if (lp == null)
            dest.writeInt(0);
        else {
            dest.writeInt(1);
            lp.writeToParcel(dest, flags);
        }
        if (fake == null)
            dest.writeInt(0);
        else {
            dest.writeInt(1);
            fake.writeToParcel(dest, flags);
        }
        if (players == null)
            dest.writeInt(0);
        else {
            // presence flag, then the list size, then each item
            dest.writeInt(1)
            // An empty list writes 1 then 0 and reads back as an empty list, not as null.
            dest.writeInt(players.size)
            val iter = players.iterator()
            while (iter.hasNext()) {
                iter.next().writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the platform
     * looks up to rebuild it from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GameExtra> {
        override fun createFromParcel(parcel: Parcel): GameExtra {
            // Kotlin evaluates these arguments left to right, so each readInt flag is taken just
            // before the data it guards. Any nonzero flag counts as present.
            return GameExtra(
                if (parcel.readInt() == 0) null else VodData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<MatchRef.MatchHistoryInfo>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<MatchRef.QqMatchRef>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<MatchRef.LpMatchHistoryInfo>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<MatchRef.FakeMatchHistoryInfo>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // The size read here preallocates the list and drives exactly that many item
                    // reads.
                    val size = parcel.readInt()
                    val list = ArrayList<GameEventPlayerSelector>(size)
                    for (i in 0 until size) {
                        list.add(GameEventPlayerSelector.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<GameExtra?> {
            return arrayOfNulls(size)
        }
    }
}
