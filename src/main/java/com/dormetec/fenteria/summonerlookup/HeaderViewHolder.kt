/*
 * Holds the header row's three page buttons and its background view, looked up once at
 * construction, and shows which summoner page is selected through button opacity.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val btnRecentGames: Button

    val btnChampions: Button

    val btnMore: Button
    val background: View

    init {
        btnRecentGames = itemView.findViewById(R.id.btn_btnRecentGames)
        btnChampions = itemView.findViewById(R.id.btn_champions)
        btnMore = itemView.findViewById(R.id.btn_more)
        background = itemView.findViewById(R.id.background)
    }

    /**
     * Dims all three buttons to half opacity first and then restores full opacity on the selected
     * page's button, so a null page leaves every button dimmed.
     */
    fun setSelectedPage(page: SummonerProfileFragment.SummonerPage?) {
        btnRecentGames.alpha = 0.5f
        btnChampions.alpha = 0.5f
        btnMore.alpha = 0.5f

        if (page == null) {
            return
        }

        when (page) {
            SummonerProfileFragment.SummonerPage.RECENT_GAMES -> btnRecentGames.alpha = 1f
            SummonerProfileFragment.SummonerPage.CHAMPIONS -> btnChampions.alpha = 1f
        }
    }

}
