package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class ChallengeTitleInfoJsonAdapter(
        moshi: A_2
) : k_2<ChallengeTitleInfo>() {
    /**
     * Order fixes the branch numbers below: id 0, key 1, name 2.
     */
    private val options: o_2 = o_2.a("id", "key",
            "name")

    private val longAdapter: k_2<Long> = moshi.b(Long::class.java,
            emptySet(), "id")

    /**
     * key and name share this String adapter.
     */
    private val stringAdapter: k_2<String> = moshi.b(String::class.java,
            emptySet(), "key")

    /**
     * Every field is required. A repeated name overwrites the earlier value, and unknown names are
     * skipped.
     */
    override fun a(reader: JsonReader): ChallengeTitleInfo {
        var id: Long? = null
        var key: String? = null
        var name: String? = null
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> id = longAdapter.a(reader) ?: throw e_2.j("id", "id", reader)
                1 -> key = stringAdapter.a(reader) ?: throw e_2.j("key", "key",
                        reader)
                2 -> name = stringAdapter.a(reader) ?: throw e_2.j("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.P()
                }
            }
        }
        reader.h()
        return ChallengeTitleInfo(
                id = id ?: throw e_2.e("id", "id", reader),
                key = key ?: throw e_2.e("key", "key", reader),
                name = name ?: throw e_2.e("name", "name", reader)
        )
    }

    /**
     * Writes id, key, name in options order, not constructor order.
     */
    override fun f(writer: t_2, value: ChallengeTitleInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("id")
        longAdapter.f(writer, value.id)
        writer.i("key")
        stringAdapter.f(writer, value.key)
        writer.i("name")
        stringAdapter.f(writer, value.name)
        writer.g()
    }

    /**
     * 40 = 21 + 18 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChallengeTitleInfo").append(')')
    }
}
