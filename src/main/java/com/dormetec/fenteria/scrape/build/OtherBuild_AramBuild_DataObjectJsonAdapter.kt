/*
 * Converts JSON objects to and from OtherBuild.AramBuild.DataObject with Moshi. fromJson reads
 * items, wr and rate in any order and clears one mask bit per key seen. When all three keys
 * appear, it calls the primary constructor; otherwise it calls the cached synthetic defaults
 * constructor so that absent fields take their declared defaults.
 */
package com.dormetec.fenteria.scrape.build

import app.util.UiHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtherBuild_AramBuild_DataObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OtherBuild.AramBuild.DataObject>() {
  /**
   * Index order here fixes both the when branches and the mask bits: items is 0, wr is 1, rate is
   * 2.
   */
  private val options: Options = Options.of("items", "wr", "rate")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "items")

  /**
   * Primitive float and int adapters, so a JSON null for wr or rate is rejected with
   * Util.unexpectedNull rather than stored.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "wr")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rate")

  @Volatile
  private var constructorRef: Constructor<OtherBuild.AramBuild.DataObject>? = null

  override fun toString(): String = UiHelpers.buildStringWithCapacity(53,
      "GeneratedJsonAdapter(OtherBuild.AramBuild.DataObject)", "toString(...)")

  override fun fromJson(reader: JsonReader): OtherBuild.AramBuild.DataObject {
    var items: List<Int>? = null
    // Placeholders only: if a key is absent, its bit stays set and the constructor uses the
    // declared default, not these zeros.
    var winRate: Float = 0.0f
    var rate: Int = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unexpected name, skip it.
          reader.skipName()
          // An unmatched name is not consumed by selectName, so both the name and its value are
          // skipped.
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfIntAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          winRate = floatAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wr", "wr", reader)

          mask = mask and 0x00000002.inv()
        }
        2 -> {
          rate = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("rate", "rate", reader)

          mask = mask and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared; for input {"rate":3} the mask is 0xfffffffb,
    // so the reflective path runs with items and winRate defaulted.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters have been seen, construct the instance.
      // Non-longs are guaranteed to be non-null as we set all the primitive bits.
      return OtherBuild.AramBuild.DataObject(
          items = items,
          winRate = winRate,
          rate = rate
      )
    } else {
      // Reflectively invoke with all the parameters.
      @Suppress("DEPRECATION")
      var localConstructor: Constructor<OtherBuild.AramBuild.DataObject>? = this.constructorRef
      if (localConstructor == null) {
        // Lazily obtain the constructor and cache it, only if there was a missing mask bit. If all
        // fields get set we need not use/initialize the constructor at all.
        localConstructor = OtherBuild.AramBuild.DataObject::class.java.getDeclaredConstructor(
            List::class.java,
            Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask tells the synthetic constructor which of the three arguments to replace with
      // defaults.
      return localConstructor!!.newInstance(
          items,
          winRate,
          rate,
          mask, /* DefaultConstructorMarker */
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OtherBuild.AramBuild.DataObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Emits the three keys in options order, so the output uses the same names fromJson matches.
    writer.beginObject()
    writer.name("items")
    nullableListOfIntAdapter.toJson(writer, value_.items)
    writer.name("wr")
    floatAdapter.toJson(writer, value_.winRate)
    writer.name("rate")
    intAdapter.toJson(writer, value_.rate)
    writer.endObject()
  }
}
