/*
 * Pairs one champion skin with an image source as a single immutable value.
 */
package app.champion.splash

import com.dormetec.fenteria.library.champions.ChampionInfo.Skin
import com.dormetec.fenteria.util.ImageSource

data class ChampionSkinData (
  val skin: Skin,
  val imageSource: ImageSource
)
