/*
 * Forwards the inflater, parent and attach flag unchanged to ChampionListItemBinding.inflate, so
 * this object can be handed wherever a three-argument binding factory is taken.
 */
package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChampionListItemBinding

/**
 * Produces the same binding as SelectedItemInflater, since both delegate to
 * ChampionListItemBinding.inflate.
 */
internal object SelectedItemInflater2 : (LayoutInflater, ViewGroup?, Boolean) -> ChampionListItemBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): ChampionListItemBinding {

        return ChampionListItemBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }

}
