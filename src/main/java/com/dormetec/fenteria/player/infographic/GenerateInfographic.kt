/*
 * Fetches the processed profile image for name and loads it into iconView even when it is null. An
 * image wider than 1.2 times its height, such as 600x400 (ratio 1.5), moves the guideline to half.
 */
package com.dormetec.fenteria.player.infographic

import android.content.Context
import coil.load
import com.dormetec.fenteria.esports.player_infographics.InfographicUtils
import app.ui.binding.ChampionDetailBinding

suspend fun Context.generateInfographic(name: String, binding: ChampionDetailBinding) {
    val image = InfographicUtils.fetchProcessedProfileImage(this, name)
    // Wide images get half of the layout.
    if (image != null && image.width.toDouble() / image.height > 1.2)
        binding.guideline.setGuidelinePercent(0.5f)
    binding.iconView.load(image)
}
