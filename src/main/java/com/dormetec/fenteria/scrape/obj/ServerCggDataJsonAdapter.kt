/*
 * Converts ServerCggData to and from a JSON object with the keys version, topRole and roleMap.
 * Each value is handed to a child adapter fetched from the Moshi instance when this adapter is
 * built. fromJson records which keys appeared by clearing bits in an Int mask. If all three were
 * seen it calls the ordinary constructor; otherwise it calls a cached synthetic constructor that
 * fills the absent parameters with their Kotlin defaults. toJson writes the three keys in a fixed
 * order and rejects a null root value.
 */
package com.dormetec.fenteria.scrape.obj

import com.dormetec.fenteria.scrape.obj.ServerCggData.CggRoleData
import com.dormetec.fenteria.scrape.obj.ServerCggData.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class ServerCggDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerCggData>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "topRole", "roleMap")

  private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java, emptySet(),
      "version")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "topRole")

  private val nullableMapOfIntCggRoleDataAdapter:
      JsonAdapter<Map<Int, CggRoleData>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      Int::class.javaObjectType, CggRoleData::class.java), emptySet(), "roleMap")

  @Volatile
  private var constructorRef: Constructor<ServerCggData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ServerCggData)"

  override fun fromJson(reader: JsonReader): ServerCggData {
    // Starts with every bit set, and bits 0, 1 and 2 are cleared when version, topRole and roleMap
    // are read, so a bit still set means "use the default". A repeated key overwrites the variable
    // and clears the same bit again, so the last value wins.
    var mask0 = -1
    var version: Version? = null
    var topRole: Int? = null
    var roleMap: Map<Int, CggRoleData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit JSON null for version is an error, even though a version key that is
          // missing altogether falls back to the constructor default.
          version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          topRole = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          roleMap = nullableMapOfIntCggRoleDataAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, so this branch runs only when all three keys were
    // present, and the cast cannot see null because a read null would have thrown. For example,
    // JSON with only version and roleMap leaves the mask at -6, so topRole takes its default
    // through the synthetic constructor.
    return if (mask0 == -8) {
      @Suppress("UNCHECKED_CAST")
      ServerCggData(
        version = version as Version,
        topRole = topRole,
        roleMap = roleMap
      )
    } else {
      // The reflective lookup happens on first need and is kept in the volatile field; two threads
      // arriving together may each look it up, which only repeats work.
      val localConstructor: Constructor<ServerCggData> = this.constructorRef ?:
          ServerCggData::class.java.getDeclaredConstructor(Version::class.java,
          Int::class.javaObjectType, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to default, and the trailing
      // null fills its marker parameter.
      localConstructor.newInstance(
        version,
        topRole,
        roleMap,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: ServerCggData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    versionAdapter.toJson(writer, `value_`.version)
    writer.name("topRole")
    nullableIntAdapter.toJson(writer, `value_`.topRole)
    writer.name("roleMap")
    nullableMapOfIntCggRoleDataAdapter.toJson(writer, `value_`.roleMap)
    writer.endObject()
  }
}
