/*
 * Holds the views of one team's panel: team-level text fields and a gold bar, a container of
 * per-player rows, and a flow layout of ban entries. Player rows are inflated on demand by
 * addPlayerView, each preceded by a divider. Their holders are kept in a list in the same order,
 * so getPlayerViewHolder can reach them by index, and clearPlayers resets views and holders
 * together. Ban entries are inflated one at a time by addBanView, and the holder is handed back to
 * the caller rather than stored.
 */
package com.dormetec.fenteria.esports

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import b.h.h.p

import com.dormetec.fenteria.R

import org.apmem.tools.layouts.FlowLayout

internal class TeamViewHolder(private val root: ViewGroup) {
    private val inflater = LayoutInflater.from(root.context)

    val teamAcronym: TextView = root.findViewById<View>(R.id.team_acronym) as TextView
    val totalKills: TextView = root.findViewById(R.id.team_total_kills)
    val totalGold: TextView = root.findViewById(R.id.total_gold)
    val goldBar: ProgressBar = root.findViewById(R.id.gold_bar)
    private val playerViewContainer: ViewGroup = root.findViewById(R.id.player_view_container)
    private val bansContainer: FlowLayout = root.findViewById(R.id.bans_container)

    private val playerViewHolders = java.util.ArrayList<PlayerViewHolder>()

    init {
        // Rotating the bar by 180 degrees makes its progress fill from the opposite end to a
        // default bar.
        goldBar.rotation = 180f
    }

    val playerCount: Int
        get() = playerViewHolders.size

    /**
     * Each call appends two children, a divider and then the player row, so the container holds
     * twice as many views as playerCount reports. Both are inflated with attachToRoot false, so
     * they pick up the container's layout params but are added by hand. The row and i are passed
     * to p.h before the row's holder is recorded.
     */
    internal fun addPlayerView(i: Int) {
        val divider = inflater.inflate(R.layout.divider, playerViewContainer, false)
        playerViewContainer.addView(divider)

        val playerView = inflater.inflate(R.layout.esports_player_view, playerViewContainer, false)
        p.h(playerView, i)
        playerViewHolders.add(PlayerViewHolder(playerView))

        playerViewContainer.addView(playerView)
    }

    /**
     * Views and holders are cleared together so that holder positions keep matching the rows on
     * screen.
     */
    internal fun clearPlayers() {
        playerViewContainer.removeAllViews()
        playerViewHolders.clear()
    }

    internal fun clearBans() {
        bansContainer.removeAllViews()
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until playerCount.
     */
    internal fun getPlayerViewHolder(index: Int): PlayerViewHolder {
        return playerViewHolders[index]
    }

    /**
     * Passes dir to p.h along with the whole panel, then sets the ban layout's direction. Any
     * value other than LAYOUT_DIRECTION_RTL takes the LTR branch. Gravity.START resolves to the
     * right edge under RTL and to the left edge under LTR.
     */
    @SuppressLint("WrongConstant")
    internal fun setBansDirection(dir: Int) {
        p.h(root, dir)
        if (dir == View.LAYOUT_DIRECTION_RTL) {
            bansContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL
            bansContainer.gravity = Gravity.START
        } else {
            bansContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR
            bansContainer.gravity = Gravity.START
        }
    }

    internal fun setTotalKillsColor(color: Int) {
        totalKills.setTextColor(color)
    }

    internal class PlayerViewHolder(val root: View) {
        val championIcon: ImageView = root.findViewById(R.id.image_view)
        val name: TextView = root.findViewById(R.id.name)
        val kda: TextView = root.findViewById(R.id.kda)
        val gold: TextView = root.findViewById(R.id.gold)
        val level: TextView = root.findViewById(R.id.level)
        val goldBar: ProgressBar = root.findViewById(R.id.gold_bar)
        val items: Array<ImageView> = arrayOf(root.findViewById(R.id.item1),
                root.findViewById(R.id.item2),
                root.findViewById(R.id.item3),
                root.findViewById(R.id.item4),
                root.findViewById(R.id.item5),
                root.findViewById(R.id.item6),
                root.findViewById(R.id.item7))
        val sums: Array<ImageView> = arrayOf(root.findViewById(R.id.sum1), root.findViewById(R.id.sum2))

        init {
            // Same 180-degree flip as the team gold bar, so player bars fill from the same end.
            goldBar.rotation = 180f
        }
    }

    internal class BanViewHolder(private val root: View) {
            val imageView: ImageView = root.findViewById(R.id.image_view)
        val textView: TextView = root.findViewById(R.id.text_view)
    }

    /**
     * The new ban view is attached to bansContainer at once. The returned holder is not kept here,
     * so clearBans is the only way this class removes it.
     */
    internal fun addBanView(): BanViewHolder {
        val banView = inflater.inflate(R.layout.ban_view, bansContainer, false)
        bansContainer.addView(banView)

        return BanViewHolder(banView)
    }
}
