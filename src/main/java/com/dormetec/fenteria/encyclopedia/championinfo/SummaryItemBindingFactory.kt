/*
 * Inflates the description summary row and wraps its root and tv_content text view in a
 * SkillTooltipDescriptionSummaryItemBinding. The view is inflated detached and added to parent
 * afterwards when attachToParent is true.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SkillTooltipDescriptionSummaryItemBinding

object SummaryItemBindingFactory :
    (LayoutInflater, ViewGroup?, Boolean) -> SkillTooltipDescriptionSummaryItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SkillTooltipDescriptionSummaryItemBinding {
        val view = inflater.inflate(R.layout.skill_tooltip_description_summary_item, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_content)
        if (textView == null) {
            // A missing tv_content fails at once with its resource name rather than returning a
            // binding with no text view.
            val resourceName = view.resources.getResourceName(R.id.tv_content)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SkillTooltipDescriptionSummaryItemBinding(view as ConstraintLayout, textView)
    }
}
