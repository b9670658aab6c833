/*
 * Defines the navigation actions from the tabbed standings screen to the match screen and the team
 * screen. Each action pairs a navigation resource id with arguments that are rebuilt into a new
 * Bundle on every read. For each argument type, a runtime check decides whether it is stored as
 * Parcelable or Serializable.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.MatchTeamData
import java.io.Serializable

/**
 * The private constructor leaves only the nested action classes usable.
 */
abstract class EsportsTabbedStandingsFragmentDirections private constructor() {
    data class ActionEsportsTabbedStandingsFragmentToEsportsMatchFragment(
        val scheduleItem: EsportsScheduleItem,
        val tournament: EsportsTournament? = null
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_esportsTabbedStandingsFragment_to_esportsMatchFragment

        /**
         * Parcelable is checked before Serializable, so a type implementing both is stored as
         * Parcelable. A type implementing neither throws when arguments is read, not when the
         * action is built.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EsportsScheduleItem::class.java)) {
                result.putParcelable("schedule_item", this.scheduleItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EsportsScheduleItem::class.java)) {
                result.putSerializable("schedule_item", this.scheduleItem as Serializable)
            } else {
                throw UnsupportedOperationException("${EsportsScheduleItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(EsportsTournament::class.java)) {
                // The tournament is optional, so a null value is stored under "tournament" as-is.
                result.putParcelable("tournament", this.tournament as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(EsportsTournament::class.java)) {
                result.putSerializable("tournament", this.tournament as Serializable?)
            } else {
                throw UnsupportedOperationException("${EsportsTournament::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    data class ActionEsportsTabbedStandingsFragmentToEsportsTeamFragment(
        val teamData: MatchTeamData
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_esportsTabbedStandingsFragment_to_esportsTeamFragment

        /**
         * Builds the Bundle the same way as the match action, under the key "team_data".
         */
        override val arguments: Bundle get() {
            val result = Bundle()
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

    companion object
}
