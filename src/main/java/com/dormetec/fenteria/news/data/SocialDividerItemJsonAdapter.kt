package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

class SocialDividerItemJsonAdapter(
    moshi: A_2
) : k_2<SocialDividerItem>() {
    /**
     * The key order fixes the indices matched in a: 0 is icon and 1 is url.
     */
    private val options: o_2 = o_2.a("icon", "url")

    private val nullableStringAdapter: k_2<String?> =
        moshi.b(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<SocialDividerItem>? = null

    override fun a(reader: JsonReader): SocialDividerItem {
        var icon: String? = null
        var url: String? = null
        // Every bit starts set, and each key that is read clears its own bit: icon clears bit 0,
        // url clears bit 1.
        var mask = -1
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> {
                    icon = nullableStringAdapter.a(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = nullableStringAdapter.a(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys outside options leave the mask unchanged.
                    reader.O()
                    reader.P()
                }
            }
        }
        reader.h()
        // Missing fields go through the synthetic defaults constructor.
        return if (mask == 0xfffffffc.toInt()) {
            SocialDividerItem(
                icon = icon,
                url = url
            )
        } else {
            // Example: with only icon present the mask is 0xfffffffe, and the bit still set makes
            // url take its default. The constructor lookup is cached, and a race between threads
            // only repeats it.
            val localConstructor = constructorRef ?: SocialDividerItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                e_2.c
            ).also { constructorRef = it }
            localConstructor.newInstance(
                icon,
                url,
                mask,
                null
            )
        }
    }

    override fun f(writer: t_2, value: SocialDividerItem?) {
        if (value == null) {
            // A null value is rejected here, not written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("icon")
        nullableStringAdapter.f(writer, value.icon)
        writer.i("url")
        nullableStringAdapter.f(writer, value.url)
        writer.g()
    }

    /**
     * A capacity of 39 is 21 for the prefix, 17 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SocialDividerItem").append(')')
    }
}
