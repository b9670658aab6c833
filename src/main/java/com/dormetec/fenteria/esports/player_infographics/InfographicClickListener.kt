/*
 * Stores the bound item's value as the adapter's current selection for kinds 0 and 1. Any other
 * kind has the fragment's view model render the bound layout's root view for sharing, using the
 * player id from the fragment's arguments.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.view.View
import com.dormetec.fenteria.databinding.PlayerInfographicBinding
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter

// kind: 0 = select profile image, 1 = select splash, otherwise share the rendered infographic
class InfographicClickListener(private val target: Any, val kind: Int, val data: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Target and data are cast unchecked, so a kind that does not match its arguments throws
        // ClassCastException on click.
        when (kind) {
            0 -> (target as ProfileAdapter).selectedUrl = (data as ProfileAdapter.Item.ProfileImageItem).url
            1 -> (target as SplashAdapter).selectedSplash = (data as SplashAdapter.Item.ChampionSplashItem).imageSource
            else -> (target as EsportsPlayerInfographicsFragment).viewModel.generateImage((data as PlayerInfographicBinding).root, (target).args.playerId, EsportsPlayerInfographicsViewModel.UriResult.Reason.Share)
        }
    }
}
