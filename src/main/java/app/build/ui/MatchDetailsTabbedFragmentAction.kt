/*
 * Describes a navigation move to the tabbed match details screen. It packs region, player
 * selector, match id, match reference and chart flag into a Bundle under fixed keys. Every field
 * except showCharts may be null and is then stored as null under its key.
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import java.io.Serializable

data class MatchDetailsTabbedFragmentAction(
    val region: String?,
    val playerSelector: PlayerSelector?,
    val matchV5Id: String?,
    val matchRef: MatchRef?,
    val showCharts: Boolean
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_globalMatchDetailsTabbedFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("region", this.region)
            // The branch follows the declared class, not the value. A null selector therefore
            // still goes through putParcelable or putSerializable. A PlayerSelector type with
            // neither interface makes arguments throw.
            if (Parcelable::class.java.isAssignableFrom(PlayerSelector::class.java)) {
                result.putParcelable("player_selector", this.playerSelector as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlayerSelector::class.java)) {
                result.putSerializable("player_selector", this.playerSelector as Serializable?)
            } else {
                throw UnsupportedOperationException(PlayerSelector::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("match_v5_id", this.matchV5Id)
            // Unlike player_selector, this has no else branch. If MatchRef implements neither
            // interface, match_ref is left out of the bundle and no error is raised.
            if (Parcelable::class.java.isAssignableFrom(MatchRef::class.java)) {
                result.putParcelable("match_ref", this.matchRef as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(MatchRef::class.java)) {
                result.putSerializable("match_ref", this.matchRef as Serializable?)
            }
            result.putBoolean("show_charts", this.showCharts)
            return result
        }

    // Uses the navigation action's name rather than this class's name.
    override fun toString(): String {
        return "ActionGlobalMatchDetailsTabbedFragment(region=$region, playerSelector=$playerSelector, matchV5Id=$matchV5Id, matchRef=$matchRef, showCharts=$showCharts)"
    }
}
