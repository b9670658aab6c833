/*
 * Maps AllEdge to and from JSON through Moshi, passing the "node" value to a PurpleNode adapter
 * obtained once from the Moshi instance. Parsing skips unknown keys. It uses the direct
 * constructor when "node" was seen, and otherwise a cached reflective defaults constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AllEdgeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllEdge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("node")

  private val nullablePurpleNodeAdapter: JsonAdapter<PurpleNode?> =
      moshi.adapter(PurpleNode::class.java, emptySet(), "node")

  @Volatile
  private var constructorRef: Constructor<AllEdge>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AllEdge").append(')')
  }

  override fun fromJson(reader: JsonReader): AllEdge {
    var node: PurpleNode? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options for a known key and -1 for any other name. Extra
      // fields are therefore skipped rather than failing the parse.
      when (reader.selectName(options)) {
        0 -> {
          node = nullablePurpleNodeAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      AllEdge(
        node = node,
      )
    } else {
      val localConstructor: Constructor<AllEdge> = this.constructorRef ?:
          AllEdge::class.java.getDeclaredConstructor(PurpleNode::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        node,
        mask0,
        null
      )
    }
  }

  /**
   * A null AllEdge is rejected here. A null node inside it is still passed to the nullable
   * PurpleNode adapter. Whether "node": null appears in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AllEdge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("node")
    nullablePurpleNodeAdapter.toJson(writer, value_.node)
    writer.endObject()
  }
}
