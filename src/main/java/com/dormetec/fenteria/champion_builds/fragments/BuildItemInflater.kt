/*
 * Inflates one build digest row and wraps its views in a BuildDigestItem2Binding, acting as a
 * function value of type (LayoutInflater, ViewGroup?, Boolean) that callers can pass wherever such
 * a factory is expected. The layout is inflated unattached and added to the parent only on
 * request. Each required child is then looked up by ID in a fixed order. The first ID that is not
 * found is reported by resource name in a NullPointerException, and the binding is returned only
 * when every lookup succeeds.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.view.ItemBuildContainer
import com.dormetec.fenteria.view.ReactiveImageView
import com.google.android.material.card.MaterialCardView
import databinding.BuildDigestItem2Binding

/**
 * As a Kotlin object implementing a function type, it is one stateless instance that any number of
 * callers can share without setup.
 */
internal object BuildItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> BuildDigestItem2Binding {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): BuildDigestItem2Binding {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, so the lookups and the MaterialCardView cast below act on that root whatever
        // attachToParent is.
        val rootView = layoutInflater.inflate(2131558473, viewGroup, false)

        if (attachToParent) {
            // With attachToParent true and a null parent, the non-null assertion throws
            // NullPointerException here, before any child is looked up.
            viewGroup!!.addView(rootView)
        }

        // missingId always holds the ID about to be checked, so a null lookup falls straight
        // through to the throw with the right ID; if the third lookup fails, for example, the
        // message names the ID assigned just before it.
        var missingId = 2131362017
        // This child and the ConstraintLayout checked last are only tested for presence; their
        // views are not passed into the binding.
        if (ViewBindings.findChildViewById<ItemBuildContainer>(rootView, 2131362017) != null) {
            missingId = 2131362055
            val iconView = ViewBindings.findChildViewById<ImageView>(rootView, 2131362055)
            if (iconView != null) {
                // If the inflated root is not a MaterialCardView, this cast throws
                // ClassCastException instead of the missing-view exception.
                val cardView = rootView as MaterialCardView
                missingId = 2131362480
                val secondaryIconView = ViewBindings.findChildViewById<ImageView>(rootView, 2131362480)
                if (secondaryIconView != null) {
                    missingId = 2131362658
                    // The seven ReactiveImageView slots are checked in ascending ID order, each
                    // only after the previous one was found.
                    val itemSlot1 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362658)
                    if (itemSlot1 != null) {
                        missingId = 2131362659
                        val itemSlot2 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362659)
                        if (itemSlot2 != null) {
                            missingId = 2131362660
                            val itemSlot3 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362660)
                            if (itemSlot3 != null) {
                                missingId = 2131362661
                                val itemSlot4 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362661)
                                if (itemSlot4 != null) {
                                    missingId = 2131362662
                                    val itemSlot5 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362662)
                                    if (itemSlot5 != null) {
                                        missingId = 2131362663
                                        val itemSlot6 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362663)
                                        if (itemSlot6 != null) {
                                            missingId = 2131362664
                                            val itemSlot7 = ViewBindings.findChildViewById<ReactiveImageView>(rootView, 2131362664)
                                            if (itemSlot7 != null) {
                                                missingId = 2131362851
                                                val labelView = ViewBindings.findChildViewById<TextView>(rootView, 2131362851)
                                                if (labelView != null) {
                                                    missingId = 2131363165
                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131363165) != null) {
                                                        // The card root fills two argument positions,
                                                        // followed by the two image views, the seven slots
                                                        // in order, and the text view.
                                                        return BuildDigestItem2Binding(
                                                            cardView,
                                                            iconView,
                                                            cardView,
                                                            secondaryIconView,
                                                            itemSlot1,
                                                            itemSlot2,
                                                            itemSlot3,
                                                            itemSlot4,
                                                            itemSlot5,
                                                            itemSlot6,
                                                            itemSlot7,
                                                            labelView
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the recorded ID into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
