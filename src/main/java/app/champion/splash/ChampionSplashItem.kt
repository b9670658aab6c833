/*
 * Holds a skin id, its image source and whether it is selected.
 */
package app.champion.splash

import com.dormetec.fenteria.util.ImageSource

data class ChampionSplashItem (
  val skinId: Long,
  val imageSource: ImageSource,
  val isSelected: Boolean
)
