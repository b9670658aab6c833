/*
 * Inflates a matchup row and builds a MatchupRowBinding from its card root and four required
 * children. It is declared as a three-argument function reference to an inflate method on
 * MatchupRowBinding, so it can be passed wherever such an inflate function is expected.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MatchupRowBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.FunctionReferenceImpl

internal object MatchupItemInflater : FunctionReferenceImpl(
    3,
    MatchupRowBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/MatchupItemBinding;",
    0
), Function3<LayoutInflater, ViewGroup?, Boolean, Any?> {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): MatchupRowBinding {
        val view = p0.inflate(R.layout.matchup_item, p1, false)
        if (p2) {
            p1!!.addView(view)
        }

        // The layout's root must be a MaterialCardView; it is passed twice, as the binding's root
        // and as its card.
        val card = view as MaterialCardView
        // missingId advances before each lookup, so the exception names the first absent child,
        // e.g. R.id.rating when icon and name exist but rating does not.
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<ChampionImageView>(view, R.id.icon)
        if (icon != null) {
            missingId = R.id.name
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            if (name != null) {
                missingId = R.id.rating
                val rating = ViewBindings.findChildViewById<TextView>(view, R.id.rating)
                if (rating != null) {
                    missingId = R.id.tips
                    val tips = ViewBindings.findChildViewById<TextView>(view, R.id.tips)
                    if (tips != null) {
                        return MatchupRowBinding(card, card, icon, name, rating, tips)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources()
            .getResourceName(missingId))
    }
}
