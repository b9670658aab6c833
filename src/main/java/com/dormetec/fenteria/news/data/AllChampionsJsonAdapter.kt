/*
 * Reads and writes AllChampions with Moshi, handing the "edges" array to a list adapter for
 * AllChampionsEdge elements. The element adapter, obtained through Moshi, decodes each edge.
 * fromJson tracks whether "edges" appeared. If it did not, the object is built through a
 * reflectively found defaults constructor that is cached across calls.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AllChampionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllChampions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("edges")

  /**
   * Built from a parameterized List<AllChampionsEdge> type, so Moshi decodes each element as an
   * AllChampionsEdge rather than as an untyped value.
   */
  private val nullableListOfAllChampionsEdgeAdapter: JsonAdapter<List<AllChampionsEdge>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AllChampionsEdge::class.java), emptySet(), "edges")

  @Volatile
  private var constructorRef: Constructor<AllChampions>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AllChampions").append(')')
  }

  override fun fromJson(reader: JsonReader): AllChampions {
    var edges: List<AllChampionsEdge>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "edges" key overwrites the earlier list, and the mask bit is cleared either
          // way.
          edges = nullableListOfAllChampionsEdgeAdapter.fromJson(reader)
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
      AllChampions(
        edges = edges,
      )
    } else {
      // MutableList::class.java and List both map to java.util.List on the JVM, so this matches
      // the constructor's list parameter. The trailing int carries mask0, which is -1 here and
      // tells the constructor to use the default for edges.
      val localConstructor: Constructor<AllChampions> = this.constructorRef ?:
          AllChampions::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        edges,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AllChampions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("edges")
    nullableListOfAllChampionsEdgeAdapter.toJson(writer, value_.edges)
    writer.endObject()
  }
}
