/*
 * Holds game counts for one mode, in total and split by role, and lets them travel between Android
 * components as a Parcelable. writeToParcel writes the mode name, the total, the number of role
 * entries and then each role name with its count. createFromParcel must read these back in exactly
 * that order, rebuilding each enum from its name.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import java.util.LinkedHashMap

data class GameModeStats(
        private val gameMode: GameMode,
        val gamesCount: Int,
        val gamesCountByRole: Map<Role, Int>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameMode.name)
        parcel.writeInt(gamesCount)

        val size = gamesCountByRole.entries.size
        parcel.writeInt(size)
        gamesCountByRole.entries.forEach { parcel.writeString(it.key.name); parcel.writeInt(it.value) }
    }

    companion object CREATOR : Parcelable.Creator<GameModeStats> {
        override fun newArray(size: Int) = Array<GameModeStats?>(size, { null })

        override fun createFromParcel(parcel: Parcel): GameModeStats {
            val gameMode = GameMode.valueOf(parcel.readString()!!)
            val gamesCount = parcel.readInt()

            val size = parcel.readInt()

            // A LinkedHashMap keeps roles in the order they were written, and it is presized from
            // the entry count.
            val map = LinkedHashMap<Role, Int>(size)
            (0 until size).forEach { map.put(Role.valueOf(parcel.readString()!!), parcel.readInt()) }

            return GameModeStats(gameMode, gamesCount, map)
        }
    }
}
