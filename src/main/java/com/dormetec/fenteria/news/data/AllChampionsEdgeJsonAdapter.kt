package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

public class AllChampionsEdgeJsonAdapter(
  moshi: A_2,
) : k_2<AllChampionsEdge>() {
  private val options: o_2 = o_2.a("node")

  private val nullableTentacledNodeAdapter: k_2<TentacledNode?> =
      moshi.b(TentacledNode::class.java, emptySet(), "node")

  @Volatile
  private var constructorRef: Constructor<AllChampionsEdge>? = null

  /**
   * Capacity 38 is the exact length of "GeneratedJsonAdapter(AllChampionsEdge)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AllChampionsEdge").append(')')
  }

  override fun a(reader: JsonReader): AllChampionsEdge {
    var node: TentacledNode? = null
    // Each bit starts set. Bit 0 is cleared once "node" is read, even when its JSON value is null.
    var mask0 = -1
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> {
          node = nullableTentacledNodeAdapter.a(reader)
          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.O()
          reader.P()
        }
      }
    }
    reader.h()
    // -2 means bit 0 was cleared, so "node" was present and the plain constructor is enough.
    return if (mask0 == -2) {
      AllChampionsEdge(
        node = node,
      )
    } else {
      // With "node" absent, the synthetic defaults constructor gets the mask, and the set bit
      // makes Kotlin use the default. The lookup is cached, and a race only repeats it.
      val localConstructor: Constructor<AllChampionsEdge> = this.constructorRef ?:
          AllChampionsEdge::class.java.getDeclaredConstructor(TentacledNode::class.java,
          Int::class.javaPrimitiveType, e_2.c).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        node,
        mask0,
        null
      )
    }
  }

  override fun f(writer: t_2, value_: AllChampionsEdge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("node")
    nullableTentacledNodeAdapter.f(writer, value_.node)
    writer.g()
  }
}
