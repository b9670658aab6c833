/*
 * Models a league's standings tree as Android Parcelables: a league holds tournaments, each
 * tournament holds string-keyed breakpoints and brackets, and brackets hold matches and per-roster
 * standings, while matches hold per-team results. Every class writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both sides together. Nested objects travel as typed lists,
 * through writeParcelable, or through ParcelUtils.writeMap for the two tournament maps. The league
 * also offers two lookups over its tournaments: the one with the latest start date, and the first
 * one with a given title.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import util.parcel.ParcelUtils

/**
 * Root of the tree; only the eight constructor properties are parcelled, so the cached most-recent
 * tournament is rebuilt on demand after the object is recreated from a Parcel.
 */
class EsportsLeagueStandings(
    val id: Int,
    val slug: String?,
    val guid: String?,
    val name: String?,
    val logoUrl: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val highlanderTournaments: List<EsportsTournamentStandings>
) : Parcelable {


    /**
     * Lazily filled by getMostRecentTournament and never cleared afterwards, so later calls keep
     * returning the first answer found.
     */
    private var recent: EsportsTournamentStandings? = null

    /**
     * Scans the list once and keeps the tournament whose startDate is strictly the largest above
     * zero; on a tie the earlier one wins. For example, start dates 100, 300, 300 select the
     * second tournament. If the list is empty or every startDate is zero or negative, nothing is
     * picked and the method returns null. In that case the cache stays null, so the scan runs
     * again on every call.
     */
    fun getMostRecentTournament(): EsportsTournamentStandings? {
        if (recent == null) {
            var lastTs = 0L
            for (t in highlanderTournaments) {
                if (t.startDate > lastTs) {
                    lastTs = t.startDate
                    recent = t
                }
            }
        }

        return recent
    }

    /**
     * No-argument form with zero ids and timestamps, null strings and an empty tournament list.
     */
    constructor() : this(0, null, null, null, null, 0, 0, emptyList())

    /**
     * The order here must match the reads in CREATOR.createFromParcel: int, four strings, two
     * longs, then the typed tournament list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(slug)
        parcel.writeString(guid)
        parcel.writeString(name)
        parcel.writeString(logoUrl)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeTypedList(highlanderTournaments)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the first tournament whose title equals name, compared by string content. Because
     * name is non-null, a tournament with a null title never matches. If no title matches, the
     * method returns null.
     */
    fun findTournamentByName(name: String): EsportsTournamentStandings? {
        for (t in highlanderTournaments) {
            if (t.title == name) {
                return t
            }
        }
        return null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsportsLeagueStandings> =
            object : Parcelable.Creator<EsportsLeagueStandings> {
                override fun createFromParcel(parcel: Parcel): EsportsLeagueStandings {
                    return EsportsLeagueStandings(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.createTypedArrayList(EsportsTournamentStandings.CREATOR)
                    )
                }

                override fun newArray(size: Int): Array<EsportsLeagueStandings?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * A mutable record of one roster's record in a bracket. As a data class, its equals and
     * hashCode compare all nine constructor fields, including the counters that accumulate
     * changes.
     */
    data class EsportsCustomStandings(
        var wins: Int,
        var losses: Int,
        var ties: Int,
        var score: Int,
        var roster: String?,
        var tournament: String?,
        var bracket: String?,
        var id: String?,
        var team: Int
    ) : Parcelable {

        /**
         * Adds the other record's four counters into this one and leaves roster, tournament,
         * bracket, id and team unchanged. For example, 3 wins, 1 loss, 0 ties and score 9, plus 1,
         * 2, 1 and 4, gives 4, 3, 1 and 13. Int addition wraps on overflow, and passing this
         * object to itself doubles every counter.
         */
        fun accumulate(standings: EsportsCustomStandings) {
            wins += standings.wins
            losses += standings.losses
            ties += standings.ties
            score += standings.score
        }

        /**
         * Four counters, four strings, then team; the reads in CREATOR follow this same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(wins)
            parcel.writeInt(losses)
            parcel.writeInt(ties)
            parcel.writeInt(score)
            parcel.writeString(roster)
            parcel.writeString(tournament)
            parcel.writeString(bracket)
            parcel.writeString(id)
            parcel.writeInt(team)
        }

        constructor() : this(0, 0, 0, 0, null, null, null, null, 0)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EsportsCustomStandings> = object : Parcelable.Creator<EsportsCustomStandings> {
                override fun createFromParcel(parcel: Parcel): EsportsCustomStandings {
                    return EsportsCustomStandings(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<EsportsCustomStandings?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One team's result inside a Match: its team number, its win count and a winner flag.
     */
    class Standings(val team: Int, val wins: Int, val winner: Boolean) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(team)
            parcel.writeInt(wins)
            // The Boolean is stored as one byte, 1 or 0. The reader treats any nonzero byte as
            // true.
            parcel.writeByte((if (winner) 1 else 0).toByte())
        }

        constructor() : this(0, 0, false)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Standings> = object : Parcelable.Creator<Standings> {
                override fun createFromParcel(parcel: Parcel): Standings {
                    return Standings(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readByte().toInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Standings?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One tournament of the league. Its startDate drives the league's most-recent lookup, and
     * leagueId is carried as a plain field.
     */
    class EsportsTournamentStandings(
        val id: String?,
        val title: String?,
        val published: Boolean,
        val breakpoints: Map<String, EsportsBreakpoint>,
        val brackets: Map<String, EsportsBracket>,
        val startDate: Long,
        val endDate: Long,
        val leagueId: Int
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeByte((if (published) 1 else 0).toByte())
            // Both maps are written by ParcelUtils, but createFromParcel decodes them by hand.
            // That hand-written decoding must stay in step with the layout this helper produces.
            ParcelUtils.writeMap(parcel, breakpoints)
            ParcelUtils.writeMap(parcel, brackets)
            parcel.writeLong(startDate)
            parcel.writeLong(endDate)
            parcel.writeInt(leagueId)
        }

        /**
         * The defaults are empty mutable HashMaps. A tournament read back from a Parcel may
         * instead hold read-only empty maps.
         */
        constructor() : this(null, null, false, HashMap(), HashMap(), 0, 0, 0)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EsportsTournamentStandings> =
                object : Parcelable.Creator<EsportsTournamentStandings> {
                    override fun createFromParcel(parcel: Parcel): EsportsTournamentStandings {
                        val id = parcel.readString()
                        val title = parcel.readString()
                        val published = parcel.readByte().toInt() != 0

                        // Each map is preceded by a byte that is 1 when the map was written
                        val breakpoints = if (parcel.readByte().toInt() == 1) {
                            // After the marker comes an entry count, then that many key and value
                            // pairs. A null key or value throws at the !! assertion, and a
                            // repeated key keeps the later value.
                            HashMap<String, EsportsBreakpoint>().also {
                                val len = parcel.readInt()
                                for (i in 0 until len) {
                                    it[parcel.readString()!!] = parcel.readParcelable<EsportsBreakpoint>(EsportsBreakpoint::class.java.classLoader)!!
                                }
                            }
                        } else {
                            // A missing map becomes null here, and the constructor call below
                            // replaces it with emptyMap, so the properties are never null.
                            null
                        }

                        // Read strictly after breakpoints, mirroring the write order.
                        val brackets = if (parcel.readByte().toInt() == 1) {
                            HashMap<String, EsportsBracket>().also {
                                val len = parcel.readInt()
                                for (i in 0 until len) {
                                    it[parcel.readString()!!] = parcel.readParcelable<EsportsBracket>(EsportsBracket::class.java.classLoader)!!
                                }
                            }
                        } else {
                            null
                        }

                        // These scalars come after both maps, so any change to the map encoding
                        // shifts where they are read from.
                        val startDate = parcel.readLong()
                        val endDate = parcel.readLong()
                        val leagueId = parcel.readInt()

                        return EsportsTournamentStandings(
                            id,
                            title,
                            published,
                            breakpoints ?: emptyMap(),
                            brackets ?: emptyMap(),
                            startDate,
                            endDate,
                            leagueId
                        )
                    }

                    override fun newArray(size: Int): Array<EsportsTournamentStandings?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * One bracket of a tournament, with its match list and the standings of the rosters in it. Its
     * three nullable object fields are written with their class names so they can be rebuilt.
     */
    class EsportsBracket(
        val id: String?,
        val name: String?,
        val position: Int,
        val groupPosition: Int,
        val groupName: String?,
        val canManufacture: Boolean,
        val state: String?,
        val bracketType: BracketTypeObject?,
        val matchType: EsportsScheduleItem.MatchType?,
        val gameMode: EsportsScheduleItem.GameMode?,
        var matches: List<Match>,
        var standings: List<EsportsCustomStandings>
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(position)
            parcel.writeInt(groupPosition)
            parcel.writeString(groupName)
            parcel.writeByte((if (canManufacture) 1 else 0).toByte())
            parcel.writeString(state)
            // writeParcelable accepts null and records the object's class name; the matching
            // readParcelable calls use each type's class loader to find that class again.
            parcel.writeParcelable(bracketType, flags)
            parcel.writeParcelable(matchType, flags)
            parcel.writeParcelable(gameMode, flags)
            // Matches are written before standings, and createFromParcel rebuilds the two lists in
            // that order using Match.CREATOR and EsportsCustomStandings.CREATOR.
            parcel.writeTypedList(matches)
            parcel.writeTypedList(standings)
        }

        /**
         * Empty bracket with zero positions, a false flag, null references and empty lists.
         */
        constructor() : this(null, null, 0, 0, null, false, null, null, null, null, emptyList(), emptyList())

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EsportsBracket> = object : Parcelable.Creator<EsportsBracket> {
                override fun createFromParcel(parcel: Parcel): EsportsBracket {
                    return EsportsBracket(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readByte().toInt() != 0,
                        parcel.readString(),
                        parcel.readParcelable(BracketTypeObject::class.java.classLoader),
                        parcel.readParcelable(EsportsScheduleItem.MatchType::class.java.classLoader),
                        parcel.readParcelable(EsportsScheduleItem.GameMode::class.java.classLoader),
                        parcel.createTypedArrayList(Match.CREATOR),
                        parcel.createTypedArrayList(EsportsCustomStandings.CREATOR)
                    )
                }

                override fun newArray(size: Int): Array<EsportsBracket?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A named checkpoint inside a tournament, with an optional standings snapshot.
     */
    class EsportsBreakpoint(
        val id: String?,
        val name: String?,
        val position: Int,
        val standings: EsportsStandings?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(position)
            // The snapshot may be null, and readParcelable then returns null.
            parcel.writeParcelable(standings, flags)
        }

        constructor() : this(null, null, 0, null)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EsportsBreakpoint> = object : Parcelable.Creator<EsportsBreakpoint> {
                override fun createFromParcel(parcel: Parcel): EsportsBreakpoint {
                    return EsportsBreakpoint(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readParcelable(EsportsStandings::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<EsportsBreakpoint?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A standings snapshot: result is a list of rows, each row an array of roster entries, plus a
     * timestamp, source, note and closed flag.
     */
    class EsportsStandings(
        var result: List<Array<EsportsRosterObject>>,
        val timestamp: Long,
        val source: String?,
        val note: String?,
        val closed: Boolean
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeList encodes each row generically, as an array of Parcelables. Such rows are
            // not read back as EsportsRosterObject arrays, which is why createFromParcel rebuilds
            // each row.
            parcel.writeList(result)
            parcel.writeLong(timestamp)
            parcel.writeString(source)
            parcel.writeString(note)
            parcel.writeByte((if (closed) 1 else 0).toByte())
        }

        constructor() : this(emptyList(), 0, null, null, false)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EsportsStandings> = object : Parcelable.Creator<EsportsStandings> {
                override fun createFromParcel(parcel: Parcel): EsportsStandings {
                    // Raw buffer for the untyped rows that readList fills in before they are
                    // converted.
                    val rawResult = ArrayList<Any?>()
                    parcel.readList(rawResult, Array<EsportsRosterObject>::class.java.classLoader)
                    // Each row is cast to an array and each item to EsportsRosterObject, then
                    // copied into a correctly typed array. An item of any other type throws
                    // ClassCastException. For example, two rows of three items each yield a list
                    // of two three-element arrays.
                    val tempResult = rawResult.map { e -> (e as Array<*>).map { it as EsportsRosterObject }.toTypedArray() }
                    return EsportsStandings(
                        tempResult,
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readByte().toInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<EsportsStandings?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps a single nullable roster string.
     */
    class EsportsRosterObject(val roster: String?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(roster)
        }

        constructor() : this(null)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EsportsRosterObject> = object : Parcelable.Creator<EsportsRosterObject> {
                override fun createFromParcel(parcel: Parcel): EsportsRosterObject {
                    return EsportsRosterObject(parcel.readString())
                }

                override fun newArray(size: Int): Array<EsportsRosterObject?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps a single nullable identifier string for a bracket's type.
     */
    class BracketTypeObject(val identifier: String?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(identifier)
        }

        constructor() : this(null)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BracketTypeObject> = object : Parcelable.Creator<BracketTypeObject> {
                override fun createFromParcel(parcel: Parcel): BracketTypeObject {
                    return BracketTypeObject(parcel.readString())
                }

                override fun newArray(size: Int): Array<BracketTypeObject?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One match in a bracket: its position and group position, the name of the breakpoint it
     * belongs to, its match type, per-team results and scheduled time.
     */
    class Match(
        val id: String?,
        val name: String?,
        val position: Int,
        val state: String?,
        val breakpoint: String?,
        val groupPosition: Int,
        val matchType: EsportsScheduleItem.MatchType?,
        var standings: List<Standings>,
        val scheduledTime: Long
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(position)
            parcel.writeString(state)
            parcel.writeString(breakpoint)
            parcel.writeInt(groupPosition)
            parcel.writeParcelable(matchType, flags)
            // Per-team results are written as a typed list between matchType and scheduledTime;
            // the reader rebuilds them with Standings.CREATOR at the same point.
            parcel.writeTypedList(standings)
            parcel.writeLong(scheduledTime)
        }

        /**
         * Default match with null strings, zero positions and time, and no team results.
         */
        constructor() : this(null, null, 0, null, null, 0, null, emptyList(), 0)

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Match> = object : Parcelable.Creator<Match> {
                override fun createFromParcel(parcel: Parcel): Match {
                    return Match(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readParcelable(EsportsScheduleItem.MatchType::class.java.classLoader),
                        parcel.createTypedArrayList(Standings.CREATOR),
                        parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<Match?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
