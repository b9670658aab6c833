package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.a_2
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

class ChampionDto_BiographyDtoJsonAdapter(moshi: A_2) :
    k_2<ChampionDto.BiographyDto>() {
  /**
   * Index 0 is full and 1 is quote, so reordering these names means reordering the when branches
   * too.
   */
  private val options: o_2 = o_2.a("full", "quote")

  private val nullableStringAdapter: k_2<String?> =
      moshi.b<String?>(String::class.java, emptySet(), "full")

  override fun a(reader: a_2): ChampionDto.BiographyDto {
    // A missing key leaves its field null.
    var full: String? = null
    var quote: String? = null
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> full = nullableStringAdapter.a(reader)
        1 -> quote = nullableStringAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.O()
          reader.P()
        }
      }
    }
    reader.h()
    return ChampionDto.BiographyDto(
        full = full,
        quote = quote
    )
  }

  /**
   * Both names are always passed to the writer in this order, whatever their values.
   */
  override fun f(writer: t_2, value: ChampionDto.BiographyDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("full")
    nullableStringAdapter.f(writer, value.full)
    writer.i("quote")
    nullableStringAdapter.f(writer, value.quote)
    writer.g()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto.BiographyDto)"
}
