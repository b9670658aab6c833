/*
 * Binding factory for a horizontally scrolling chip row: inflates aram_chips_item, attaches it to
 * the parent only when asked, and returns the root HorizontalScrollView with its chip group,
 * throwing a NullPointerException naming aram_chip_group if that child is absent.
 */
package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ScrollChipGroupBinding
import com.google.android.material.chip.ChipGroup
import com.dormetec.fenteria.R

internal object AramChipsInflater : (LayoutInflater, ViewGroup?, Boolean) -> ScrollChipGroupBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): ScrollChipGroupBinding {

        val view = layoutInflater.inflate(R.layout.aram_chips_item, viewGroup, false)
        if (attachToRoot) {
            // Added by hand so the inflated root, not the parent, is kept; attachToRoot with a
            // null parent throws here.
            viewGroup!!.addView(view)
        }

        val chipGroup = ViewBindings.findChildViewById<ChipGroup>(view, R.id.aram_chip_group)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.aram_chip_group)
            )

        return ScrollChipGroupBinding(view as HorizontalScrollView, chipGroup)
    }
}
