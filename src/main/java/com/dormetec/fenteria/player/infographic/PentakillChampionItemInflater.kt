package com.dormetec.fenteria.player.infographic

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.EsportsPlayerInfographicPentakillChampionItemBinding

import app.support.ViewFinder

import com.dormetec.fenteria.view.ChampionImageView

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
        // Inflating with attach false returns the inflated view itself rather than the parent, so
        // the root can be cast and bound below.
        val view = inflater.inflate(2131558613, parent, false)
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent!!.addView(view)
        }
        // Tracks the id of the child view currently being looked up, for the error message.
        var id = 2131362616
        val coverImage = ViewFinder.findChildViewById(view, 2131362616) as ChampionImageView?
        if (coverImage != null) {
            // id is advanced before each lookup, so the exception below names the first missing
            // view.
            id = 2131362851
            val champName = ViewFinder.findChildViewById(view, 2131362851) as TextView?
            if (champName != null) {
                id = 2131363010
                val pentaKillText = ViewFinder.findChildViewById(view, 2131363010) as TextView?
                if (pentaKillText != null) {
                    // The layout root must be a ConstraintLayout, or this cast fails.
                    return EsportsPlayerInfographicPentakillChampionItemBinding(
                        view as ConstraintLayout, coverImage, champName, pentaKillText
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
