/*
 * Inflates summoner_profile_summary_item, optionally attaches it to parent, and builds a binding
 * from the ConstraintLayout root and its single required RecyclerView child.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SummonerProfileSummaryItemBinding

object ProfileSummaryItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> SummonerProfileSummaryItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SummonerProfileSummaryItemBinding {
        val rootView = inflater.inflate(R.layout.summoner_profile_summary_item, parent, false)
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or the !! throws.
            parent!!.addView(rootView)
        }
        // Searches only below rootView; a null result means the layout lacks that id, and the
        // error message resolves the id back to its resource name.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131363108)
        if (recyclerView == null) {
            val resourceName = rootView.resources.getResourceName(2131363108)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = rootView as ConstraintLayout
        return SummonerProfileSummaryItemBinding(root, recyclerView)
    }
}
