package com.dormetec.fenteria.player.infographic.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChampionSplashCardBinding

/**
 * Adapts ChampionSplashCardBinding.inflate to a function type, passing all
 * three arguments through unchanged.
 */
internal object SplashAdapterHelper :
    (LayoutInflater, ViewGroup?, Boolean) -> ChampionSplashCardBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): ChampionSplashCardBinding {
        return ChampionSplashCardBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
