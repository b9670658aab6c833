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

/**
 * Hand-written binding for the expanded card. The layout root must be a MaterialCardView.
 */
internal object ExpandedItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChampionCardBinding2 {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): ChampionCardBinding2 {

        // Inflating with attach false keeps viewGroup's layout params. viewGroup must be non-null
        // when attachToRoot is true.
        val view = layoutInflater.inflate(2131558456, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(view)
        }
        // The card is passed twice below, as both the root and the card field.
        val card = view as MaterialCardView

        // Bind the child views; the first required id that is missing ends up here
        val missingId: Int = run {
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362169) == null) return@run 2131362169
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362229) == null) return@run 2131362229
            val divider = ViewBindings.findChildViewById<View>(view, 2131362336) ?: return@run 2131362336
            val championImage =
                ViewBindings.findChildViewById<ChampionImageView>(view, 2131362631) ?: return@run 2131362631
            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131362851) ?: return@run 2131362851
            val perksView = ViewBindings.findChildViewById<PerksView>(view, 2131363019) ?: return@run 2131363019
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363027) == null) return@run 2131363027
            val detailsText = ViewBindings.findChildViewById<TextView>(view, 2131363028) ?: return@run 2131363028
            if (ViewBindings.findChildViewById<TextView>(view, 2131363029) == null) return@run 2131363029
            if (ViewBindings.findChildViewById<TextView>(view, 2131363174) == null) return@run 2131363174
            val image1 = ViewBindings.findChildViewById<SquareImageView>(view, 2131363390) ?: return@run 2131363390
            val image2 = ViewBindings.findChildViewById<SquareImageView>(view, 2131363393) ?: return@run 2131363393
            val image3 = ViewBindings.findChildViewById<SquareImageView>(view, 2131363396) ?: return@run 2131363396
            val image4 = ViewBindings.findChildViewById<SquareImageView>(view, 2131363397) ?: return@run 2131363397
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363412) == null) return@run 2131363412
            if (ViewBindings.findChildViewById<TextView>(view, 2131363413) == null) return@run 2131363413
            val actionButton = ViewBindings.findChildViewById<Button>(view, 2131363594) ?: return@run 2131363594
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363624) == null) return@run 2131363624
            val bottomText = ViewBindings.findChildViewById<TextView>(view, 2131363627) ?: return@run 2131363627
            if (ViewBindings.findChildViewById<TextView>(view, 2131363620) == null) return@run 2131363620

            // This return exits invoke, so the throw runs only when a view was missing.
            return ChampionCardBinding2(
                card, card, divider, championImage,
                nameText, perksView, detailsText, image1, image2,
                image3, image4, actionButton, bottomText
            )
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
