/*
 * Reads and writes PriceInfo as a JSON object with integer fields rp and ip, using one shared Int
 * adapter. fromJson records in a bit mask which fields appeared. When both did, it calls the
 * constructor directly; otherwise it calls the cached default-argument constructor, so missing
 * fields get PriceInfo's defaults.
 */
package com.dormetec.fenteria.library.champions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PriceInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rp", "ip")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "rp")

  @Volatile
  private var constructorCache: Constructor<PriceInfo>? = null

  override fun fromJson(reader: JsonReader): PriceInfo {
    reader.beginObject()

    var rp: Int? = 0

    var ip: Int? = 0

    // Starts with every bit set; reading rp clears bit 0 and reading ip clears bit 1, so a set bit
    // marks a parameter that still needs its default.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          rp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rp", "rp", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Both low bits are cleared here; for example, input with only rp leaves 0xfffffffe, skips
    // this branch and gives ip its default of 0.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PriceInfo(
          rp = rp as Int,
          ip = ip as Int
      )
    }

    // There are unset parameters with defaults, invoke the synthetic constructor with a mask and a
    // default constructor marker

    val localConstructor: Constructor<PriceInfo> = this.constructorCache ?:
        PriceInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // The trailing null fills the marker parameter; the constructor lookup is stored in a volatile
    // field so later calls reuse it.
    return localConstructor.newInstance(
        rp,
        ip,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: PriceInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rp")
    intAdapter.toJson(writer, value.rp)
    writer.name("ip")
    intAdapter.toJson(writer, value.ip)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("PriceInfo").append(')') }
}
