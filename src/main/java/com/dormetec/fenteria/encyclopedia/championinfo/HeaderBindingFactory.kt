/*
 * Inflates the skill tooltip header row into a SkillTooltipHeaderItemBinding that holds only the
 * root LinearLayout. Both header text views must exist; if either is absent, a
 * NullPointerException names the first missing one.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SkillTooltipHeaderItemBinding

object HeaderBindingFactory :
    (LayoutInflater, ViewGroup?, Boolean) -> SkillTooltipHeaderItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SkillTooltipHeaderItemBinding {
        // Inflated detached so the root itself is returned; with attachToParent true it is added
        // to parent, which must then be non-null.
        val view = inflater.inflate(R.layout.skill_tooltip_header_item, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // The child views are only checked for presence; the binding keeps the root alone.
        var missingId = R.id.champinfo_tooltip_header_first
        if (ViewBindings.findChildViewById<TextView>(view, R.id.champinfo_tooltip_header_first) != null) {
            missingId = R.id.enc_second_text
            if (ViewBindings.findChildViewById<TextView>(view, R.id.enc_second_text) != null) {
                // A root that is not a LinearLayout makes the cast throw ClassCastException.
                return SkillTooltipHeaderItemBinding(view as LinearLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
