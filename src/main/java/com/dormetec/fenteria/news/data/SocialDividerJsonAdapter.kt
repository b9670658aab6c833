package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

class SocialDividerJsonAdapter(
    moshi: A_2
) : k_2<SocialDivider>() {
    /**
     * The key order fixes the indices matched in a: 0 is title and 1 is items.
     */
    private val options: o_2 = o_2.a("title", "items")

    private val nullableStringAdapter: k_2<String?> =
        moshi.b(String::class.java, emptySet(), "title")

    /**
     * Items are read as a list whose element type is SocialDividerItem.
     */
    private val nullableListOfSocialDividerItemAdapter: k_2<List<SocialDividerItem>?> =
        moshi.b(F_2.f(List::class.java, SocialDividerItem::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<SocialDivider>? = null

    override fun a(reader: JsonReader): SocialDivider {
        var title: String? = null
        var items: List<SocialDividerItem>? = null
        // Every bit starts set: title clears bit 0 and items clears bit 1, so 0xfffffffc means
        // both keys were seen.
        var mask = -1
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> {
                    title = nullableStringAdapter.a(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // If a key repeats, the later value overwrites the earlier one and the bit is
                    // already clear.
                    items = nullableListOfSocialDividerItemAdapter.a(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.O()
                    reader.P()
                }
            }
        }
        reader.h()
        // Missing fields go through the synthetic defaults constructor.
        return if (mask == 0xfffffffc.toInt()) {
            SocialDivider(
                title = title,
                items = items
            )
        } else {
            // Example: with only items present the mask is 0xfffffffd, and bit 0 still set makes
            // title take its default. The lookup is cached after its first use.
            val localConstructor = constructorRef ?: SocialDivider::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                e_2.c
            ).also { constructorRef = it }
            localConstructor.newInstance(
                title,
                items,
                mask,
                null
            )
        }
    }

    override fun f(writer: t_2, value: SocialDivider?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("title")
        nullableStringAdapter.f(writer, value.title)
        writer.i("items")
        nullableListOfSocialDividerItemAdapter.f(writer, value.items)
        writer.g()
    }

    /**
     * A capacity of 35 is 21 for the prefix, 13 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SocialDivider").append(')')
    }
}
