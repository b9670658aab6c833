/*
 * Reads and writes OtherBuild.OpGgBuild as a JSON object through Moshi, handing each property to a
 * child adapter fetched once when this adapter is built. fromJson gathers values into locals and
 * keeps a bit mask of which of the ten constructor properties appeared. If all ten appeared it
 * calls the constructor directly; otherwise it calls the defaults constructor by reflection, so
 * the missing properties get their declared defaults. The property s goes to neither constructor
 * and is set on the finished object afterwards, and toJson writes all eleven keys in a fixed
 * order.
 */
package com.dormetec.fenteria.scrape.build

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OtherBuild_OpGgBuildJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtherBuild.OpGgBuild>() {
  /**
   * The position of each key here is the index selectName returns and the when branches below
   * match on, so inserting or reordering a name without updating those branches sends values to
   * the wrong variable.
   */
  private val options: Options = Options.of("overview", "skills", "items", "perks", "rate", "winRate",
      "pickRate", "role", "url", "champId", "s")

  private val nullableOpGgOverviewAdapter: JsonAdapter<OtherBuild.OpGgBuild.OpGgOverview?> =
      moshi.adapter(OtherBuild.OpGgBuild.OpGgOverview::class.java, emptySet(), "overview")

  private val nullableListOfOpGgSkillBuildAdapter: JsonAdapter<List<OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild::class.java), emptySet(), "skills")

  private val nullableOpGgItemDataAdapter: JsonAdapter<OtherBuild.OpGgBuild.OpGgItemData?> =
      moshi.adapter(OtherBuild.OpGgBuild.OpGgItemData::class.java, emptySet(), "items")

  private val nullableListOfOpGgPerksBuildAdapter: JsonAdapter<List<OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild::class.java), emptySet(), "perks")

  /**
   * This one float adapter serves rate, winRate and pickRate, and the int adapter below serves
   * role, champId and s.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "rate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "role")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * Holds the reflective defaults constructor, looked up on first use; concurrent first calls may
   * each look it up before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<OtherBuild.OpGgBuild>? = null

  override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild {
    var overview: OtherBuild.OpGgBuild.OpGgOverview? = null
    var skills: List<OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild>? = null
    var items: OtherBuild.OpGgBuild.OpGgItemData? = null
    var perks: List<OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild>? = null
    // These are non-null placeholders for primitive parameters: when a key is absent, the
    // constructor ignores the argument in favour of its default, but reflection still cannot unbox
    // a null into a float or int.
    var rate: Float? = 0.0f
    var winRate: Float? = 0.0f
    var pickRate: Float? = 0.0f
    var role: Int? = 0
    var url: String? = null
    var champId: Int? = 0
    var s: Int? = null
    // All bits start set, and each constructor property that is read clears its own bit, overview
    // bit 0 through champId bit 9, so a bit still set means the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          overview = nullableOpGgOverviewAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          skills = nullableListOfOpGgSkillBuildAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          items = nullableOpGgItemDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          perks = nullableListOfOpGgPerksBuildAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit JSON null for a non-null property fails through Util.unexpectedNull
          // instead of taking the default; only an absent key gets the default.
          rate = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate", "rate", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          winRate = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("winRate", "winRate",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          pickRate = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pickRate", "pickRate", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          champId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("champId", "champId",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        // s clears no bit because it is not a constructor parameter.
        10 -> s = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with bits 0 to 9 cleared, so all ten properties were seen. For example, if
    // only rate is missing, bit 4 stays set, mask0 is 0xfffffc10 and the reflective branch runs.
    val result = if (mask0 == 0xfffffc00.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OtherBuild.OpGgBuild(
        overview = overview,
        skills = skills,
        items = items,
        perks = perks,
        rate = rate!!,
        winRate = winRate!!,
        pickRate = pickRate!!,
        role = role!!,
        url = url,
        champId = champId!!
      )
    } else {
      // This list must match the class's constructor properties in order and type, followed by the
      // Int mask and the marker type, or the lookup fails.
      val localConstructor: Constructor<OtherBuild.OpGgBuild> = this.constructorRef ?:
          OtherBuild.OpGgBuild::class.java.getDeclaredConstructor(
          OtherBuild.OpGgBuild.OpGgOverview::class.java,
          List::class.java,
          OtherBuild.OpGgBuild.OpGgItemData::class.java,
          List::class.java,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          overview,
          skills,
          items,
          perks,
          rate,
          winRate,
          pickRate,
          role,
          url,
          champId,
          mask0,
          null
      )
    }
    // Only a present s replaces the value the constructor produced.
    result.s = s ?: result.s
    return result
  }

  /**
   * Null nested values are passed to the nullable adapters, and whether they appear in the output
   * depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("overview")
    nullableOpGgOverviewAdapter.toJson(writer, value_.overview)
    writer.name("skills")
    nullableListOfOpGgSkillBuildAdapter.toJson(writer, value_.skills)
    writer.name("items")
    nullableOpGgItemDataAdapter.toJson(writer, value_.items)
    writer.name("perks")
    nullableListOfOpGgPerksBuildAdapter.toJson(writer, value_.perks)
    writer.name("rate")
    floatAdapter.toJson(writer, value_.rate)
    writer.name("winRate")
    floatAdapter.toJson(writer, value_.winRate)
    writer.name("pickRate")
    floatAdapter.toJson(writer, value_.pickRate)
    writer.name("role")
    intAdapter.toJson(writer, value_.role)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("champId")
    intAdapter.toJson(writer, value_.champId)
    writer.name("s")
    intAdapter.toJson(writer, value_.s)
    writer.endObject()
  }

  /**
   * 42 is the exact length: a 21-character prefix, the 20-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild").append(')') }
}
