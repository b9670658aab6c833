/*
 * Reads and writes DamageDealt as a JSON object with three Float fields: physicalDmg, magicDmg and
 * trueDmg. All three go through one shared primitive Float adapter, and all three are required. An
 * explicit null fails as soon as it is read, and an absent key fails after the object ends. No
 * defaults exist, so there is no mask and no synthetic constructor path. Unknown keys are skipped,
 * and a repeated key keeps its last value.
 */
package com.dormetec.fenteria.scrape.obj

import com.dormetec.fenteria.scrape.obj.ServerCggData.DamageDealt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
public class ServerCggData_DamageDealtJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DamageDealt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("physicalDmg", "magicDmg", "trueDmg")

  /**
   * Created for the primitive float type, yet its results are still checked for null, and all
   * three fields reuse it.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
      "physicalDmg")

  override fun toString(): String = "GeneratedJsonAdapter(ServerCggData.DamageDealt)"

  override fun fromJson(reader: JsonReader): DamageDealt {
    var physicalDmg: Float? = null
    var magicDmg: Float? = null
    var trueDmg: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        // An explicit null is rejected here, so a value left null at the end can only mean the key
        // never appeared.
        0 -> physicalDmg = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("physicalDmg",
            "physicalDmg", reader)

        1 -> magicDmg = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("magicDmg",
            "magicDmg", reader)

        2 -> trueDmg = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trueDmg",
            "trueDmg", reader)
      }
    }
    reader.endObject()
    // Each check raises a missing-property error naming the absent key. With several keys missing,
    // only the first in argument order, starting with physicalDmg, is reported.
    return DamageDealt(
      physicalDmg = physicalDmg ?: throw Util.missingProperty("physicalDmg", "physicalDmg", reader),
      magicDmg = magicDmg ?: throw Util.missingProperty("magicDmg", "magicDmg", reader),
      trueDmg = trueDmg ?: throw Util.missingProperty("trueDmg", "trueDmg", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: DamageDealt?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("physicalDmg")
    floatAdapter.toJson(writer, `value_`.physicalDmg)
    writer.name("magicDmg")
    floatAdapter.toJson(writer, `value_`.magicDmg)
    writer.name("trueDmg")
    floatAdapter.toJson(writer, `value_`.trueDmg)
    writer.endObject()
  }
}
