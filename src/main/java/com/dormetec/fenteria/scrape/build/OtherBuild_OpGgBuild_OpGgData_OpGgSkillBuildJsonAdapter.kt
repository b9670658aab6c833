/*
 * Converts OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild to and from a JSON object. The constructor
 * takes dig and seq, tracked in mask bits 0 and 1, and the object is built directly only when both
 * appeared; otherwise the cached reflective defaults constructor receives the mask. pickRate,
 * winRate and sampleSize are set afterwards, and only for keys that were present.
 */
package com.dormetec.fenteria.scrape.build

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class OtherBuild_OpGgBuild_OpGgData_OpGgSkillBuildJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild>() {
  /**
   * Order matters: index 0 is dig, 1 is seq, and 2 to 4 are the statistics set after construction.
   */
  private val options: Options = Options.of("dig", "seq", "pickRate", "winRate", "sampleSize")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dig")

  /**
   * seq is read as a primitive int array, and a JSON null yields null.
   */
  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
      moshi.adapter(IntArray::class.java, emptySet(), "seq")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "pickRate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sampleSize")

  @Volatile
  private var constructorRef: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild>? = null

  override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild {
    var dig: String? = null
    var seq: IntArray? = null
    // These stay null unless their key appears, so that the object's own values survive below.
    var pickRate: Float? = null
    var winRate: Float? = null
    var sampleSize: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dig = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 records that dig was given, even when its value is JSON null, so an
          // explicit null replaces the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          seq = nullableIntArrayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for a statistic fails through Util.unexpectedNull.
          pickRate = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pickRate", "pickRate", reader)
        }
        3 -> {
          winRate = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("winRate", "winRate", reader)
        }
        4 -> {
          sampleSize = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sampleSize", "sampleSize", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 clear, meaning both dig and seq appeared. For example, with only
    // seq present, mask0 is 0xfffffffd, bit 0 stays set and the reflective constructor defaults
    // dig.
    val result = if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild(
        dig = dig,
        seq = seq
      )
    } else {
      // The parameter types are String, IntArray, the Int mask and the marker, in the
      // constructor's order.
      val localConstructor: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild> = this.constructorRef ?:
          OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild::class.java.getDeclaredConstructor(String::class.java, IntArray::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          dig,
          seq,
          mask0,
          null
      )
    }
    // An absent key keeps the value the object was built with.
    result.pickRate = pickRate ?: result.pickRate
    result.winRate = winRate ?: result.winRate
    result.sampleSize = sampleSize ?: result.sampleSize
    return result
  }

  /**
   * A null value throws; otherwise the five keys are written in a fixed order, and null dig or seq
   * is handed to the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dig")
    nullableStringAdapter.toJson(writer, value_.dig)
    writer.name("seq")
    nullableIntArrayAdapter.toJson(writer, value_.seq)
    writer.name("pickRate")
    floatAdapter.toJson(writer, value_.pickRate)
    writer.name("winRate")
    floatAdapter.toJson(writer, value_.winRate)
    writer.name("sampleSize")
    intAdapter.toJson(writer, value_.sampleSize)
    writer.endObject()
  }

  /**
   * 66 is 21 prefix characters, 44 of type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild.OpGgData.OpGgSkillBuild").append(')')
      }
}
