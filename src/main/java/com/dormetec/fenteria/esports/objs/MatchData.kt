/*
 * Holds a match with a required id, teams and strategy and an optional games list. It can be
 * flattened into an Android Parcel and rebuilt through CREATOR. writeToParcel and
 * Creator.createFromParcel must agree on a fixed layout: the id string, the team count, then for
 * each team a 0/1 presence flag and that team's own data, then the strategy, then a 0/1 flag for
 * games and, if present, the same count-and-flag layout. equals and hashCode both use all four
 * fields, so instances with equal contents act as the same key in sets and maps.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MatchData(
    val id: String,
    val teams: List<MatchTeamData?>,
    val strategy: MatchStrategy,
    val games: List<GameExtra?>?,
):  Parcelable {
    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /** Write your object's data to the passed-in Parcel  */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        //id
        dest.writeString(id)
        //teams
        dest.writeInt(teams.size)
        // The count is written before the elements because the reader needs it to know how many
        // entries follow.
        val iteratorteams: Iterator<*> = teams.iterator()
        while (iteratorteams.hasNext()) {
            val next = iteratorteams.next() as MatchTeamData?
            if (next == null) {
                // A 0 flag marks a null entry and no data follows it. For example, teams [A, null]
                // writes 2, 1, A's fields, 0.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                next.writeToParcel(dest, flags)
            }
        }
        //strategy
        strategy.writeToParcel(dest, flags)
        //games
        if (games == null) {
            //writing null
            dest.writeInt(0)
        } else {
            //writing non null
            dest.writeInt(1)
            // The leading flag separates a null list from an empty one: null writes just 0, while
            // an empty list writes 1 then 0.
            dest.writeInt(games.size)
            val iteratorgames: Iterator<*> = games.iterator()
            while (iteratorgames.hasNext()) {
                val next = iteratorgames.next() as GameExtra?
                if (next == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    next.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchData) return false
        if (id != other.id) return false
        // List equality compares element by element, in order, so the same teams in a different
        // order are not equal.
        if (teams != other.teams) return false
        if (strategy != other.strategy) return false
        if (games != other.games) return false
        return true
    }

    override fun toString(): String {
        return "MatchData(id=" + id + ", teams=" + teams + ", strategy=" + strategy + ", games=" + games + ")"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + teams.hashCode()
        result = 31 * result + strategy.hashCode()
        // A null games list contributes 0, keeping hashCode consistent with equals when both sides
        // are null.
        result = 31 * result + (if (games == null) 0 else games.hashCode())
        return result
    }

    class Creator : Parcelable.Creator<MatchData> {

        /** Create a new object from the passed in Parcel  */
        override fun createFromParcel(parcel: Parcel): MatchData {
            // Arguments are evaluated in order, which matches the order the fields were written;
            // reordering them would misread the parcel.
            return MatchData(
                id = parcel.readString()!!,
                teams = run {
                    val list = mutableListOf<MatchTeamData?>()
                    // The count is read once, when the range is built, before the first element's
                    // flag.
                    for (idx in 0 until parcel.readInt()) {
                        list.add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    MatchTeamData.CREATOR.createFromParcel(parcel)
                                }
                        )
                    }
                    list
                },
                strategy = MatchStrategy.CREATOR.createFromParcel(parcel),
                games = run {
                    // The presence flag for games is read before its count, mirroring the write
                    // side.
                    if(parcel.readInt() == 0) {
                        null
                    } else {
                        val list = mutableListOf<GameExtra?>()
                        for (idx in 0 until parcel.readInt()) {
                            list.add(
                                if(parcel.readInt() == 0) {
                                    null
                                } else {
                                    GameExtra.CREATOR.createFromParcel(parcel)
                                }
                            )
                        }
                        list
                    }
                }
            )
        }

        /**
         * Create a new array of the Parcelable object.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable object, with every entry null.
         */
        override fun newArray(size: Int): Array<MatchData?> {
            // Every slot starts null; the Parcel machinery fills the slots itself.
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up the
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MatchData> = Creator()
    }
}
