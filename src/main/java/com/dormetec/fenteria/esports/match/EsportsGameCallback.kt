/*
 * Routes a one-argument callback from EsportsGameFragment according to the kind fixed at
 * construction. Kind 1 shows the argument in a champion build dialog. Every other kind opens match
 * details for the argument. The argument is cast without a check, so a value of the wrong type for
 * the kind throws ClassCastException.
 */
package com.dormetec.fenteria.esports.match

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import fragments.FragmentShower.show

import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.summonerlookup.match.MatchDetailsTabbedFragment

class EsportsGameCallback(
        private val fragment: EsportsGameFragment, private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val fragment = fragment
        when (kind) {
            // kind 0 belongs to another version of the game page (selectGameTab):
            // EsportsGameCallbackOtherCases
            1 -> {
                val concentrate = p1 as BuildConcentrate
                val dialogFragment = ChampionBuildDialogFragment()
                // The dialog gets the concentrate from its arguments Bundle under
                // "build_concentrate", so the dialog can be recreated with the same data.
                dialogFragment.arguments = Bundle().apply {
                    putParcelable("build_concentrate", concentrate)
                }
                // The activity's fragment manager hosts the dialog, not this fragment's child
                // manager.
                show(dialogFragment, fragment.requireActivity().supportFragmentManager, "ASDF")
            }
            else -> {
                val matchRef = p1 as MatchRef
                // Opens match details by matchRef alone, with both leading arguments null.
                fragment.findNavController().navigate(MatchDetailsTabbedFragment.create(null, null, matchRef = matchRef))
            }
        }
    }
}
