/*
 * Reads and writes RecentTeamScheduleApiResult as a JSON object with the keys events and hasMore,
 * using list and Boolean adapters resolved from Moshi at construction. Neither value is
 * null-checked, so nulls pass straight through in both directions.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecentTeamScheduleApiResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecentTeamScheduleApiResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events", "hasMore")

  private val nullableListOfEsportsScheduleItemAdapter: JsonAdapter<List<EsportsScheduleItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EsportsScheduleItem::class.java),
      emptySet(), "events")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasMore")

  /**
   * A missing key and an explicit null both end as null here. For example, {"hasMore":true} yields
   * events null, not an empty list.
   */
  override fun fromJson(reader: JsonReader): RecentTeamScheduleApiResult {
    var events: List<EsportsScheduleItem>? = null
    var hasMore: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped along with their value, so extra fields in the
      // payload never fail the read.
      when (reader.selectName(options)) {
        0 -> events = nullableListOfEsportsScheduleItemAdapter.fromJson(reader)
        1 -> hasMore = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecentTeamScheduleApiResult(
        events = events,
        hasMore = hasMore
    )
  }

  /**
   * Writes both keys every time and emits a JSON null for a null field rather than leaving the key
   * out.
   */
  override fun toJson(writer: JsonWriter, value_: RecentTeamScheduleApiResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    nullableListOfEsportsScheduleItemAdapter.toJson(writer, value_.events)
    writer.name("hasMore")
    nullableBooleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RecentTeamScheduleApiResult)"
}
