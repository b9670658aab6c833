package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

/**
 * Every property is a nullable String, so one string adapter serves all six.
 */
class EsportsPlayerJsonAdapter(moshi: A_2) : k_2<EsportsPlayer>() {
  private val options: o_2 = o_2.a("id", "summonerName", "firstName", "lastName",
      "image", "role")

  private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(EsportsPlayer)"

  /**
   * No mask is kept because EsportsPlayer's constructor has no default values. A name missing from
   * the JSON leaves its property null.
   */
  override fun a(reader: JsonReader): EsportsPlayer {
    var id: String? = null
    var summonerName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var image: String? = null
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // These indexes match the order of names in options. Changing one list without the other
      // swaps fields.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.a(reader)
        1 -> summonerName = nullableStringAdapter.a(reader)
        2 -> firstName = nullableStringAdapter.a(reader)
        3 -> lastName = nullableStringAdapter.a(reader)
        4 -> image = nullableStringAdapter.a(reader)
        5 -> role = nullableStringAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsPlayer(
        id = id,
        summonerName = summonerName,
        firstName = firstName,
        lastName = lastName,
        image = image,
        role = role
        )
  }

  override fun f(writer: t_2, value_: EsportsPlayer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are always written in constructor order, whatever order they were read in.
    writer.c()
    writer.i("id")
    nullableStringAdapter.f(writer, value_.id)
    writer.i("summonerName")
    nullableStringAdapter.f(writer, value_.summonerName)
    writer.i("firstName")
    nullableStringAdapter.f(writer, value_.firstName)
    writer.i("lastName")
    nullableStringAdapter.f(writer, value_.lastName)
    writer.i("image")
    nullableStringAdapter.f(writer, value_.image)
    writer.i("role")
    nullableStringAdapter.f(writer, value_.role)
    writer.g()
  }
}
