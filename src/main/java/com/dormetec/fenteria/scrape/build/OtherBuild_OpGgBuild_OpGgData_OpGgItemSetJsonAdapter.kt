/*
 * Reads and writes OtherBuild.OpGgBuild.OpGgData.OpGgItemSet as a JSON object. Only items is a
 * constructor argument: fromJson clears bit 0 of a mask when items appears, and from that mask
 * chooses between the plain constructor and the reflective defaults constructor. pickRate, winRate
 * and sampleSize are assigned to the built object afterwards, each only when its key was present.
 */
package com.dormetec.fenteria.scrape.build

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class OtherBuild_OpGgBuild_OpGgData_OpGgItemSetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>() {
  private val options: Options = Options.of("items", "pickRate", "winRate", "sampleSize")

  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
      moshi.adapter(IntArray::class.java, emptySet(), "items")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "pickRate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sampleSize")

  @Volatile
  private var constructorRef: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet>? = null

  override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild.OpGgData.OpGgItemSet {
    var items: IntArray? = null
    // These start null because they never reach a constructor; here null only marks an absent key.
    var pickRate: Float? = null
    var winRate: Float? = null
    var sampleSize: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableIntArrayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null fails through Util.unexpectedNull, and no mask bit changes because
          // pickRate is not a constructor argument.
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
    // 0xfffffffe means items was present. When items is absent, mask0 stays -1 and is passed to
    // the reflective constructor, which supplies the default for items.
    val result = if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OtherBuild.OpGgBuild.OpGgData.OpGgItemSet(
        items = items
      )
    } else {
      // The constructor is looked up once and cached; its parameter types are items, the Int mask
      // and the marker.
      val localConstructor: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgItemSet> = this.constructorRef ?:
          OtherBuild.OpGgBuild.OpGgData.OpGgItemSet::class.java.getDeclaredConstructor(IntArray::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
          items,
          mask0,
          null
      )
    }
    // An absent key leaves whatever value the constructor set.
    result.pickRate = pickRate ?: result.pickRate
    result.winRate = winRate ?: result.winRate
    result.sampleSize = sampleSize ?: result.sampleSize
    return result
  }

  /**
   * A null value throws; otherwise the four keys are written in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild.OpGgData.OpGgItemSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableIntArrayAdapter.toJson(writer, value_.items)
    writer.name("pickRate")
    floatAdapter.toJson(writer, value_.pickRate)
    writer.name("winRate")
    floatAdapter.toJson(writer, value_.winRate)
    writer.name("sampleSize")
    intAdapter.toJson(writer, value_.sampleSize)
    writer.endObject()
  }

  /**
   * 63 is the exact length: 21 characters of prefix, 41 of type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild.OpGgData.OpGgItemSet").append(')')
      }
}
