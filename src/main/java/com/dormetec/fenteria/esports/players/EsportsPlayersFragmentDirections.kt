/*
 * Builds the navigation action from the players list to a single player, packing the id and the
 * player into the action's argument Bundle.
 */
package com.dormetec.fenteria.esports.players

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import java.io.Serializable
import com.dormetec.fenteria.R

/**
 * The private constructor means this type is never instantiated, and it only serves as a namespace
 * for the action.
 */
abstract class EsportsPlayersFragmentDirections private constructor() {
    data class ActionEsportsPlayersFragmentToEsportsPlayerFragment(private val id: String?, private val player: EsportsPlayer?) : NavDirections {

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("id", this.id)
            // Parcelable is checked first, so a player type that implements both interfaces is
            // stored as Parcelable. A null player passes either cast.
            if (Parcelable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
                result.putParcelable("player", this.player as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
                result.putSerializable("player", this.player as Serializable?)
            } else {
                // This throws when the arguments are read, not when the action is created.
                throw UnsupportedOperationException("${EsportsPlayer::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override val actionId: Int get() = R.id.action_esports_players_fragment_to_esports_player_fragment
    }

    companion object
}
