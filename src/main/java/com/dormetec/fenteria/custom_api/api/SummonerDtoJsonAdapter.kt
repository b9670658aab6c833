/*
 * Converts SummonerDto to and from JSON with a bitmask that records which of the seven keys were
 * present. Each present key clears its bit. If every key appeared, fromJson calls the normal
 * constructor. Otherwise it calls the synthetic defaults constructor, which it looks up by
 * reflection once and caches. One nullable String adapter serves the four text fields, and one
 * boxed Long adapter serves the three numeric fields. toJson writes the seven names in declaration
 * order.
 */
package com.dormetec.fenteria.custom_api.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummonerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummonerDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf(
        "id",
        "accountId",
        "puuid",
        "name",
        "profileIconId",
        "revisionDate",
        "summonerLevel"
    ))

    /**
     * The adapter is nullable, so a JSON null for any of id, accountId, puuid or name becomes a
     * Kotlin null instead of an error.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for the boxed java.lang.Long, which lets a JSON null map to a null Long.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = 
        moshi.adapter(Long::class.javaObjectType, emptySet(), "profileIconId")

    override fun toString(): String = "GeneratedJsonAdapter(${"SummonerDto"})"

    @Volatile
    private var constructorRef: Constructor<SummonerDto>? = null

    override fun fromJson(reader: JsonReader): SummonerDto {
        var id: String? = null
        var accountId: String? = null
        var puuid: String? = null
        var name: String? = null
        var profileIconId: Long? = null
        var revisionDate: Long? = null
        var summonerLevel: Long? = null
        // Bit i starts set, meaning parameter i has not been seen. Reading field i clears bit i;
        // for example, profileIconId (index 4) ANDs with 0xffffffef.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    accountId = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    puuid = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit JSON null still clears the bit, so the field is passed as null
                    // rather than taking its default. Here both give the same value.
                    profileIconId = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    revisionDate = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    summonerLevel = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 cleared, which means all seven fields appeared. No defaults
        // are needed, so the plain constructor is used.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SummonerDto(
                id = id,
                accountId = accountId,
                puuid = puuid,
                name = name,
                profileIconId = profileIconId,
                revisionDate = revisionDate,
                summonerLevel = summonerLevel
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SummonerDto> = this.constructorRef ?:
                SummonerDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, Long::class.javaObjectType, java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask goes to the synthetic int parameter, and null goes to the marker parameter.
            // Set bits tell the constructor which arguments to replace with defaults. For example,
            // JSON with only id and name gives 0xfffffff6, so bits 1, 2, 4, 5 and 6 take their
            // defaults.
            return localConstructor.newInstance(id, accountId, puuid, name, profileIconId,
            revisionDate, summonerLevel, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SummonerDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("accountId")
        this.stringAdapter.toJson(writer, value.accountId)
        writer.name("puuid")
        this.stringAdapter.toJson(writer, value.puuid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("profileIconId")
        this.nullableLongAdapter.toJson(writer, value.profileIconId)
        writer.name("revisionDate")
        this.nullableLongAdapter.toJson(writer, value.revisionDate)
        writer.name("summonerLevel")
        this.nullableLongAdapter.toJson(writer, value.summonerLevel)
        writer.endObject()
    }
}
