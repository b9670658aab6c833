/*
 * Holds one edge whose node is a PurpleNode, null by default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AllEdge(
  public val node: PurpleNode? = null,
)
