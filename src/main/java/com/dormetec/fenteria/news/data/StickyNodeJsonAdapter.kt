/*
 * Maps StickyNode to and from a JSON object with four keys, each handled by a nullable adapter for
 * its nested type, taken from Moshi when this adapter is built. fromJson walks the object once and
 * clears one mask bit per key found. It then builds the node directly when all four keys were
 * present, or through the cached defaults constructor otherwise. toJson writes all four keys in
 * declaration order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StickyNodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StickyNode>() {
    /**
     * Option indices 0 to 3 map to publishDetails, leagueFriendsApp, urls and pages, matching the
     * when branches and mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("publishDetails", "leagueFriendsApp",
        "urls", "pages")

    private val nullablePublishDetailsAdapter: JsonAdapter<PublishDetails?> =
        moshi.adapter(PublishDetails::class.java, emptySet(), "publishDetails")

    private val nullableLeagueFriendsAppAdapter: JsonAdapter<LeagueFriendsApp?> =
        moshi.adapter(LeagueFriendsApp::class.java, emptySet(), "leagueFriendsApp")

    private val nullableUrlsAdapter: JsonAdapter<Urls?> =
        moshi.adapter(Urls::class.java, emptySet(), "urls")

    private val nullablePagesAdapter: JsonAdapter<Pages?> =
        moshi.adapter(Pages::class.java, emptySet(), "pages")

    @Volatile
    private var constructorRef: Constructor<StickyNode>? = null

    override fun fromJson(reader: JsonReader): StickyNode {
        var publishDetails: PublishDetails? = null
        var leagueFriendsApp: LeagueFriendsApp? = null
        var urls: Urls? = null
        var pages: Pages? = null
        // Each branch clears its own bit: 0xfffffffe for bit 0, 0xfffffffd for bit 1, 0xfffffffb
        // for bit 2 and 0xfffffff7 for bit 3.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    leagueFriendsApp = nullableLeagueFriendsAppAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    urls = nullableUrlsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pages = nullablePagesAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unrecognized keys are consumed without touching the mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields go through the synthetic defaults constructor.
        return if (mask == 0xfffffff0.toInt()) {
            // All four bits cleared gives -1 with the low four bits zeroed, which is 0xfffffff0.
            StickyNode(
                publishDetails = publishDetails,
                leagueFriendsApp = leagueFriendsApp,
                urls = urls,
                pages = pages
            )
        } else {
            // Parameter types must match the defaults constructor exactly: the four properties,
            // the Int mask and the marker class. For example, reading only urls and pages leaves
            // the mask at 0xfffffff3, so publishDetails and leagueFriendsApp take their defaults.
            val localConstructor = constructorRef ?: StickyNode::class.java.getDeclaredConstructor(
                PublishDetails::class.java,
                LeagueFriendsApp::class.java,
                Urls::class.java,
                Pages::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                publishDetails,
                leagueFriendsApp,
                urls,
                pages,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StickyNode?) {
        // A null value is rejected here; to write nulls, callers wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publishDetails")
        nullablePublishDetailsAdapter.toJson(writer, value.publishDetails)
        writer.name("leagueFriendsApp")
        nullableLeagueFriendsAppAdapter.toJson(writer, value.leagueFriendsApp)
        writer.name("urls")
        nullableUrlsAdapter.toJson(writer, value.urls)
        writer.name("pages")
        nullablePagesAdapter.toJson(writer, value.pages)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StickyNode").append(')')
    }
}
