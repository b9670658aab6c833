/*
 * Converts ChampionDto to and from a JSON object. It reads the three keys in any order and writes
 * them back in the fixed order id, name, champion. Nested champion data goes to the adapter Moshi
 * supplies for ChampionDataDto, which in turn reaches the biography and image adapters.
 */
package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class ChampionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionDto>() {
  /**
   * selectName returns the position of a matched key in this list, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "champion")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val nullableChampionDataDtoAdapter: JsonAdapter<ChampionDto.ChampionDataDto?> =
      moshi.adapter<ChampionDto.ChampionDataDto?>(ChampionDto.ChampionDataDto::class.java,
      emptySet(), "champion")

  override fun fromJson(reader: JsonReader): ChampionDto {
    var id: String? = null
    var name: String? = null
    var champion: ChampionDto.ChampionDataDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"name":"X","extra":1}, name gives 1 and extra gives -1 and is skipped, leaving id and
      // champion null. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> champion = nullableChampionDataDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChampionDto(
        id = id,
        name = name,
        champion = champion
    )
  }

  override fun toJson(writer: JsonWriter, value: ChampionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("champion")
    nullableChampionDataDtoAdapter.toJson(writer, value.champion)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto)"
}
