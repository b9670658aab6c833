/*
 * Groups champions by trait name, keeping each list in champion order. A champion with three
 * traits lands in three lists, and one with no traits appears nowhere.
 */
package com.dormetec.fenteria.library

import com.dormetec.fenteria.library.tft.TftChampionInfo

internal class TraitToChampionsInitializer(private val library: app.build.TftStaticDataRepository) :
    kotlin.jvm.functions.Function0<java.util.HashMap<String, java.util.ArrayList<TftChampionInfo>>> {
  override fun invoke(): HashMap<String, ArrayList<TftChampionInfo>> {
    val result: java.util.HashMap<String, java.util.ArrayList<TftChampionInfo>> = java.util.HashMap()
    val championsInfo: List<TftChampionInfo> = library.championsInfo
    for (champion in championsInfo) {
      for (trait in champion.traits) {
        // A list is created the first time its trait is seen, so every stored list holds at least
        // one champion.
        var list: java.util.ArrayList<TftChampionInfo>? = result.get(trait)
        if (list == null) {
          list = java.util.ArrayList()
          result.put(trait, list)
        }
        list.add(champion)
      }
    }
    return result
  }
}
