package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

public class AllChampionsJsonAdapter(
  moshi: A_2,
) : k_2<AllChampions>() {
  private val options: o_2 = o_2.a("edges")

  /**
   * The list adapter is requested by its parameterized type, List of AllChampionsEdge.
   */
  private val nullableListOfAllChampionsEdgeAdapter: k_2<List<AllChampionsEdge>?> =
      moshi.b(F_2.f(List::class.java, AllChampionsEdge::class.java), emptySet(), "edges")

  @Volatile
  private var constructorRef: Constructor<AllChampions>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AllChampions").append(')')
  }

  override fun a(reader: JsonReader): AllChampions {
    var edges: List<AllChampionsEdge>? = null
    // Bit 0 tracks "edges". It stays set unless the key appears.
    var mask0 = -1
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> {
          edges = nullableListOfAllChampionsEdgeAdapter.a(reader)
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
    // Only a mask of -2, with "edges" seen, skips the reflective path.
    return if (mask0 == -2) {
      AllChampions(
        edges = edges,
      )
    } else {
      // MutableList::class.java and List::class.java are both java.util.List, which matches the
      // erased parameter type.
      val localConstructor: Constructor<AllChampions> = this.constructorRef ?:
          AllChampions::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, e_2.c).also {
          this.constructorRef = it
      }
      // Arguments are the value, then the mask, then null for the trailing parameter.
      localConstructor.newInstance(
        edges,
        mask0,
        null
      )
    }
  }

  override fun f(writer: t_2, value_: AllChampions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("edges")
    // The key is always written. A null list is handed to the nullable adapter.
    nullableListOfAllChampionsEdgeAdapter.f(writer, value_.edges)
    writer.g()
  }
}
