package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChampionListItemBinding

/**
 * Wraps ChampionListItemBinding.inflate as a function value so it can be passed where a binding
 * factory is expected.
 */
internal object SelectedItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChampionListItemBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): ChampionListItemBinding {

        return ChampionListItemBinding
            .inflate(layoutInflater, viewGroup, attachToRoot)
    }

}
