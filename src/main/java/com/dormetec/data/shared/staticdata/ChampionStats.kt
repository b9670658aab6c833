/*
 * Holds a champion's base combat numbers as Doubles, most paired with a per-level growth value,
 * plus its primary ability resource; Moshi codegen builds the adapter.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionStats(
  val armor: Double,
  val armorPerLevel: Double,
  val ad: Double,
  val adPerLevel: Double,
  val attackSpeed: Double,
  val attackSpeedPerLevel: Double,
  val attackRange: Double,
  val hp: Double,
  val hpPerLevel: Double,
  val hpRegen: Double,
  val hpRegenPerLevel: Double,
  val mr: Double,
  val mrPerLevel: Double,
  val ms: Double,
  val primaryAbilityResource: PrimaryAbilityResource
)
