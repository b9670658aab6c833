/*
 * Inflates a skill tooltip row that shows a level and its value, and binds the root LinearLayout
 * with the pick_title and enc_second_text text views. Both text views are required, and their ids
 * are checked in that order.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SkillTooltipLevelValueItemBinding

object LevelValueBindingFactory :
    (LayoutInflater, ViewGroup?, Boolean) -> SkillTooltipLevelValueItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SkillTooltipLevelValueItemBinding {
        // Inflated detached; attaching to parent is done by hand and needs a non-null parent.
        val view = inflater.inflate(R.layout.skill_tooltip_level_value_item, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Report the first child view that is missing.
        var missingId = R.id.pick_title
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.pick_title)
        if (firstText != null) {
            missingId = R.id.enc_second_text
            val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.enc_second_text)
            if (secondText != null) {
                return SkillTooltipLevelValueItemBinding(view as LinearLayout, firstText, secondText)
            }
        }
        // missingId holds the id checked last, so a missing pick_title is reported even when
        // enc_second_text is missing too.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
