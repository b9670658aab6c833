package app.champion.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.DbBcEntry

/** The champion page's navigation to a saved build's details (MyBuildDetailsFragment reads "entry"). */
data class ChampionToBuildDetailsAction(val entry: DbBcEntry) : NavDirections {
    override val actionId: Int
        get() = R.id.myBuildDetailsFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("entry", entry) }
}
