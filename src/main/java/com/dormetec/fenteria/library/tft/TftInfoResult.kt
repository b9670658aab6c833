/*
 * Bundles lists of champions, traits, items and sets, none of them nullable.
 */
package com.dormetec.fenteria.library.tft

data class TftInfoResult(
    val champions: List<TftChampionInfo>,
    val trait: List<TftTraitInfo>,
    val items: List<TftItemInfo>,
    val sets: List<TftSetInfo>
)
