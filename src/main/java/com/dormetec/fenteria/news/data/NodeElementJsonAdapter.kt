/*
 * Converts NodeElement to and from a JSON object with the keys publishDetails, title and url.
 * fromJson reads each known key through its delegate adapter and records its presence in a
 * three-bit mask. When a key is missing it builds the object through a cached defaults constructor
 * instead of the primary one. toJson writes all three names back in the same order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NodeElementJsonAdapter : JsonAdapter<NodeElement> {
    /**
     * Index order publishDetails, title, url fixes the when branches, the mask bits and the
     * constructor arguments alike.
     */
    private val options: JsonReader.Options

    private val nullablePublishDetailsAdapter: JsonAdapter<PublishDetails?>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableURLAdapter: JsonAdapter<URL?>

    /**
     * Filled on the first object missing a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<NodeElement>? = null

    constructor(moshi: Moshi) {
        val types = emptySet<Annotation>()
        options = JsonReader.Options.of("publishDetails", "title", "url")
        nullablePublishDetailsAdapter = moshi.adapter(PublishDetails::class.java, types, "publishDetails")
        nullableStringAdapter = moshi.adapter(String::class.java, types, "title")
        nullableURLAdapter = moshi.adapter(URL::class.java, types, "url")
    }

    override fun fromJson(reader: JsonReader): NodeElement {
        var publishDetails: PublishDetails? = null
        var title: String? = null
        var url: URL? = null
        // Only bits 0 to 2 matter. Example: {"title":"x"} clears bit 1, leaving 0xfffffffd, which
        // differs from 0xfffffff8, so the defaults path runs and publishDetails and url take their
        // null defaults; {} keeps -1 and yields all defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their values, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    url = nullableURLAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // All 3 property bits cleared means every property was present; otherwise the
        // remaining bits tell the synthetic defaults constructor which ones to fill in.
        return if (mask0 == 0xfffffff8.toInt()) {
            // Explicit nulls also count as present:
            // {"publishDetails":null,"title":null,"url":null} reaches this call.
            NodeElement(
                    publishDetails = publishDetails,
                    title = title,
                    url = url
            )
        } else {
            // The parameter list must track NodeElement's properties in order, then the Int mask
            // and the Util.DEFAULT_CONSTRUCTOR_MARKER slot, or the lookup throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: NodeElement::class.java.getDeclaredConstructor(PublishDetails::class.java, String::class.java, URL::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(publishDetails,
                    title,
                    url,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NodeElement?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All three names are written every time, nulls included, subject to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("publishDetails")
        nullablePublishDetailsAdapter.toJson(writer, value.publishDetails)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("url")
        nullableURLAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NodeElement" + ")"
    }
}
