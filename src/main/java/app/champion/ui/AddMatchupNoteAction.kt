/*
 * Navigation directions for the global add-matchup-note destination. On every read, the arguments
 * getter packs the champion id, the optional custom champion data and the opponent id into a new
 * Bundle. equals, hashCode and toString cover the same three values.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.custom_db.CustomChampionData
import java.io.Serializable
import com.dormetec.fenteria.R

class AddMatchupNoteAction(
    val championId: Int,
    val customChampionData: CustomChampionData?,
    val vsChampionId: Int
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_global_addChampionMatchupNoteFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("champion_id", championId)
            // The test runs on the declared class, so every call takes the same branch; the
            // nullable cast lets a null value be stored under the key.
            if (Parcelable::class.java.isAssignableFrom(CustomChampionData::class.java)) {
                result.putParcelable("custom_champion_data", customChampionData as Parcelable?)
            } else {
                // If the type implements neither interface, building the arguments fails with an
                // exception instead of leaving the value out.
                if (!Serializable::class.java.isAssignableFrom(CustomChampionData::class.java)) {
                    throw UnsupportedOperationException(
                        CustomChampionData::class.java.name + " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
                result.putSerializable("custom_champion_data", customChampionData as Serializable?)
            }
            result.putInt("vs_champion_id", vsChampionId)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddMatchupNoteAction) return false
        if (championId != other.championId) return false
        if (customChampionData != other.customChampionData) return false
        return vsChampionId == other.vsChampionId
    }

    override fun hashCode(): Int {
        // Combines the three fields with multiplier 31, counting null data as 0; championId 1,
        // null data and vsChampionId 2 give (31 + 0) * 31 + 2 = 963.
        return (championId * 31 + (customChampionData?.hashCode() ?: 0)) * 31 + vsChampionId
    }

    override fun toString(): String {
        return "ActionChampionFragmentToAddChampionMatchupNoteFragment(championId=$championId, " +
            "customChampionData=$customChampionData, vsChampionId=$vsChampionId)"
    }
}
