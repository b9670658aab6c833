/*
 * Binds a team row of the teams list: the item's name and acronym go into text views, its logo URL
 * is loaded into the logo image through Coil, and click and long-click listeners that carry the
 * item are attached to the row's root.
 */
package com.dormetec.fenteria.esports

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import databinding.EsportsTeamItemBinding

// Binds an item to its view binding; kind selects which adapter the item belongs to.
class EsportsItemBinder(private val adapter: RecyclerView.Adapter<*>, private val kind: Int) : (Any, Any, RecyclerView.ViewHolder) -> Unit {
    override fun invoke(item: Any, binding: Any, holder: RecyclerView.ViewHolder) {
        when (kind) {
            // kinds 0 to 2 bind rows of other versions of the filter, standings and streams lists:
            // EsportsItemBinderOtherVersions
            else -> {
                val item1 = item as EsportsTeamsFragment.TeamItem
                val teamBinding = binding as EsportsTeamItemBinding
                teamBinding.nameView.setText(item1.name)
                teamBinding.acronymView.setText(item1.acronym)
                val logoView: ImageView = teamBinding.logoView
                val logoUrl = item1.logoUrl
                // Uses the Coil ImageLoader reached from the view's context; enqueue returns at
                // once and the image lands in logoView later.
                val imageLoader: ImageLoader = logoView.context.imageLoader
                val builder = ImageRequest.Builder(logoView.context)
                builder.data(logoUrl)
                builder.target(logoView)
                imageLoader.enqueue(builder.build())
                val root: View = teamBinding.root
                // Setting a listener replaces the one set earlier, so a recycled row reacts for
                // the item bound last; the adapter cast throws unless it is an
                // EsportsTeamsAdapter.
                root.setOnClickListener(EsportsClickListener(adapter as EsportsTeamsFragment.EsportsTeamsAdapter, 5, item1))
                root.setOnLongClickListener(EsportsLongClickListener(item1, 1))
            }
        }
    }
}
