/*
 * Handles clicks on the team screen. Kind 0 opens the player screen for the EsportsPlayer stored
 * in the clicked view's tag, and any other value navigates up.
 */
package com.dormetec.fenteria.esports

import androidx.navigation.fragment.findNavController
import android.view.View
import com.dormetec.fenteria.esports.objs.EsportsPlayer

class EsportsTeamClickListener(val fragment: EsportsTeamFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> onPlayerClick(fragment, v)
            else -> fragment.findNavController().navigateUp()
        }
    }

    private fun onPlayerClick(fragment: EsportsTeamFragment, v: View) {
        // Skips navigation when the fragment is no longer attached to its activity.
        if (!fragment.isAdded) {
            return
        }
        // The row's view must carry its EsportsPlayer as its tag.
        val player = v.tag as EsportsPlayer
        val action = EsportsTeamFragmentDirections.actionEsportsTeamFragmentToEsportsPlayerFragment(player)
        fragment.findNavController().navigate(action)
    }
}
