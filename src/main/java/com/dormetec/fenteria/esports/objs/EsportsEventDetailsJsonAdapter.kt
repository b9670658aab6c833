/*
 * Converts event details to and from JSON with five keys, of which only tournament is required.
 * Reading fills nullable locals for each matched key, then checks tournament before building the
 * object, so a missing tournament and a JSON-null tournament fail with separate exceptions.
 * Writing emits all five keys in order. Nested tournament, league and stream-list values are
 * delegated to adapters fetched from Moshi at construction.
 */
package com.dormetec.fenteria.esports.objs

import app.util.UiHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EsportsEventDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsEventDetails>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "tournament",
      "league", "streams")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "id")

  private val eventDetailsTournamentRefAdapter: JsonAdapter<EventDetailsTournamentRef> =
      moshi.adapter<EventDetailsTournamentRef>(EventDetailsTournamentRef::class.java,
      emptySet<Annotation>(), "tournament")

  private val nullableEventDetailsLeagueAdapter: JsonAdapter<EventDetailsLeague?> =
      moshi.adapter<EventDetailsLeague?>(EventDetailsLeague::class.java, emptySet<Annotation>(),
      "league")

  /**
   * The list adapter is requested for the parameterized type List<StreamDetails>, so each element
   * is decoded by whichever StreamDetails adapter Moshi provides.
   */
  private val nullableListOfStreamDetailsAdapter: JsonAdapter<List<StreamDetails>?> =
      moshi.adapter<List<StreamDetails>?>(Types.newParameterizedType(List::class.java,
      StreamDetails::class.java), emptySet<Annotation>(), "streams")

  override fun fromJson(reader: JsonReader): EsportsEventDetails {
    var id: String? = null
    var type: String? = null
    // tournament is held as nullable while reading, even though the class requires it. This lets
    // its absence be detected after the loop instead of failing on the first other key.
    var tournament: EventDetailsTournamentRef? = null
    var league: EventDetailsLeague? = null
    var streams: List<StreamDetails>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        // A JSON null for tournament throws at once, before the rest of the object is read.
        2 -> tournament = eventDetailsTournamentRefAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tournament", "tournament", reader)
        3 -> league = nullableEventDetailsLeagueAdapter.fromJson(reader)
        4 -> streams = nullableListOfStreamDetailsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsEventDetails(
        id = id,
        type = type,
        tournament = tournament ?: throw Util.missingProperty("tournament", "tournament", reader),
        league = league,
        streams = streams
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsEventDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("tournament")
    eventDetailsTournamentRefAdapter.toJson(writer, value_.tournament)
    writer.name("league")
    nullableEventDetailsLeagueAdapter.toJson(writer, value_.league)
    writer.name("streams")
    nullableListOfStreamDetailsAdapter.toJson(writer, value_.streams)
    writer.endObject()
  }

  public override fun toString(): String = UiHelpers.buildStringWithCapacity(41,
      "GeneratedJsonAdapter(EsportsEventDetails)", "toString(...)")
}
