/*
 * Converts All to and from JSON with Moshi, decoding "edges" as a list of AllEdge and "nodes" as a
 * list of Node. Both list adapters are created once per instance. fromJson gives each key its own
 * bit in mask0. When both keys were read it calls the constructor directly; otherwise it passes
 * the mask to a reflectively found defaults constructor cached for later calls. For a non-null
 * value, toJson emits both names, "edges" first.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AllJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<All>() {
  private val options: JsonReader.Options = JsonReader.Options.of("edges", "nodes")

  private val nullableListOfAllEdgeAdapter: JsonAdapter<List<AllEdge>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AllEdge::class.java), emptySet(), "edges")

  private val nullableListOfNodeAdapter: JsonAdapter<List<Node>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Node::class.java), emptySet(), "nodes")

  @Volatile
  private var constructorRef: Constructor<All>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("All").append(')')
  }

  override fun fromJson(reader: JsonReader): All {
    var edges: List<AllEdge>? = null
    var nodes: List<Node>? = null
    // Bit 0 belongs to "edges" and bit 1 to "nodes". A set bit means the parameter still needs its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          edges = nullableListOfAllEdgeAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          nodes = nullableListOfNodeAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives -1 and -2 and -3 = -4. With only "edges" read, mask0 is -2, which
    // leaves bit 1 set, so the defaults constructor supplies nodes.
    return if (mask0 == -4) {
      All(
        edges = edges,
        nodes = nodes,
      )
    } else {
      val localConstructor: Constructor<All> = this.constructorRef ?:
          All::class.java.getDeclaredConstructor(MutableList::class.java, MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        edges,
        nodes,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: All?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("edges")
    nullableListOfAllEdgeAdapter.toJson(writer, value_.edges)
    writer.name("nodes")
    nullableListOfNodeAdapter.toJson(writer, value_.nodes)
    writer.endObject()
  }
}
