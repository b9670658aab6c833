package com.dormetec.fenteria.esports

import android.support.v4.media.session.b_2
import android.view.View
import com.dormetec.fenteria.esports.objs.EsportsPlayer

class EsportsTeamClickListener(val fragment: EsportsTeamFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> onPlayerClick(fragment, v)
            else -> b_2.g(fragment).H()
        }
    }

    private fun onPlayerClick(fragment: EsportsTeamFragment, v: View) {
        // Clicks are dropped while S() is false.
        if (!fragment.S()) {
            return
        }
        // The clicked view's tag must hold the EsportsPlayer, or this cast throws.
        val player = v.tag as EsportsPlayer
        val action = EsportsTeamFragmentDirections.actionEsportsTeamFragmentToEsportsPlayerFragment(player)
        b_2.g(fragment).G(action)
    }
}
