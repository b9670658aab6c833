/*
 * Builds the NavDirections for the three navigation actions out of the player fragment. Each
 * action is a data class that pairs its action id with an arguments Bundle. The Bundle is built
 * from the constructor values every time arguments is read. The companion functions construct
 * these classes and return them typed only as NavDirections. Because they are data classes, two
 * actions with the same captured values compare equal.
 */
package com.dormetec.fenteria.esports.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.MatchTeamData
import java.io.Serializable

public class EsportsPlayerFragmentDirections private constructor() {
  public data class ActionEsportsPlayerFragmentToEsportsPlayerInfographicsFragment(
    private val playerId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_esportsPlayerFragment_to_esportsPlayerInfographicsFragment

    /**
     * Each read returns a new Bundle, so changing one result does not affect later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("playerId", this.playerId)
        return result
      }
  }

  public data class ActionEsportsPlayerFragmentToEsportsPlayerMatchHistoryFragment(
    private val playerId: String,
    private val tournamentId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_esportsPlayerFragment_to_esportsPlayerMatchHistoryFragment

    /**
     * This action's keys are "player_id" and "tournament_id", while the infographics action uses
     * "playerId". Each key must match the name the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("player_id", this.playerId)
        result.putString("tournament_id", this.tournamentId)
        return result
      }
  }

  public data class ActionEsportsPlayerFragmentToEsportsTeamFragment(
    private val teamData: MatchTeamData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_esportsPlayerFragment_to_esportsTeamFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored with
        // putParcelable. The check is on the declared class, so the throw applies only when
        // MatchTeamData implements neither.
        if (Parcelable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
          result.putParcelable("team_data", this.teamData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
          result.putSerializable("team_data", this.teamData as Serializable)
        } else {
          throw UnsupportedOperationException("${MatchTeamData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionEsportsPlayerFragmentToEsportsPlayerInfographicsFragment(playerId: String):
        NavDirections = ActionEsportsPlayerFragmentToEsportsPlayerInfographicsFragment(playerId)

    public fun actionEsportsPlayerFragmentToEsportsPlayerMatchHistoryFragment(
      playerId: String,
      tournamentId: String
    ): NavDirections = ActionEsportsPlayerFragmentToEsportsPlayerMatchHistoryFragment(playerId,
        tournamentId)

    public fun actionEsportsPlayerFragmentToEsportsTeamFragment(teamData: MatchTeamData): NavDirections
        = ActionEsportsPlayerFragmentToEsportsTeamFragment(teamData)
  }
}
