/*
 * Maps Int keys to PerkInfoI18N entries alongside a version string. hashCode and toString are
 * overridden, while equals stays the generated one comparing both properties.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerksDataContainerI18N(
    val version: String,
    val data: Map<Int, PerkInfoI18N>
) {
    // Hash and string form take data before version.
    override fun hashCode(): Int = data.hashCode() * 31 + version.hashCode()

    override fun toString(): String = "PerksDataContainerI18N(data=$data, version=$version)"
}
