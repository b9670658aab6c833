/*
 * Reads and writes PurpleNode as a JSON object with eight known keys, passing each value to a
 * Moshi adapter for its type. The four string properties share one String adapter, and the two URL
 * properties share one URL adapter. fromJson fills one local per key and clears one mask bit per
 * key it finds. If all eight keys appeared, it calls the primary constructor; otherwise it calls
 * the synthetic default-argument constructor, which is looked up by reflection the first time it
 * is needed and cached in constructorRef. toJson writes all eight keys in a fixed order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.UiHelpers

class PurpleNodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurpleNode>() {
    /**
     * The position of each name is the index that selectName returns, and it must match the when
     * branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "publishDetails",
        "uid",
        "title",
        "metaDescription",
        "metaTitle",
        "url",
        "metaImage",
        "modularBlocks"
    )
    private val nullablePublishDetailsAdapter: JsonAdapter<PublishDetails?> =
        moshi.adapter(PublishDetails::class.java, emptySet(), "publishDetails")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uid")
    private val nullableURLAdapter: JsonAdapter<URL?> =
        moshi.adapter(URL::class.java, emptySet(), "url")
    /**
     * List<ModularBlock> needs a parameterized type so that Moshi can choose an adapter for the
     * element type.
     */
    private val nullableListOfModularBlockAdapter: JsonAdapter<List<ModularBlock>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModularBlock::class.java
            ),
            emptySet(),
            "modularBlocks"
        )

    @Volatile
    private var constructorRef: Constructor<PurpleNode>? = null

    override fun fromJson(
        reader: JsonReader
    ): PurpleNode? {
        reader.beginObject()
        // Bit i tracks key i of options. For example, if only uid and title are seen, bits 1 and 2
        // are cleared, and mask becomes -1 - 2 - 4 = -7.
        var mask = -1
        var publishDetails: PublishDetails? = null
        var uid: String? = null
        var title: String? = null
        var metaDescription: String? = null
        var metaTitle: String? = null
        var url: URL? = null
        var metaImage: URL? = null
        var modularBlocks: List<ModularBlock>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    metaDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    metaTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    url = nullableURLAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    metaImage = nullableURLAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    modularBlocks = nullableListOfModularBlockAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with bits 0 through 7 cleared, which means all eight keys appeared; with the
        // -7 example above, the else branch runs.
        return if (mask == -256) {
            PurpleNode(
                publishDetails,
                uid,
                title,
                metaDescription,
                metaTitle,
                url,
                metaImage,
                modularBlocks
            )
        } else {
            // Absent fields keep their defaults through the synthetic constructor
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types follow the property order, then come an Int mask and the
                // marker type, which set the synthetic constructor apart from the primary one.
                localConstructor =
                    PurpleNode::class.java.getDeclaredConstructor(
                        PublishDetails::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        URL::class.java,
                        URL::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = localConstructor
            }
            // Set bits in mask tell the constructor which parameters take their default, and the
            // final null fills the marker parameter.
            localConstructor.newInstance(
                publishDetails,
                uid,
                title,
                metaDescription,
                metaTitle,
                url,
                metaImage,
                modularBlocks,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PurpleNode?
    ) {
        // A null value is rejected here; callers that may hold null need the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property goes to its adapter in the same order as options, whether it is null or
        // not.
        writer.beginObject()
        writer.name("publishDetails")
        nullablePublishDetailsAdapter.toJson(writer, value.publishDetails)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("metaDescription")
        nullableStringAdapter.toJson(writer, value.metaDescription)
        writer.name("metaTitle")
        nullableStringAdapter.toJson(writer, value.metaTitle)
        writer.name("url")
        nullableURLAdapter.toJson(writer, value.url)
        writer.name("metaImage")
        nullableURLAdapter.toJson(writer, value.metaImage)
        writer.name("modularBlocks")
        nullableListOfModularBlockAdapter.toJson(writer, value.modularBlocks)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the character count of the label string.
        return UiHelpers.buildStringWithCapacity(
            32,
            "GeneratedJsonAdapter(PurpleNode)",
            "toString(...)"
        )
    }
}
