package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

public class AllJsonAdapter(
  moshi: A_2,
) : k_2<All>() {
  private val options: o_2 = o_2.a("edges", "nodes")

  private val nullableListOfAllEdgeAdapter: k_2<List<AllEdge>?> =
      moshi.b(F_2.f(List::class.java, AllEdge::class.java), emptySet(), "edges")

  private val nullableListOfNodeAdapter: k_2<List<Node>?> =
      moshi.b(F_2.f(List::class.java, Node::class.java), emptySet(), "nodes")

  @Volatile
  private var constructorRef: Constructor<All>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("All").append(')')
  }

  override fun a(reader: JsonReader): All {
    var edges: List<AllEdge>? = null
    var nodes: List<Node>? = null
    // One bit per property: bit 0 for "edges", bit 1 for "nodes". Both start set.
    var mask0 = -1
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> {
          edges = nullableListOfAllEdgeAdapter.a(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          nodes = nullableListOfNodeAdapter.a(reader)
          // -3 clears bit 1. With both keys read, -1 and -2 and -3 gives -4.
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.O()
          reader.P()
        }
      }
    }
    reader.h()
    // Example: with only "edges" present, mask0 is -2. Bit 1 stays set, so the defaults
    // constructor supplies nodes.
    return if (mask0 == -4) {
      All(
        edges = edges,
        nodes = nodes,
      )
    } else {
      val localConstructor: Constructor<All> = this.constructorRef ?:
          All::class.java.getDeclaredConstructor(MutableList::class.java, MutableList::class.java,
          Int::class.javaPrimitiveType, e_2.c).also {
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

  override fun f(writer: t_2, value_: All?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, including null values.
    writer.c()
    writer.i("edges")
    nullableListOfAllEdgeAdapter.f(writer, value_.edges)
    writer.i("nodes")
    nullableListOfNodeAdapter.f(writer, value_.nodes)
    writer.g()
  }
}
