package app.champion.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R

/** Navigation directions from the champion page's guides tab to the guide reader (GuideFragmentArgs). */
data class ChampionToGuideAction(val championId: Int, val url: String?) : NavDirections {
    override val actionId: Int
        get() = R.id.action_champion_to_guide

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("champion_id", championId)
            putString("url", url)
        }
}
