/*
 * Holds an optional champion and a skin id that defaults to 0.
 */
package app.champion.splash

import app.champions.ChampionInfo2

data class SplashConfig(
  val champion: ChampionInfo2?,
  val skinId: Int = 0
)
