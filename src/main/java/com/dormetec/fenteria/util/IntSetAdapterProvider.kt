/*
 * Builds, on each call, a Moshi adapter for sets of boxed Int values from DensityUtils.moshi().
 */
package com.dormetec.fenteria.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

object IntSetAdapterProvider : () -> JsonAdapter<Set<Int>> by {
    val type = Types.newParameterizedType(MutableSet::class.java, Int::class.javaObjectType)
    app.ui3.DensityUtils.moshi().adapter<Set<Int>>(type)
}
