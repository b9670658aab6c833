package com.dormetec.fenteria.news.data

import f7.l_2

/**
 * The only property defaults to null, so an absent "node" leaves it null.
 */
@l_2(generateAdapter = true)
public data class AllEdge(
  public val node: PurpleNode? = null,
)
