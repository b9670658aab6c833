/*
 * Wraps one TFT champion as an IndexHolder built with the value 2.
 */
package app.encyclopedia

import com.dormetec.fenteria.library.tft.TftChampionInfo

class TftChampionState(val tftChampion: TftChampionInfo) : IndexHolder(2)
