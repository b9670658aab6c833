/*
 * Reads and writes ChampionRoleData as a JSON object keyed by property name, using Moshi. fromJson
 * matches each name against options, and the index it gets back picks the branch that fills a
 * nullable local. The four constructor properties must be present and non-null. The tank score and
 * five ranks are optional and are set on the built object afterwards. toJson always writes all ten
 * properties, so its output reads back complete.
 */
package com.dormetec.fenteria.lol_composition

import com.dormetec.fenteria.Role
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChampionRoleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionRoleData>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered branches
   * in fromJson; moving a name means renumbering its branch.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("championId", "role", "cggRoleData", "tags", "tankScore", "maxRank", "tankRank", "damageSelfMitigatedRank",
          "damageDealtRank", "healRank")

  /**
   * One Int adapter serves championId and all five rank fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "championId")

  private val roleAdapter: JsonAdapter<Role> = moshi.adapter(Role::class.java, emptySet(),
      "role")

  private val cggRoleDataAdapter: JsonAdapter<RoleData> = moshi.adapter(RoleData::class.java,
      emptySet(), "cggRoleData")

  /**
   * Tags are read as a set of boxed integers, so an id repeated in the JSON array is kept once.
   */
  private val tagsAdapter: JsonAdapter<Set<Int>> = moshi.adapter(Types.newParameterizedType(MutableSet::class.java,
      Integer::class.javaObjectType), emptySet(), "tags")

  private val tankScoreAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "tankScore")

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(ChampionRoleData)") }

  /**
   * Every local starts as null so an absent property can be told apart from one that was read.
   */
  override fun fromJson(reader0: JsonReader): ChampionRoleData {
    var championId: Int? = null
    var role: Role? = null
    var cggRoleData: RoleData? = null
    var tags: Set<Int>? = null
    var tankScore: Double? = null
    var maxRank: Int? = null
    var tankRank: Int? = null
    var damageSelfMitigatedRank: Int? = null
    var damageDealtRank: Int? = null
    var healRank: Int? = null
    reader0.beginObject()
    while (reader0.hasNext()) {
      when (reader0.selectName(options)) {
        0 -> {
          championId = intAdapter.fromJson(reader0)
          // An explicit JSON null is rejected for every property, even an optional rank, whereas a
          // property that is simply absent is handled after the loop.
          if (championId == null) {
            throw Util.unexpectedNull("championId", "championId", reader0)
          }
        }
        1 -> {
          role = roleAdapter.fromJson(reader0)
          if (role == null) {
            throw Util.unexpectedNull("role", "role", reader0)
          }
        }
        2 -> {
          cggRoleData = cggRoleDataAdapter.fromJson(reader0)
          if (cggRoleData == null) {
            throw Util.unexpectedNull("cggRoleData", "cggRoleData", reader0)
          }
        }
        3 -> {
          tags = tagsAdapter.fromJson(reader0)
          if (tags == null) {
            throw Util.unexpectedNull("tags", "tags", reader0)
          }
        }
        4 -> {
          tankScore = tankScoreAdapter.fromJson(reader0)
          if (tankScore == null) {
            throw Util.unexpectedNull("tankScore", "tankScore", reader0)
          }
        }
        5 -> {
          maxRank = intAdapter.fromJson(reader0)
          if (maxRank == null) {
            throw Util.unexpectedNull("maxRank", "maxRank", reader0)
          }
        }
        6 -> {
          tankRank = intAdapter.fromJson(reader0)
          if (tankRank == null) {
            throw Util.unexpectedNull("tankRank", "tankRank", reader0)
          }
        }
        7 -> {
          damageSelfMitigatedRank = intAdapter.fromJson(reader0)
          if (damageSelfMitigatedRank == null) {
            throw Util.unexpectedNull("damageSelfMitigatedRank", "damageSelfMitigatedRank",
                reader0)
          }
        }
        8 -> {
          damageDealtRank = intAdapter.fromJson(reader0)
          if (damageDealtRank == null) {
            throw Util.unexpectedNull("damageDealtRank", "damageDealtRank", reader0)
          }
        }
        9 -> {
          healRank = intAdapter.fromJson(reader0)
          if (healRank == null) {
            throw Util.unexpectedNull("healRank", "healRank", reader0)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader0.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next property.
          reader0.skipValue()
        }
      }
    }
    // The object is closed before construction, so malformed trailing input fails here rather than
    // after an object is built.
    reader0.endObject()
    // Each required property that never appeared throws missingProperty. For example, an object
    // with championId, role and cggRoleData but no tags fails on tags.
    return ChampionRoleData(
        championId = championId ?: throw Util.missingProperty("championId", "championId",
            reader0),
        role = role ?: throw Util.missingProperty("role", "role", reader0),
        cggRoleData = cggRoleData ?: throw Util.missingProperty("cggRoleData", "cggRoleData",
            reader0),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader0)
    ).apply {
      // An optional property that is absent keeps the constructor default. For example, input
      // whose only optional entry is "tankRank": 3 gives tankRank 3, maxRank 0 and tankScore 0.0.
      this.tankScore = tankScore ?: this.tankScore
      this.maxRank = maxRank ?: this.maxRank
      this.tankRank = tankRank ?: this.tankRank
      this.damageSelfMitigatedRank = damageSelfMitigatedRank ?: this.damageSelfMitigatedRank
      this.damageDealtRank = damageDealtRank ?: this.damageDealtRank
      this.healRank = healRank ?: this.healRank
    }
  }

  override fun toJson(writer0: JsonWriter, value: ChampionRoleData?) {
    // A null instance cannot be written by this adapter; the message directs callers to nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written in the same order as options, ending with the ranks, which the parcel
    // does not carry.
    writer0.beginObject()
    writer0.name("championId")
    intAdapter.toJson(writer0, value.championId)
    writer0.name("role")
    roleAdapter.toJson(writer0, value.role)
    writer0.name("cggRoleData")
    cggRoleDataAdapter.toJson(writer0, value.cggRoleData)
    writer0.name("tags")
    tagsAdapter.toJson(writer0, value.tags)
    writer0.name("tankScore")
    tankScoreAdapter.toJson(writer0, value.tankScore)
    writer0.name("maxRank")
    intAdapter.toJson(writer0, value.maxRank)
    writer0.name("tankRank")
    intAdapter.toJson(writer0, value.tankRank)
    writer0.name("damageSelfMitigatedRank")
    intAdapter.toJson(writer0, value.damageSelfMitigatedRank)
    writer0.name("damageDealtRank")
    intAdapter.toJson(writer0, value.damageDealtRank)
    writer0.name("healRank")
    intAdapter.toJson(writer0, value.healRank)
    writer0.endObject()
  }
}
