/*
 * Converts SocialDividerItem to and from a JSON object with keys icon and url, passing each string
 * value to a nullable String adapter from the supplied Moshi. fromJson records in a bitmask which
 * keys appeared. It then calls either the plain constructor or the Kotlin defaults constructor,
 * whose reflective lookup is cached in constructorRef for later calls. toJson writes both keys.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialDividerItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialDividerItem>() {
    /**
     * The order here fixes the selectName results: 0 is icon and 1 is url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<SocialDividerItem>? = null

    override fun fromJson(reader: JsonReader): SocialDividerItem {
        var icon: String? = null
        var url: String? = null
        // Starts as all ones. Bit 0 is cleared when icon is read and bit 1 when url is read, so a
        // set bit means that field takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys (selectName gives -1) are dropped, name and value both.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields go through the synthetic defaults constructor.
        return if (mask == 0xfffffffc.toInt()) {
            // Reached only when both bits are cleared: -1 & 0xfffffffe & 0xfffffffd = 0xfffffffc.
            SocialDividerItem(
                icon = icon,
                url = url
            )
        } else {
            // For {"icon":"a"} the mask ends as 0xfffffffe with bit 1 still set, so the defaults
            // constructor fills url from its declared default.
            val localConstructor = constructorRef ?: SocialDividerItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                icon,
                url,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SocialDividerItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SocialDividerItem").append(')')
    }
}
