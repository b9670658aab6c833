/*
 * Converts OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild to and from a JSON object. While reading,
 * perks alone is tracked in bit 0 of a mask, since it is the only constructor argument. The mask
 * decides whether the object is built directly or through the cached defaults constructor.
 * pickRate, winRate and sampleSize are then set as properties, and a missing key keeps the
 * object's own value.
 */
package com.dormetec.fenteria.scrape.build

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class OtherBuild_OpGgBuild_OpGgData_OpGgPerksBuildJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild>() {
  /**
   * The indexes 0 to 3 of these names are what the when branches below match on.
   */
  private val options: Options = Options.of("perks", "pickRate", "winRate", "sampleSize")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
      moshi.adapter(IntArray::class.java, emptySet(), "perks")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "pickRate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sampleSize")

  @Volatile
  private var constructorRef: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild>? = null

  override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild {
    var perks: IntArray? = null
    // A null here means the key was not seen, which the assignments after construction rely on.
    var pickRate: Float? = null
    var winRate: Float? = null
    var sampleSize: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          perks = nullableIntArrayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null is rejected through Util.unexpectedNull rather than being stored.
          pickRate = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pickRate", "pickRate", reader)
        }
        2 -> {
          winRate = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("winRate", "winRate", reader)
        }
        3 -> {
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
    // If perks appeared, only bit 0 is clear; otherwise mask0 is still -1 and the reflective path
    // fills perks with its default.
    val result = if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild(
        perks = perks
      )
    } else {
      // The parameter types must match the class: an IntArray for perks, the Int mask and the
      // marker type.
      val localConstructor: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild> = this.constructorRef ?:
          OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild::class.java.getDeclaredConstructor(IntArray::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          perks,
          mask0,
          null
      )
    }
    // Each line keeps the constructed value when its key was absent.
    result.pickRate = pickRate ?: result.pickRate
    result.winRate = winRate ?: result.winRate
    result.sampleSize = sampleSize ?: result.sampleSize
    return result
  }

  override fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("perks")
    nullableIntArrayAdapter.toJson(writer, value_.perks)
    writer.name("pickRate")
    floatAdapter.toJson(writer, value_.pickRate)
    writer.name("winRate")
    floatAdapter.toJson(writer, value_.winRate)
    writer.name("sampleSize")
    intAdapter.toJson(writer, value_.sampleSize)
    writer.endObject()
  }

  /**
   * 66 counts 21 prefix characters, 44 of type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild.OpGgData.OpGgPerksBuild").append(')')
      }
}
