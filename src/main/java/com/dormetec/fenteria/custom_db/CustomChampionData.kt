/*
 * Holds general notes text plus a mutable list of per-champion notes, where each note pairs a
 * champion id with text and a rating. Both levels can be serialized by Moshi and passed as Android
 * Parcelables. The lookup, put and remove helpers scan the list by championId and change it in
 * place. Parcel reading must mirror writing: the notes string, then the list size, then each
 * note's id, text and rating.
 */
package com.dormetec.fenteria.custom_db

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomChampionData(
    val notes: String? = "",
    val championSpecificNotes: MutableList<ChampionSpecificNote> = ArrayList()
) : Parcelable {
    /**
     * Rebuilds the object in exactly the order writeToParcel wrote it. The size written before the
     * list is used to presize the list and to bound the read loop.
     */
    class Creator : Parcelable.Creator<CustomChampionData> {
        override fun createFromParcel(parcel: Parcel): CustomChampionData {
            val notes = parcel.readString()
            val size = parcel.readInt()
            val championSpecificNotes = ArrayList<ChampionSpecificNote>(size)
            for (i in 0 until size) {
                // Each nested note is read by its own CREATOR, which takes exactly the int, string
                // and double that the note's writeToParcel wrote.
                championSpecificNotes.add(ChampionSpecificNote.CREATOR.createFromParcel(parcel))
            }
            return CustomChampionData(notes, championSpecificNotes)
        }

        override fun newArray(size: Int): Array<CustomChampionData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomChampionData> = Creator()
    }

    /**
     * Removes only the first note with a matching id. If no note matches, indexOfChampion returns
     * -1 and nothing changes.
     */
    fun removeNoteForChampion(championId: Int) {
        val index = indexOfChampion(championId)
        if (index != -1) {
            championSpecificNotes.removeAt(index)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ChampionSpecificNote(
        val championId: Int,
        val notes: String,
        val rating: Double
    ) : Parcelable {
        class Creator : Parcelable.Creator<ChampionSpecificNote> {
            override fun createFromParcel(parcel: Parcel): ChampionSpecificNote {
                val championId = parcel.readInt()
                // Throws if the parcel holds a null string here. The notes property is non-null,
                // so a write and read round trip keeps the value.
                val notes = parcel.readString()!!
                val rating = parcel.readDouble()
                return ChampionSpecificNote(championId, notes, rating)
            }

            override fun newArray(size: Int): Array<ChampionSpecificNote?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChampionSpecificNote> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(championId)
            dest.writeString(notes)
            dest.writeDouble(rating)
        }
    }

    /**
     * Returns the first note with this championId, or null if none matches.
     */
    fun getNoteForChampion(championId: Int): ChampionSpecificNote? {
        return championSpecificNotes.firstOrNull { it.championId == championId }
    }

    /**
     * Scans in list order and returns the first matching position; returning inside the lambda
     * exits the whole function. Returns -1 when nothing matches, and both put and remove rely on
     * that.
     */
    fun indexOfChampion(championId: Int): Int {
        championSpecificNotes.forEachIndexed { index, note ->
            if (note.championId == championId) return index
        }

        return -1
    }

    fun putChampionSpecificNote(championId: Int, note: ChampionSpecificNote) {
        // Throws IllegalStateException if the key and the note's own id differ, so a note is never
        // stored under another champion's id.
        check(championId == note.championId)
        val index = indexOfChampion(championId)
        // When the id is already present, only the first match is replaced, so the list keeps one
        // entry per id as long as entries are added through this method.
        if (index < 0) {
            // Adds note if it does not exist
            championSpecificNotes.add(note)
        } else {
            // Modify note if it exists
            championSpecificNotes[index] = note
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match Creator.createFromParcel: the notes string, then the count,
     * then each note.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(notes)
        dest.writeInt(championSpecificNotes.size)
        for (note in championSpecificNotes) {
            note.writeToParcel(dest, flags)
        }
    }
}
