package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.a_2
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

class ChampionDtoJsonAdapter(moshi: A_2) : k_2<ChampionDto>() {
  /**
   * The order here fixes the indices matched in the when below: id is 0, name is 1 and champion is
   * 2.
   */
  private val options: o_2 = o_2.a("id", "name", "champion")

  private val nullableStringAdapter: k_2<String?> =
      moshi.b<String?>(String::class.java, emptySet(), "id")

  private val nullableChampionDataDtoAdapter: k_2<ChampionDto.ChampionDataDto?> =
      moshi.b<ChampionDto.ChampionDataDto?>(ChampionDto.ChampionDataDto::class.java,
      emptySet(), "champion")

  override fun a(reader: a_2): ChampionDto {
    // Keys absent from the input leave these at null, and a repeated key overwrites the earlier
    // value.
    var id: String? = null
    var name: String? = null
    var champion: ChampionDto.ChampionDataDto? = null
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> id = nullableStringAdapter.a(reader)
        1 -> name = nullableStringAdapter.a(reader)
        2 -> champion = nullableChampionDataDtoAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.O()
          reader.P()
        }
      }
    }
    reader.h()
    return ChampionDto(
        id = id,
        name = name,
        champion = champion
    )
  }

  override fun f(writer: t_2, value: ChampionDto?) {
    // A null value throws here instead of being written, so callers that need null output must
    // wrap this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("id")
    nullableStringAdapter.f(writer, value.id)
    writer.i("name")
    nullableStringAdapter.f(writer, value.name)
    writer.i("champion")
    nullableChampionDataDtoAdapter.f(writer, value.champion)
    writer.g()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto)"
}
