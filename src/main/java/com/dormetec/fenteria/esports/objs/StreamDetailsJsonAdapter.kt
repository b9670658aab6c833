package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

/**
 * Every field is nullable and there is no mask tracking. An absent key and an explicit null
 * therefore both end up as null.
 */
class StreamDetailsJsonAdapter(moshi: A_2) : k_2<StreamDetails>() {

    /**
     * Positions here are the indices matched by the when branches in a(), so this order must agree
     * with them.
     */
    private val options: o_2 = o_2.a("parameter", "locale", "provider", "offset")

    private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet(),
            "parameter")

    private val nullableLongAdapter: k_2<Long?> = moshi.b(Long::class.javaObjectType, emptySet(), "offset")

    /**
     * Capacity 35 is 21 for "GeneratedJsonAdapter(", 13 for "StreamDetails" and 1 for ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(StreamDetails)")
    }

    override fun a(reader: JsonReader): StreamDetails {
        reader.c()
        var parameter: String? = null
        var locale: String? = null
        var provider: String? = null
        var offset: Long? = null
        while (reader.o()) {
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                0 -> parameter = nullableStringAdapter.a(reader)
                1 -> locale = nullableStringAdapter.a(reader)
                2 -> provider = nullableStringAdapter.a(reader)
                3 -> offset = nullableLongAdapter.a(reader)
            }
        }
        reader.h()
        // The constructor is always called directly. An absent field is passed as null rather than
        // taking any declared default.
        return StreamDetails(
            parameter = parameter,
            locale = locale,
            provider = provider,
            offset = offset
        )
    }

    override fun f(writer: t_2, value_: StreamDetails?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.c()
        writer.i("parameter")
        nullableStringAdapter.f(writer, value_.parameter)
        writer.i("locale")
        nullableStringAdapter.f(writer, value_.locale)
        writer.i("provider")
        nullableStringAdapter.f(writer, value_.provider)
        writer.i("offset")
        nullableLongAdapter.f(writer, value_.offset)
        writer.g()
    }
}
