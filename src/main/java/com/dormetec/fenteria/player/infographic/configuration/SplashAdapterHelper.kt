package com.dormetec.fenteria.player.infographic.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChampionSplashCardBinding as PlayerInfographicConfigurationSplashItemBinding

/**
 * Adapts PlayerInfographicConfigurationSplashItemBinding.inflate to a function type, passing all
 * three arguments through unchanged.
 */
internal object SplashAdapterHelper :
    (LayoutInflater, ViewGroup?, Boolean) -> PlayerInfographicConfigurationSplashItemBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): PlayerInfographicConfigurationSplashItemBinding {
        return PlayerInfographicConfigurationSplashItemBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
