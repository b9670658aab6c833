/*
 * Builds the NavDirections for the two actions that leave the esports match screen. The player
 * action carries a nullable EsportsPlayer, and the team action carries a non-null MatchTeamData.
 * Each read of arguments builds a new Bundle. Whether the argument is stored as Parcelable or
 * Serializable depends on the declared class, checked at runtime by reflection. If the class is
 * neither, reading arguments throws UnsupportedOperationException.
 */
package com.dormetec.fenteria.esports.match

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.MatchTeamData

import java.io.Serializable

abstract class EsportsTabbedMatchFragmentDirections {
    data class ActionEsportsMatchFragmentToEsportsPlayerFragment(val player: EsportsPlayer?) : NavDirections {
        /**
         * Nothing assigns id except this initializer, so the Bundle always holds null under "id".
         */
        private val id: String? = null

        override val actionId: Int = R.id.action_esportsMatchFragment_to_esportsPlayerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                // The class is checked, not the instance, so a null player still takes the
                // Parcelable branch and is stored as a null Parcelable.
                if (Parcelable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
                    result.putParcelable("player", this.player as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
                    result.putSerializable("player", this.player as Serializable?)
                } else {
                    throw UnsupportedOperationException(EsportsPlayer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * A data class's generated toString covers only constructor properties, so this override
         * is what adds id to the output.
         */
        override fun toString(): String =
            "ActionEsportsMatchFragmentToEsportsPlayerFragment(id=" + id + ", player=" + player + ")"
    }

    /**
     * teamData cannot be null, so the casts below are non-nullable.
     */
    data class ActionEsportsMatchFragmentToEsportsTeamFragment(
        val teamData: MatchTeamData
    ) : NavDirections {
        override val actionId: Int = R.id.action_esportsMatchFragment_to_esportsTeamFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
                    result.putParcelable("team_data", this.teamData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
                    result.putSerializable("team_data", this.teamData as Serializable)
                } else {
                    throw UnsupportedOperationException(MatchTeamData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
    }
}
