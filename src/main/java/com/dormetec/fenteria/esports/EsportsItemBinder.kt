package com.dormetec.fenteria.esports

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.d0
import coil.b_2
import databinding.EsportsStreamGroupHeaderBinding
import databinding.LeagueFilterItemBinding
import app.ui.binding.LinearImageTextBinding
import databinding.TeamItemBinding
import app.functions.ThreeArgFunction
import imageloading.ImageLoaderProvider
import request.ImageRequestBuilder

// Binds an item to its view binding; kind selects which adapter the item belongs to.
class EsportsItemBinder(private val adapter: d0, private val kind: Int) : ThreeArgFunction<Any, Any, Any, Unit> {
    /**
     * Kinds 0 to 2 delegate to helpers on the matching adapter, and any other kind binds a team
     * row here. Every cast throws if the caller passes the wrong types for the kind.
     */
    override fun apply(item: Any, binding: Any, holder: Any) {
        when (kind) {
            0 -> {
                EsportsFilterDialogFragment.FilterLeaguesAdapter.bindItem(adapter as EsportsFilterDialogFragment.FilterLeaguesAdapter, item as EsportsFilterDialogFragment.LeagueItem, binding as LeagueFilterItemBinding, holder as G0_2)
            }
            1 -> {
                val item1 = item as EsportsLeagueStandingsFragment.Item.StandingItem
                EsportsLeagueStandingsFragment.StandingsAdapter.bindStandingItem(adapter as EsportsLeagueStandingsFragment.StandingsAdapter, item1, binding as LinearImageTextBinding, holder as G0_2)
            }
            2 -> {
                val item1 = item as EsportsStreamsFragment.Item.TitleItem
                EsportsStreamsFragment.StreamDetailsAdapter.bindTitleItem(adapter as EsportsStreamsFragment.StreamDetailsAdapter, item1, binding as EsportsStreamGroupHeaderBinding, holder as G0_2)
            }
            else -> {
                val item1 = item as EsportsTeamsFragment.TeamItem
                val teamBinding = binding as TeamItemBinding
                // The cast only checks that the holder is a G0_2 and throws ClassCastException
                // otherwise.
                holder as G0_2
                teamBinding.nameView.setText(item1.name)
                teamBinding.acronymView.setText(item1.acronym)
                val logoView: ImageView = teamBinding.logoView
                val logoUrl = item1.logoUrl
                // The request targets logoView directly, so the loader writes the logo into the
                // view it was bound to.
                val imageLoader: b_2 = ImageLoaderProvider.get(logoView.context)
                val builder = ImageRequestBuilder(logoView.context)
                builder.data = logoUrl
                builder.target(logoView)
                imageLoader.b(builder.build())
                val root: View = teamBinding.root
                // Listeners are replaced on every bind so they capture the current item1.
                // Otherwise a reused view would act on the team it showed before.
                root.setOnClickListener(EsportsClickListener(adapter as EsportsTeamsFragment.EsportsTeamsAdapter, 5, item1))
                root.setOnLongClickListener(EsportsLongClickListener(item1, 1))
            }
        }
    }
}
