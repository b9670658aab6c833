package com.dormetec.fenteria.summonerlookup.match

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail

/**
 * A participant row of the match overview opens that player's profile (in the match's region);
 * a row without a player entry has no click.
 */
fun MatchDetail.Player?.createMenuClickListener(fragment: OverviewFragment): View.OnClickListener? {
    val player = this ?: return null
    return View.OnClickListener {
        val tabbedFragment = fragment.parentFragment as? MatchDetailsTabbedFragment ?: return@OnClickListener
        val region = tabbedFragment.region ?: return@OnClickListener
        tabbedFragment.findNavController().navigate(R.id.nav_item_summoner_lookup,
            bundleOf("region" to region, "summoner_name" to player.summonerName, "puuid" to player.puuid))
    }
}
