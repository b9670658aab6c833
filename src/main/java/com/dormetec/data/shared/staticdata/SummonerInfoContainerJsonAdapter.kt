/*
 * Converts SummonerInfoContainer to and from a JSON object with the keys data and version. The
 * list adapter is requested from Moshi for List<SummonerInfo>, so each element is read and written
 * by whatever adapter that Moshi instance holds for SummonerInfo. Both keys are required, and
 * unknown keys are skipped.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SummonerInfoContainerJsonAdapter(moshi: Moshi) : JsonAdapter<SummonerInfoContainer>() {
  private val options = JsonReader.Options.of("data", "version")

  /**
   * Types.newParameterizedType keeps the SummonerInfo element type, which the erased List class
   * alone would lose.
   */
  private val listSummonerInfoAdapter = moshi.adapter<List<SummonerInfo>>(Types.newParameterizedType(
      List::class.java, SummonerInfo::class.java), emptySet(), "data")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "version")

  override fun fromJson(reader: JsonReader): SummonerInfoContainer {
    var summoners: List<SummonerInfo>? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // A JSON null for data throws. An empty array yields an empty list and is accepted.
          0 -> summoners = listSummonerInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "data_", "data", reader)
          1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return SummonerInfoContainer(
        data = summoners ?: throw Util.missingProperty("data_", "data", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader))
  }

  override fun toJson(writer: JsonWriter, value: SummonerInfoContainer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listSummonerInfoAdapter.toJson(writer, value.data)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  override fun toString(): String {
    // 43 is the length of GeneratedJsonAdapter(SummonerInfoContainer): 21 + 21 + 1 characters.
    val sb = StringBuilder(43)
    sb.append("GeneratedJsonAdapter(").append("SummonerInfoContainer").append(')')
    return sb.toString()
  }
}
