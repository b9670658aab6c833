/*
 * Holds a game or composition record: a nullable name, an enabled flag, two integer id lists and a
 * timestamp, parcelled so it can travel between Android components. Alias properties read and
 * write these same fields under the names other screens use. writeToParcel and CREATOR must write
 * and read fields in the same order. The active flag is not parcelled, so a recreated object
 * starts with it true.
 */
package com.dormetec.fenteria.lol_composition

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicBoolean

class MatchComposition(
    val name: String?,
    var enabled: Boolean,
    val championIds: ArrayList<Int>,
    val itemIds: ArrayList<Int>,
    var timestamp: Long
) : Parcelable {
    /**
     * isLoaded and detailsLoaded both return this same AtomicBoolean, so setting one sets the
     * other.
     */
    val active: AtomicBoolean = AtomicBoolean(true)

    /** The import's names (ImportGameFromSummonerFragment): a game's match id, its two teams, whether its details are in. */
    val matchId: String? get() = name
    val team1ChampionIds: ArrayList<Int> get() = championIds
    val team2ChampionIds: ArrayList<Int> get() = itemIds
    val isLoaded: AtomicBoolean get() = active
    val detailsLoaded: AtomicBoolean get() = active
    /** DispatchTask kind 14's names: the game's two teams, whether its lanes placed every champion, when it began. */
    val blueTeam: ArrayList<Int> get() = championIds
    val redTeam: ArrayList<Int> get() = itemIds
    /**
     * The setters write straight through to enabled and timestamp, so changes show under both
     * names.
     */
    var isValid: Boolean get() = enabled; set(value) { enabled = value }
    var matchInfo: Long get() = timestamp; set(value) { timestamp = value }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is name, enabled as 1 or 0, a count and the champion ids, a count and the item
     * ids, then the timestamp. createFromParcel reads in this order, so a change here must be made
     * there too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(if (enabled) 1 else 0)

        dest.writeInt(championIds.size)
        for (id in championIds) {
            dest.writeInt(id)
        }

        dest.writeInt(itemIds.size)
        for (id in itemIds) {
            dest.writeInt(id)
        }

        dest.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchComposition> = object : Parcelable.Creator<MatchComposition> {
            override fun createFromParcel(source: Parcel): MatchComposition {
                val name = source.readString()
                val enabled = source.readInt() != 0
                val championIds = ArrayList<Int>()
                // The count read first sets how many following ints go into the list. An empty
                // list writes only its 0 count.
                repeat(source.readInt()) { championIds.add(source.readInt()) }
                val itemIds = ArrayList<Int>()
                repeat(source.readInt()) { itemIds.add(source.readInt()) }
                return MatchComposition(name, enabled, championIds, itemIds, source.readLong())
            }

            // Supplies the typed array the Parcelable machinery uses for lists of this class.
            override fun newArray(size: Int): Array<MatchComposition?> = arrayOfNulls(size)
        }
    }
}
