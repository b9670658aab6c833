/*
 * Inflates the ban_item layout into a BanItemBinding and can be passed around as a three-argument
 * function. The layout is inflated unattached and added to the container only on request. Each
 * required child is then looked up in a fixed order, and the first missing one ends the chain and
 * is named in the exception.
 */
package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView
import app.ui.binding.BanItemBinding

internal object BanItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> BanItemBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): BanItemBinding {
        // Inflating with attach false returns the layout's own root, which the binding needs; when
        // attachToRoot is true, a null container fails at the !! below.
        val view = inflater.inflate(R.layout.ban_item, container, false)
        if (attachToRoot) {
            container!!.addView(view)
        }

        // Id of the view being looked up, reported if it is missing
        var id = R.id.champion_name
        val championName = ViewBindings.findChildViewById<TextView>(view, R.id.champion_name)
        // Each view found moves id on to the next one, so on failure id holds the first missing
        // view; if lane is absent, id stays R.id.lane.
        if (championName != null) {
            id = R.id.lane
            val lane = ViewBindings.findChildViewById<TextView>(view, R.id.lane)
            if (lane != null) {
                id = R.id.lane_layout
                val laneLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.lane_layout)
                if (laneLayout != null) {
                    id = R.id.icon
                    val icon = ViewBindings.findChildViewById<ChampionImageView>(view, R.id.icon)
                    if (icon != null) {
                        id = R.id.positions
                        val positions = ViewBindings.findChildViewById<TextView>(view, R.id.positions)
                        if (positions != null) {
                            id = R.id.win_rate
                            val winRate = ViewBindings.findChildViewById<TextView>(view, R.id.win_rate)
                            if (winRate != null) {
                                // A root that is not a FrameLayout throws ClassCastException here.
                                return BanItemBinding(view as FrameLayout, championName, lane, laneLayout, icon, positions, winRate)
                            }
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
