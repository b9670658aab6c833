package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

public class AllEdgeJsonAdapter(
  moshi: A_2,
) : k_2<AllEdge>() {
  private val options: o_2 = o_2.a("node")

  private val nullablePurpleNodeAdapter: k_2<PurpleNode?> =
      moshi.b(PurpleNode::class.java, emptySet(), "node")

  @Volatile
  private var constructorRef: Constructor<AllEdge>? = null

  /**
   * 29 is 21 + "AllEdge" (7) + the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AllEdge").append(')')
  }

  override fun a(reader: JsonReader): AllEdge {
    var node: PurpleNode? = null
    // Bit 0 tracks "node". An explicit JSON null still clears it.
    var mask0 = -1
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> {
          node = nullablePurpleNodeAdapter.a(reader)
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
    // -2 means "node" was present, so no defaults are needed.
    return if (mask0 == -2) {
      AllEdge(
        node = node,
      )
    } else {
      // The constructor is looked up once and then reused. Two threads may both look it up, and
      // either result is stored.
      val localConstructor: Constructor<AllEdge> = this.constructorRef ?:
          AllEdge::class.java.getDeclaredConstructor(PurpleNode::class.java,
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

  override fun f(writer: t_2, value_: AllEdge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("node")
    // "node" is written even when null. Emitting a null is left to the nullable adapter.
    nullablePurpleNodeAdapter.f(writer, value_.node)
    writer.g()
  }
}
