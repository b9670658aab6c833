/*
 * Converts BuildSegment to and from a JSON object with the keys items, tag, description and id,
 * using one Moshi adapter per value. fromJson notes in a bit mask which keys it read. With all
 * four present it calls the primary constructor; otherwise it calls the default-arguments
 * constructor, found by reflection and cached, so absent keys take their declared defaults. toJson
 * writes all four keys every time.
 */
package com.dormetec.fenteria.mybuild

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BuildSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<BuildSegment>() {
    /**
     * Volatile publishes the cached constructor across threads; a race only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BuildSegment>? = null

    /**
     * The key order here fixes the indices selectName returns, which the branches in fromJson must
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "tag", "description", "id")

    private val mutableListOfIntAdapter: JsonAdapter<MutableList<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "items")

    private val tagAdapter: JsonAdapter<BuildSegment.Tag> = moshi.adapter(BuildSegment.Tag::class.java,
        emptySet(), "tag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): BuildSegment {
        var items: MutableList<Int>? = null
        var tag: BuildSegment.Tag? = null
        var description: String? = null
        // id starts at 0 rather than null so the primitive constructor slot gets a value when the
        // key is absent; the mask then makes the constructor use -1 instead.
        var id: Int? = 0
        // One bit per property; a cleared bit marks a property that was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for items, tag or id throws, since those properties are not
                    // nullable.
                    items = mutableListOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                    "items", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // description accepts JSON null and still clears its bit.
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. JSON lacking only id leaves the mask at -8 and
        // takes the reflective path, giving id -1.
        if (mask0 == -16) {
            // Every property was present, so the primary constructor is enough
            return BuildSegment(
                items = items as MutableList<Int>,
                tag = tag as BuildSegment.Tag,
                description = description,
                id = id!!
            )
        }
        // Missing properties take their defaults through the default-arguments constructor
        val localConstructor: Constructor<BuildSegment> = this.constructorRef
            ?: BuildSegment::class.java.getDeclaredConstructor(
                MutableList::class.java, BuildSegment.Tag::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A set bit in mask0 tells the constructor to use that parameter's default, so the null
        // items or tag passed for a missing key is replaced.
        return localConstructor.newInstance(items, tag, description, id, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: BuildSegment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        mutableListOfIntAdapter.toJson(writer, value_.items)
        writer.name("tag")
        tagAdapter.toJson(writer, value_.tag)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(BuildSegment)") }
}
