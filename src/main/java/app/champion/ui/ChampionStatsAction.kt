/*
 * Navigation directions to the champion stats destination, carrying a champion id and its role
 * data. The arguments getter puts the id first, then stores roleData as Parcelable or, failing
 * that, as Serializable.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData
import java.io.Serializable
import com.dormetec.fenteria.R

class ChampionStatsAction(
    val championId: Int,
    val roleData: ChampionBuildGeneralData.RoleData
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_champion_to_stats

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("champion_id", championId)
            if (Parcelable::class.java.isAssignableFrom(ChampionBuildGeneralData.RoleData::class.java)) {
                result.putParcelable("role_data", roleData as Parcelable)
            } else {
                // If RoleData implements neither interface, the getter throws
                // UnsupportedOperationException before any Bundle is returned.
                if (!Serializable::class.java.isAssignableFrom(ChampionBuildGeneralData.RoleData::class.java)) {
                    throw UnsupportedOperationException(
                        ChampionBuildGeneralData.RoleData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("role_data", roleData as Serializable)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChampionStatsAction) return false
        if (championId != other.championId) return false
        return roleData == other.roleData
    }

    override fun hashCode(): Int {
        // championId is scaled by 31 and roleData's hash is added unscaled; championId 2 with a
        // role hash of 10 gives 10 + 62 = 72.
        return roleData.hashCode() + championId * 31
    }

    override fun toString(): String {
        return "ActionChampionFragmentToChampionStatsFragment(championId=$championId, roleData=$roleData)"
    }
}
