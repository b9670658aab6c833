/*
 * Converts a league to and from JSON with seven keys, where only id is required and the rest may
 * be absent or null. Reading matches names through the options table, stores values in nullable
 * locals, and checks id after the object closes. Writing emits all seven keys in a fixed order.
 * Nested tournaments are delegated to a list adapter that Moshi builds for
 * List<EsportsTournament>.
 */
package com.dormetec.fenteria.esports.objs

import app.util.UiHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EsportsLeagueJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsLeague>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "name", "region",
      "image", "priority", "tournaments")

  /**
   * stringAdapter and nullableStringAdapter are both looked up for String. The first is used only
   * for id, where a null result is turned into an error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "slug")

  /**
   * priority is looked up with the boxed Integer class, so a JSON null can come back as a Kotlin
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "priority")

  private val nullableListOfEsportsTournamentAdapter: JsonAdapter<List<EsportsTournament>?> =
      moshi.adapter<List<EsportsTournament>?>(Types.newParameterizedType(List::class.java,
      EsportsTournament::class.java), emptySet<Annotation>(), "tournaments")

  override fun fromJson(reader: JsonReader): EsportsLeague {
    var id: String? = null
    var slug: String? = null
    var name: String? = null
    var region: String? = null
    var image: String? = null
    var priority: Int? = null
    var tournaments: List<EsportsTournament>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws unexpectedNull immediately. An absent id is caught only after
        // the loop ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> region = nullableStringAdapter.fromJson(reader)
        4 -> image = nullableStringAdapter.fromJson(reader)
        5 -> priority = nullableIntAdapter.fromJson(reader)
        6 -> tournaments = nullableListOfEsportsTournamentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input like {"slug":"x"}, the id local is still null here, so missingProperty throws and
    // no league is built.
    return EsportsLeague(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        slug = slug,
        name = name,
        region = region,
        image = image,
        priority = priority,
        tournaments = tournaments
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsLeague?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value_.region)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, value_.priority)
    writer.name("tournaments")
    nullableListOfEsportsTournamentAdapter.toJson(writer, value_.tournaments)
    writer.endObject()
  }

  /**
   * The capacity 35 equals the label's length: 20 + 1 + 13 + 1 characters.
   */
  public override fun toString(): String = UiHelpers.buildStringWithCapacity(35,
      "GeneratedJsonAdapter(EsportsLeague)", "toString(...)")
}
