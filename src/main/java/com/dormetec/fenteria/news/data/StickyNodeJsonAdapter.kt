package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

class StickyNodeJsonAdapter(
    moshi: A_2
) : k_2<StickyNode>() {
    /**
     * The key order fixes the indices 0 to 3 matched in a, which are also bits 0 to 3 of the mask.
     */
    private val options: o_2 = o_2.a("publishDetails", "leagueFriendsApp",
        "urls", "pages")

    private val nullablePublishDetailsAdapter: k_2<PublishDetails?> =
        moshi.b(PublishDetails::class.java, emptySet(), "publishDetails")

    private val nullableLeagueFriendsAppAdapter: k_2<LeagueFriendsApp?> =
        moshi.b(LeagueFriendsApp::class.java, emptySet(), "leagueFriendsApp")

    private val nullableUrlsAdapter: k_2<Urls?> =
        moshi.b(Urls::class.java, emptySet(), "urls")

    private val nullablePagesAdapter: k_2<Pages?> =
        moshi.b(Pages::class.java, emptySet(), "pages")

    @Volatile
    private var constructorRef: Constructor<StickyNode>? = null

    override fun a(reader: JsonReader): StickyNode {
        var publishDetails: PublishDetails? = null
        var leagueFriendsApp: LeagueFriendsApp? = null
        var urls: Urls? = null
        var pages: Pages? = null
        // Each key that is read clears its bit, so 0xfffffff0 means all four were seen. A JSON
        // null still clears the bit.
        var mask = -1
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.a(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    leagueFriendsApp = nullableLeagueFriendsAppAdapter.a(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    urls = nullableUrlsAdapter.a(reader)
                    // If urls repeats, the later value wins and the bit stays clear.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pages = nullablePagesAdapter.a(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.O()
                    reader.P()
                }
            }
        }
        reader.h()
        // Missing fields go through the synthetic defaults constructor.
        return if (mask == 0xfffffff0.toInt()) {
            StickyNode(
                publishDetails = publishDetails,
                leagueFriendsApp = leagueFriendsApp,
                urls = urls,
                pages = pages
            )
        } else {
            // Example: with only urls and pages present the mask is 0xfffffff3, and bits 0 and 1
            // still set make publishDetails and leagueFriendsApp take their defaults. The
            // constructor is looked up once and then reused.
            val localConstructor = constructorRef ?: StickyNode::class.java.getDeclaredConstructor(
                PublishDetails::class.java,
                LeagueFriendsApp::class.java,
                Urls::class.java,
                Pages::class.java,
                Int::class.javaPrimitiveType,
                e_2.c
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

    override fun f(writer: t_2, value: StickyNode?) {
        // Null is rejected, not written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four properties go through their adapters, in options order, whether or not they are
        // null.
        writer.c()
        writer.i("publishDetails")
        nullablePublishDetailsAdapter.f(writer, value.publishDetails)
        writer.i("leagueFriendsApp")
        nullableLeagueFriendsAppAdapter.f(writer, value.leagueFriendsApp)
        writer.i("urls")
        nullableUrlsAdapter.f(writer, value.urls)
        writer.i("pages")
        nullablePagesAdapter.f(writer, value.pages)
        writer.g()
    }

    /**
     * A capacity of 32 is 21 for the prefix, 10 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StickyNode").append(')')
    }
}
