/*
 * Reads and writes the live-data JSON object, whose only known key, "events", is decoded as a list
 * by an adapter Moshi builds for List<LiveEvent>. Any other key is skipped without affecting the
 * result. An absent or null "events" key leaves the list null.
 */
package com.dormetec.fenteria.esports.objs

import app.util.UiHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EsportsLiveDataJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsLiveData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  private val nullableListOfLiveEventAdapter: JsonAdapter<List<LiveEvent>?> =
      moshi.adapter<List<LiveEvent>?>(Types.newParameterizedType(List::class.java,
      LiveEvent::class.java), emptySet<Annotation>(), "events")

  override fun fromJson(reader: JsonReader): EsportsLiveData {
    var events: List<LiveEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = nullableListOfLiveEventAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsLiveData(
        events = events
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsLiveData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    // A null list is handed to the list adapter as is. Whether a JSON null then appears in the
    // output depends on the writer's null-serialization setting.
    nullableListOfLiveEventAdapter.toJson(writer, value_.events)
    writer.endObject()
  }

  public override fun toString(): String = UiHelpers.buildStringWithCapacity(37,
      "GeneratedJsonAdapter(EsportsLiveData)", "toString(...)")
}
