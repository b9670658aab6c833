/*
 * Long-click handler bound to one match entry. It reads the match's gameId and returns false, so
 * the long click is left unconsumed.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.View
import com.dormetec.fenteria.summonerlookup.CustomGameInfo

internal class MatchDataLongClickListener(private val matchData: CustomGameInfo.CustomMatchData) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        matchData.gameId
        return false
    }
}
