/*
 * Converts TaggedVariable to and from a JSON object with a required "v" field and an optional "ta"
 * field. While reading, a bit mask records which optional fields appeared. When "ta" is present,
 * the primary constructor is called directly. Otherwise a constructor that takes the mask and a
 * marker is found once by reflection, cached, and left to apply the declared default for the tag.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class TaggedVariableJsonAdapter(moshi: Moshi) : JsonAdapter<TaggedVariable>() {
    private val options: JsonReader.Options = JsonReader.Options.of("v", "ta")

    private val descVariableAdapter: JsonAdapter<DescriptionVariable> =
        moshi.adapter<DescriptionVariable>(
            DescriptionVariable::class.java,
            setOf(),
            "descVariable",
        )

    private val tagAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        setOf(),
        "tag",
    )

    /**
     * Holds the reflective constructor once a read without "ta" has looked it up, so later such
     * reads reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<TaggedVariable>? = null

    override fun toJson(writer: JsonWriter, value: TaggedVariable?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("v")
        descVariableAdapter.toJson(writer, value.descVariable)
        writer.name("ta")
        tagAdapter.toJson(writer, value.tag)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TaggedVariable {
        var descVariable: DescriptionVariable? = null
        var tag: String? = null
        // Every bit starts set, and bit 1 (value 2) stands for tag. Clearing it marks tag as
        // supplied, so -1 and -3 gives -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    descVariable = descVariableAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "descVariable", "v", reader,
                    )
                }

                1 -> {
                    // An explicit JSON null for "ta" is accepted here and still counts as
                    // supplied.
                    tag = tagAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with both "v" and "ta" leaves mask0 at -3 and takes this branch.
        // One with only "v" leaves it at -1 and goes through the reflective constructor.
        return if (mask0 == -3) {
            TaggedVariable(
                descVariable = descVariable
                    ?: throw missingProperty("descVariable", "v", reader),
                tag = tag,
            )
        } else {
            val localConstructor: Constructor<TaggedVariable> =
                this.constructorRef
                    ?: TaggedVariable::class.java.getDeclaredConstructor(
                        DescriptionVariable::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // A missing "v" fails with missingProperty before the call, just as in the direct
            // branch, and the trailing null fills the marker parameter.
            localConstructor.newInstance(descVariable ?: throw missingProperty(
                "descVariable", "v", reader,
            ), tag, mask0,
                null)
        }
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(TaggedVariable)") }
}
