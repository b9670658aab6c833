/*
 * Binding factory for the expanded ARAM card: it inflates aram_expanded_item, optionally adds it
 * to the parent, and looks up each required child in a fixed order. Nine ids are only checked for
 * presence; the eleven views found, with the card itself passed twice, go into a
 * ChampionCardBinding2. The first id not found is turned into a NullPointerException carrying its
 * resource name.
 */
package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ChampionCardBinding2
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.card.MaterialCardView
import com.dormetec.fenteria.R

internal object ExpandedItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChampionCardBinding2 {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): ChampionCardBinding2 {

        // Inflated with attachToRoot false and added below, since inflate with true would return
        // the parent instead of the card.
        val view = layoutInflater.inflate(R.layout.aram_expanded_item, viewGroup, false)
        if (attachToRoot) {
            // Throws NullPointerException when attachToRoot is true and no parent was given.
            viewGroup!!.addView(view)
        }
        // ClassCastException if the layout's root is not a MaterialCardView.
        val card = view as MaterialCardView

        // Bind the child views; the first required id that is missing ends up here
        val missingId: Int = run {
            // Order matters: if both aram_item2 and aram_open_button were absent, the message
            // would name aram_item2.
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.champion_cell) == null) return@run R.id.champion_cell
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.item_cta) == null) return@run R.id.item_cta
            val divider = ViewBindings.findChildViewById<View>(view, R.id.aram_divider) ?: return@run R.id.aram_divider
            val championImage =
                ViewBindings.findChildViewById<ChampionImageView>(view, R.id.iv_champion) ?: return@run R.id.iv_champion
            // The view with id pick_rate is the one passed as nameText.
            val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.pick_rate) ?: return@run R.id.pick_rate
            val perksView = ViewBindings.findChildViewById<PerksView>(view, R.id.selected_perks) ?: return@run R.id.selected_perks
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.aram_perks_row) == null) return@run R.id.aram_perks_row
            val detailsText = ViewBindings.findChildViewById<TextView>(view, R.id.aram_win_rate) ?: return@run R.id.aram_win_rate
            if (ViewBindings.findChildViewById<TextView>(view, R.id.aram_win_label) == null) return@run R.id.aram_win_label
            if (ViewBindings.findChildViewById<TextView>(view, R.id.aram_items_label) == null) return@run R.id.aram_items_label
            val image1 = ViewBindings.findChildViewById<SquareImageView>(view, R.id.aram_item1) ?: return@run R.id.aram_item1
            val image2 = ViewBindings.findChildViewById<SquareImageView>(view, R.id.aram_item2) ?: return@run R.id.aram_item2
            val image3 = ViewBindings.findChildViewById<SquareImageView>(view, R.id.aram_item3) ?: return@run R.id.aram_item3
            val image4 = ViewBindings.findChildViewById<SquareImageView>(view, R.id.aram_item4) ?: return@run R.id.aram_item4
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.aram_items_row) == null) return@run R.id.aram_items_row
            if (ViewBindings.findChildViewById<TextView>(view, R.id.aram_items_title) == null) return@run R.id.aram_items_title
            val actionButton = ViewBindings.findChildViewById<Button>(view, R.id.aram_open_button) ?: return@run R.id.aram_open_button
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.aram_pick_row) == null) return@run R.id.aram_pick_row
            val bottomText = ViewBindings.findChildViewById<TextView>(view, R.id.aram_pick_rate) ?: return@run R.id.aram_pick_rate
            if (ViewBindings.findChildViewById<TextView>(view, R.id.aram_pick_label) == null) return@run R.id.aram_pick_label

            // Thirteen arguments in the constructor's order, the card filling both of the first
            // two slots; this return leaves invoke directly, so the throw below runs only after an
            // id was not found.
            return ChampionCardBinding2(
                card, card, divider, championImage,
                nameText, perksView, detailsText, image1, image2,
                image3, image4, actionButton, bottomText
            )
        }

        // getResourceName turns the numeric id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
