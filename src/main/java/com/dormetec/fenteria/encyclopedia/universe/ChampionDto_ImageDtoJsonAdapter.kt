package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.a_2
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

class ChampionDto_ImageDtoJsonAdapter(moshi: A_2) : k_2<ChampionDto.ImageDto>() {
  /**
   * Only uri is recognised, and every other name takes the -1 branch and is skipped.
   */
  private val options: o_2 = o_2.a("uri")

  private val nullableStringAdapter: k_2<String?> =
      moshi.b<String?>(String::class.java, emptySet(), "uri")

  override fun a(reader: a_2): ChampionDto.ImageDto {
    var uri: String? = null
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> uri = nullableStringAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.O()
          reader.P()
        }
      }
    }
    reader.h()
    return ChampionDto.ImageDto(
        uri = uri
    )
  }

  override fun f(writer: t_2, value: ChampionDto.ImageDto?) {
    // A null value throws instead of being written, and the message names the wrapper that allows
    // it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("uri")
    nullableStringAdapter.f(writer, value.uri)
    writer.g()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto.ImageDto)"
}
