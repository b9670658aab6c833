/*
 * Reads and writes ChampionBuildData as a JSON object with version, defaultRole and roles, handing
 * each value to an adapter obtained from Moshi at construction. fromJson accepts the three names
 * in any order and skips unknown ones. It builds the object only after the closing brace, failing
 * when version or defaultRole is missing or null; roles may be absent or null. toJson writes the
 * three names in a fixed order.
 */
package buildmodel

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.util.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChampionBuildDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionBuildData>() {
    /**
     * selectName returns the index of a matching name here (0 version, 1 defaultRole, 2 roles), or
     * -1 for any other name, and that index drives the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "defaultRole", "roles")
    private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java, emptySet(), "version")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "defaultRole")
    private val rolesAdapter: JsonAdapter<Map<Int, RoleData>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, Integer::class.java, RoleData::class.java), emptySet(), "roles")

    override fun fromJson(reader: JsonReader): ChampionBuildData {
        var version: Version? = null
        var defaultRole: Int? = null
        var roles: Map<Int, RoleData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> defaultRole = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultRole", "defaultRole", reader)
                2 -> roles = rolesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Each field is simply reassigned, so a repeated key keeps its last value. An input of
        // only {"defaultRole":1} reaches this point with version still null and throws
        // missingProperty.
        return ChampionBuildData(
            version ?: throw Util.missingProperty("version", "version", reader),
            defaultRole ?: throw Util.missingProperty("defaultRole", "defaultRole", reader),
            roles
        )
    }

    override fun toJson(writer: JsonWriter, value: ChampionBuildData?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.name("defaultRole")
        intAdapter.toJson(writer, value.defaultRole)
        writer.name("roles")
        rolesAdapter.toJson(writer, value.roles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionBuildData)"
}
