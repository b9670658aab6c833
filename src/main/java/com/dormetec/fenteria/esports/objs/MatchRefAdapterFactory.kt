/*
 * Hands Moshi a MatchRefAdapter only for exactly MatchRef, ignoring annotations; other types get
 * null so other factories are tried.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class MatchRefAdapterFactory : JsonAdapter.Factory {

  override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
    if (type != MatchRef::class.java) return null
    return MatchRefAdapter(moshi)
  }
}
