/*
 * Holds a title id with a name; hashCode and toString both use the two fields, id first.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeTitleInfoI18N(val name: String,  val id: Long) {
    override fun hashCode(): Int = id.hashCode() * 31 + name.hashCode()

    override fun toString(): String = "ChallengeTitleInfoI18N(id=$id, name=$name)"
}
