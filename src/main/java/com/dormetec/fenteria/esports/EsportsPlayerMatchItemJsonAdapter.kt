/*
 * Reads and writes EsportsPlayerMatchItem as a JSON object with the keys
 * "playerAndOpponentSelector" and "matchHistory". Each key is handed to a nullable delegate
 * adapter obtained from Moshi when this adapter is built. Both constructor parameters are nullable
 * and no mask is tracked, so fromJson calls the constructor directly with whatever was read.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class EsportsPlayerMatchItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EsportsPlayerMatchItem>() {
  /**
   * Index 0 and 1 here select the two branches in fromJson.
   */
  private val options: Options = Options.of("playerAndOpponentSelector", "matchHistory")

  private val nullablePlayerAndOpponentSelectorAdapter: JsonAdapter<PlayerAndOpponentSelector?> =
    moshi.adapter<PlayerAndOpponentSelector?>(PlayerAndOpponentSelector::class.java, emptySet(),
        "playerAndOpponentSelector")

  private val nullableEsportsMatchHistoryWithGameInfoAdapter: JsonAdapter<EsportsMatchHistoryWithGameInfo?> =
    moshi.adapter<EsportsMatchHistoryWithGameInfo?>(EsportsMatchHistoryWithGameInfo::class.java,
        emptySet(), "matchHistory")

  override fun fromJson(reader: JsonReader): EsportsPlayerMatchItem {
    var result: EsportsPlayerMatchItem? = null
    var playerAndOpponentSelector: PlayerAndOpponentSelector? = null
    var matchHistory: EsportsMatchHistoryWithGameInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key is skipped together with its value; a key given twice keeps its last value.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> playerAndOpponentSelector = this.nullablePlayerAndOpponentSelectorAdapter.fromJson(reader)
        1 -> matchHistory = this.nullableEsportsMatchHistoryWithGameInfoAdapter.fromJson(reader)
      }
    }

    reader.endObject()
    // A missing key leaves its field null, so an empty object yields an item with both fields
    // null.
    result = EsportsPlayerMatchItem(playerAndOpponentSelector, matchHistory)
    return result
  }

  /**
   * Both keys are always written, with null values passed to the delegates. A null item itself
   * throws, so callers writing nullable items wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: EsportsPlayerMatchItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("playerAndOpponentSelector")
      this.nullablePlayerAndOpponentSelectorAdapter.toJson(writer, value.playerAndOpponentSelector)
      writer.name("matchHistory")
      this.nullableEsportsMatchHistoryWithGameInfoAdapter.toJson(writer, value.matchHistory)
      writer.endObject()
    }
  }

  override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(EsportsPlayerMatchItem)") }
}
