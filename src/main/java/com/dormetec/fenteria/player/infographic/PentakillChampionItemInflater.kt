/*
 * Builds the binding for one pentakill champion list item. It inflates the layout, attaches it to
 * the parent if the caller asks, and then looks up three required child views one at a time.
 * Before each lookup it records that view's id, so a failure can name the first child that is
 * missing.
 */
package com.dormetec.fenteria.player.infographic

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.EsportsPlayerInfographicPentakillChampionItemBinding

import app.support.ViewFinder

import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.R

/**
 * Inflates the pentakill champion list item layout and binds its child views.
 */
internal object PentakillChampionItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> EsportsPlayerInfographicPentakillChampionItemBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): EsportsPlayerInfographicPentakillChampionItemBinding {
        // Inflating with attach set to false returns the item's own root view rather than the
        // parent, so attaching is done by hand below.
        val view = inflater.inflate(R.layout.player_infographic_pentakill_item, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or the !! throws.
            parent!!.addView(view)
        }
        // Tracks the id of the child view currently being looked up, for the error message.
        var id = R.id.icon
        val coverImage = ViewFinder.findChildViewById(view, R.id.icon) as ChampionImageView?
        if (coverImage != null) {
            // Each id is set before its lookup, so if this lookup fails, id already names this
            // view.
            id = R.id.pick_rate
            val champName = ViewFinder.findChildViewById(view, R.id.pick_rate) as TextView?
            if (champName != null) {
                id = R.id.pentakill_count
                val pentaKillText = ViewFinder.findChildViewById(view, R.id.pentakill_count) as TextView?
                if (pentaKillText != null) {
                    // This cast requires the layout's root to be a ConstraintLayout; any other
                    // root throws ClassCastException.
                    return EsportsPlayerInfographicPentakillChampionItemBinding(
                        view as ConstraintLayout, coverImage, champName, pentaKillText
                    )
                }
            }
        }
        // This is reached only when a lookup returned null, and id then holds the id of that first
        // missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
