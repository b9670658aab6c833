/*
 * Reads and writes SocialDivider as a JSON object with keys title and items. Title goes through a
 * nullable String adapter, and items through a nullable List<SocialDividerItem> adapter that Moshi
 * builds from the parameterized type and that uses the item adapter for each element. fromJson
 * tracks seen keys in a bitmask and picks the direct constructor or the cached defaults
 * constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialDividerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialDivider>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for a List
     * of SocialDividerItem instead of a raw List.
     */
    private val nullableListOfSocialDividerItemAdapter: JsonAdapter<List<SocialDividerItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SocialDividerItem::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<SocialDivider>? = null

    override fun fromJson(reader: JsonReader): SocialDivider {
        var title: String? = null
        var items: List<SocialDividerItem>? = null
        // Bit 0 tracks title and bit 1 tracks items. A key that appears twice clears the same bit
        // again, and its last value wins.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    items = nullableListOfSocialDividerItemAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys other than title and items are skipped along with their values, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields go through the synthetic defaults constructor.
        return if (mask == 0xfffffffc.toInt()) {
            SocialDivider(
                title = title,
                items = items
            )
        } else {
            // With only {"title":"x"} the mask is 0xfffffffe. The defaults constructor receives
            // that mask plus a null marker argument and uses the default for items.
            val localConstructor = constructorRef ?: SocialDivider::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                title,
                items,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SocialDivider?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("items")
        nullableListOfSocialDividerItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SocialDivider").append(')')
    }
}
