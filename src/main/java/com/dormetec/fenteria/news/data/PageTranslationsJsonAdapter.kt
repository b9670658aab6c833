/*
 * Reads and writes PageTranslations as a JSON object with a single "nodes" key, handing the list
 * itself to a Moshi list adapter. fromJson records whether nodes appeared in a one-bit mask. It
 * uses that mask to choose between the direct constructor and the reflective defaults constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class PageTranslationsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageTranslations>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nodes")

  private val nullableListOfNodeElementAdapter: JsonAdapter<List<NodeElement>?> =
      moshi.adapter<List<NodeElement>?>(
      Types.newParameterizedType(List::class.java, NodeElement::class.java),
      emptySet(),
      "nodes",
      )

  @Volatile
  private var constructorRef: Constructor<PageTranslations>? = null

  override fun fromJson(reader: JsonReader): PageTranslations {
    var nodes: List<NodeElement>? = null
    // Bit 0 is cleared when nodes is read, so -1 means absent and 0xfffffffe means present, even
    // if the value read was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nodes = nullableListOfNodeElementAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so hasNext
          // then sees the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PageTranslations(
          nodes = nodes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PageTranslations> = this.constructorRef ?:
          PageTranslations::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              // When nodes was absent the mask is still -1, and its set bit 0 tells the
              // constructor to use the default for nodes.
              this.constructorRef = it }
      localConstructor.newInstance(
          nodes,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes the nodes key; a null PageTranslations is refused with NullPointerException.
   */
  override fun toJson(writer: JsonWriter, value_: PageTranslations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nodes")
    nullableListOfNodeElementAdapter.toJson(writer, value_.nodes)
    writer.endObject()
  }

  override fun toString(): String = buildString ( capacity = 38){
    append("GeneratedJsonAdapter(").append("PageTranslations").append(')')
  }
}
