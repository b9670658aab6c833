/*
 * Holds an ability's name, description, icon and scaling variables. hashCode and toString are
 * taken over the same four properties that the data-class equals compares, so equal values still
 * hash alike.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftAbilityInfo(
  val name: String,
  val desc: String,
  val icon: String,
  val variables: List<TftAbilityScaling>
) {
  // Hashed and printed in the order name, desc, variables, icon.
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = result * 31 + desc.hashCode()
    result = result * 31 + variables.hashCode()
    return result * 31 + icon.hashCode()
  }

  override fun toString(): String =
      "TftAbilityInfo(name=$name, desc=$desc, variables=$variables, icon=$icon)"
}
