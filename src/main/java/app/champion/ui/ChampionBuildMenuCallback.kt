/*
 * Answers build popup menu events for the champion home fragment. A dismiss shows an undo
 * snackbar, a message opens a dialog, and the current build is packaged on request. Every method
 * reads its state from the fragment given at construction.
 */
package app.champion.ui

import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.build.RoleUtils

class ChampionBuildMenuCallback(val fragment: ChampionHomeFragment) : BuildPopupMenuHelper.BuildMenuCallback {
    override fun onDismiss() {
        val f = fragment
        val coordinatorLayoutLayout = (f.requireActivity() as MainActivity).contentLayout
        // Duration 0 is Snackbar.LENGTH_LONG.
        val snackbar = Snackbar.make(coordinatorLayoutLayout, coordinatorLayoutLayout.resources.getText(R.string.sheet_dismissed), 0)
        // Undo uses ChampionHomeClickListener's ACTION_FORWARD_TO_GO_ONLINE, which selects the
        // my-builds tab only if the fragment is still added.
        snackbar.setAction(R.string.undo, ChampionHomeClickListener(f, ChampionHomeClickListener.ACTION_FORWARD_TO_GO_ONLINE))
        snackbar.show()
    }

    override fun onMessage(msg: String) {
        val fragmentManager = fragment.parentFragmentManager
        val bundle = Bundle()
        bundle.putCharSequence("message", msg)
        bundle.putInt("positive_text", android.R.string.ok)
        UiHelpers.newArgsFragment(bundle).show(fragmentManager, "meh")
    }

    override fun getConcentrate(): BuildConcentrate {
            val f = fragment
            // The role id stored in cggData is converted to a role before the concentrate is built
            // from the current build.
            val role = RoleUtils.roleFromId(f.cggData.curRole)
            return f.createBuildConcentrate(f.curBuild, role)
        }
}
