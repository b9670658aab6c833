/*
 * Converts JSON objects to and from OtherBuild.AramBuild.ItemBuild with Moshi. Six keys hold int
 * arrays and share one adapter, while items holds an array of DataObject read by a second adapter.
 * fromJson clears one mask bit per key seen and builds the object directly only when all seven
 * keys appeared; otherwise the cached synthetic defaults constructor fills in the rest.
 */
package com.dormetec.fenteria.scrape.build

import app.util.UiHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.GenericArrayTypeImpl
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtherBuild_AramBuild_ItemBuildJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OtherBuild.AramBuild.ItemBuild>() {
  private val options: Options = Options.of("cons", "start", "core", "coreAlt", "boots",
      "situ", "items")

  /**
   * One adapter reads cons, start, core, coreAlt, boots and situ, since all six are nullable
   * IntArray values.
   */
  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
      emptySet(), "cons")

  /**
   * items here is an array of DataObject, read through Moshi's adapter for that element type.
   */
  private val nullableArrayOfDataObjectAdapter:
      JsonAdapter<Array<OtherBuild.AramBuild.DataObject>?> = moshi.adapter(GenericArrayTypeImpl(OtherBuild.AramBuild.DataObject::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<OtherBuild.AramBuild.ItemBuild>? = null

  override fun toString(): String = UiHelpers.buildStringWithCapacity(52,
      "GeneratedJsonAdapter(OtherBuild.AramBuild.ItemBuild)", "toString(...)")

  override fun fromJson(reader: JsonReader): OtherBuild.AramBuild.ItemBuild {
    // Holds the "cons" key and is passed as the cons parameter.
    var consRush: IntArray? = null
    var start: IntArray? = null
    var core: IntArray? = null
    var coreAlt: IntArray? = null
    var boots: IntArray? = null
    var situ: IntArray? = null
    var items: Array<OtherBuild.AramBuild.DataObject>? = null
    // Bits 0 to 6 follow the order of options, and a set bit marks a key not yet seen.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unexpected name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its value must be
          // skipped.
          reader.skipValue()
        }
        0 -> {
          consRush = nullableIntArrayAdapter.fromJson(reader)
          // A repeated key replaces the earlier array, and its bit stays cleared.
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          start = nullableIntArrayAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          core = nullableIntArrayAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          coreAlt = nullableIntArrayAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          boots = nullableIntArrayAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          situ = nullableIntArrayAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          items = nullableArrayOfDataObjectAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means all seven low bits are cleared; input with only "core" leaves 0xfffffffb
    // and takes the reflective path.
    if (mask == 0xffffff80.toInt()) {
      // All parameters have been seen, construct the instance.
      return OtherBuild.AramBuild.ItemBuild(
          cons = consRush,
          start = start,
          core = core,
          coreAlt = coreAlt,
          boots = boots,
          situ = situ,
          items = items
      )
    } else {
      // Reflectively invoke with all the parameters.
      @Suppress("DEPRECATION")
      var localConstructor: Constructor<OtherBuild.AramBuild.ItemBuild>? = this.constructorRef
      // The parameter list mirrors the constructor's seven fields, then the int mask and the
      // DefaultConstructorMarker, and must change whenever ItemBuild's parameters change.
      if (localConstructor == null) {
        // Lazily obtain the constructor and cache it, only if there was a missing mask bit. If all
        // fields get set we need not use/initialize the constructor at all.
        localConstructor =
            OtherBuild.AramBuild.ItemBuild::class.java.getDeclaredConstructor(IntArray::class.java,
            IntArray::class.java, IntArray::class.java, IntArray::class.java, IntArray::class.java,
            IntArray::class.java,
            Array<OtherBuild.AramBuild.DataObject>::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Each bit still set in the mask makes the synthetic constructor use that parameter's
      // declared default, ignoring the null passed for it.
      return localConstructor!!.newInstance(
          consRush,
          start,
          core,
          coreAlt,
          boots,
          situ,
          items,
          mask, /* DefaultConstructorMarker */
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OtherBuild.AramBuild.ItemBuild?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all seven keys in options order, reusing the int array adapter for the first six.
    writer.beginObject()
    writer.name("cons")
    nullableIntArrayAdapter.toJson(writer, value_.cons)
    writer.name("start")
    nullableIntArrayAdapter.toJson(writer, value_.start)
    writer.name("core")
    nullableIntArrayAdapter.toJson(writer, value_.core)
    writer.name("coreAlt")
    nullableIntArrayAdapter.toJson(writer, value_.coreAlt)
    writer.name("boots")
    nullableIntArrayAdapter.toJson(writer, value_.boots)
    writer.name("situ")
    nullableIntArrayAdapter.toJson(writer, value_.situ)
    writer.name("items")
    nullableArrayOfDataObjectAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
