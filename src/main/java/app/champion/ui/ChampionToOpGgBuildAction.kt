package app.champion.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.build.OtherBuild

/** Opens the OP.GG build page with [build] under the "build" argument (OpGgBuildFragmentArgs). */
data class ChampionToOpGgBuildAction(val build: OtherBuild.OpGgBuild) : NavDirections {
    override val actionId: Int
        get() = R.id.action_championFragment_to_opGgBuildFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("build", build) }
}
