/*
 * Indexes the repository's item info by key in an insertion-ordered map, so iteration follows the
 * list order. The starting capacity is never below 16. If two items share a key, the later one
 * wins.
 */
package com.dormetec.fenteria.library

import com.dormetec.fenteria.library.tft.TftItemInfo

internal class ItemKeyToItemInfoInitializer(private val library: app.build.TftStaticDataRepository) :
    kotlin.jvm.functions.Function0<Map<Any, TftItemInfo>> {
  override fun invoke(): Map<Any, TftItemInfo> {
    val itemsInfo: List<TftItemInfo> = library.itemsInfo
    val capacity: Int = itemsInfo.size
    val initialCapacity: Int = if (capacity < 16) 16 else capacity
    val result: LinkedHashMap<Any, TftItemInfo> = LinkedHashMap(initialCapacity)
    for (it in itemsInfo) {
      result.put(it.key, it)
    }
    return result
  }
}
