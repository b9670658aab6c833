/*
 * Builds the navigation action from the team list to a single team screen. It puts MatchTeamData
 * into the argument Bundle under "team_data", and the companion factory returns it as
 * NavDirections.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.MatchTeamData
import java.io.Serializable

abstract class EsportsTeamsFragmentDirections {
    data class ActionEsportsTeamsFragmentToEsportsTeamFragment(val teamData: MatchTeamData) :
        androidx.navigation.NavDirections {
        override val actionId: Int = R.id.action_esportsTeamsFragment_to_esportsTeamFragment
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Chooses Parcelable over Serializable when the type supports both. If the type
                // supports neither, the exception is thrown when arguments is read, not when the
                // action is created.
                if (Parcelable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
                    bundle.putParcelable("team_data", this.teamData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MatchTeamData::class.java)) {
                    bundle.putSerializable("team_data", this.teamData as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MatchTeamData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    companion object {
        fun actionEsportsTeamsFragmentToEsportsTeamFragment(teamData: MatchTeamData): NavDirections =
            ActionEsportsTeamsFragmentToEsportsTeamFragment(teamData)
    }
}
