/*
 * Reads and writes the one-key JSON wrapper around event details, handing the inner object to the
 * EsportsEventDetails adapter that Moshi supplies at construction. Unknown keys are skipped, and
 * an absent or null "event" key yields a wrapper whose event is null.
 */
package com.dormetec.fenteria.esports.objs

import app.util.UiHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EsportsEventDetailsIntermediateJsonAdapter(moshi: Moshi) :
    JsonAdapter<EsportsEventDetailsIntermediate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event")

  private val nullableEsportsEventDetailsAdapter: JsonAdapter<EsportsEventDetails?> =
      moshi.adapter<EsportsEventDetails?>(EsportsEventDetails::class.java, emptySet<Annotation>(),
      "event")

  override fun fromJson(reader: JsonReader): EsportsEventDetailsIntermediate {
    var event: EsportsEventDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // When "event" appears more than once, the last occurrence is the one kept.
        0 -> event = nullableEsportsEventDetailsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsEventDetailsIntermediate(
        event = event
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsEventDetailsIntermediate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    nullableEsportsEventDetailsAdapter.toJson(writer, value_.event)
    writer.endObject()
  }

  /**
   * The capacity 53 equals the label's length: 20 + 1 + 31 + 1 characters.
   */
  public override fun toString(): String = UiHelpers.buildStringWithCapacity(53,
      "GeneratedJsonAdapter(EsportsEventDetailsIntermediate)", "toString(...)")
}
