/*
 * Holds a challenge title's id, key and name; hashCode mixes all three with factor 31, using the
 * same fields as the generated equality.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeTitleInfo(val key: String, val name: String, val id: Long) {
    override fun hashCode(): Int = (id.hashCode() * 31 + key.hashCode()) * 31 + name.hashCode()

    override fun toString(): String = "ChallengeTitleInfo(id=$id, key=$key, name=$name)"
}
