package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class ChallengeTitleInfoI18NJsonAdapter(
        moshi: A_2
) : k_2<ChallengeTitleInfoI18N>() {
    /**
     * Index here equals the when branch number: id is 0, name is 1.
     */
    private val options: o_2 = o_2.a("id", "name")

    private val longAdapter: k_2<Long> = moshi.b(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: k_2<String> = moshi.b(String::class.java,
            emptySet(), "name")

    /**
     * Both fields are required. An explicit null throws in the loop, a missing one after it, and
     * unknown names are skipped.
     */
    override fun a(reader: JsonReader): ChallengeTitleInfoI18N {
        var id: Long? = null
        var name: String? = null
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> id = longAdapter.a(reader) ?: throw e_2.j("id", "id", reader)
                1 -> name = stringAdapter.a(reader) ?: throw e_2.j("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.P()
                }
            }
        }
        reader.h()
        return ChallengeTitleInfoI18N(
                id = id ?: throw e_2.e("id", "id", reader),
                name = name ?: throw e_2.e("name", "name", reader)
        )
    }

    /**
     * A null value is rejected, so only non-null objects are written.
     */
    override fun f(writer: t_2, value: ChallengeTitleInfoI18N?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("id")
        longAdapter.f(writer, value.id)
        writer.i("name")
        stringAdapter.f(writer, value.name)
        writer.g()
    }

    /**
     * 44 = 21 for the prefix, 22 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChallengeTitleInfoI18N").append(')')
    }
}
