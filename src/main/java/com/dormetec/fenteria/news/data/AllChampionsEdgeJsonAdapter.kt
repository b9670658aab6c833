/*
 * Converts AllChampionsEdge to and from JSON with Moshi, handing the single "node" field to an
 * adapter for TentacledNode. fromJson records in a bitmask whether "node" appeared. It then calls
 * the plain constructor, or a cached reflective constructor that fills in defaults. For a non-null
 * value, toJson writes an object with one "node" name.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AllChampionsEdgeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllChampionsEdge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("node")

  private val nullableTentacledNodeAdapter: JsonAdapter<TentacledNode?> =
      moshi.adapter(TentacledNode::class.java, emptySet(), "node")

  @Volatile
  private var constructorRef: Constructor<AllChampionsEdge>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AllChampionsEdge").append(')')
  }

  override fun fromJson(reader: JsonReader): AllChampionsEdge {
    var node: TentacledNode? = null
    // Every bit starts set, meaning "use the default". Reading "node" clears bit 0, so -1 becomes
    // -2 even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          node = nullableTentacledNodeAdapter.fromJson(reader)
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
    // -2 means "node" was present, so the value read, null included, goes straight to the
    // constructor.
    return if (mask0 == -2) {
      AllChampionsEdge(
        node = node,
      )
    } else {
      // When "node" is absent, Kotlin's defaults constructor is called with mask0 still -1 and
      // Moshi's marker, so the declared default applies. The lookup is stored in the volatile
      // field after the first miss and reused afterwards.
      val localConstructor: Constructor<AllChampionsEdge> = this.constructorRef ?:
          AllChampionsEdge::class.java.getDeclaredConstructor(TentacledNode::class.java,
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

  override fun toJson(writer: JsonWriter, value_: AllChampionsEdge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("node")
    nullableTentacledNodeAdapter.toJson(writer, value_.node)
    writer.endObject()
  }
}
