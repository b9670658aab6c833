package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

internal class EventDetailsTournamentRefJsonAdapter(moshi: A_2) : k_2<EventDetailsTournamentRef>() {

    private val options = o_2.a("id")

    private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet<Annotation>(), "id")

    override fun a(reader_: JsonReader): EventDetailsTournamentRef {
        reader_.c()

        var id: String? = null
        while (reader_.o()) {
            when (reader_.M(options)) {
                0 -> {
                    // A null or absent id is accepted, so an empty object yields an instance with
                    // a null id. A repeated key keeps its last value.
                    id = nullableStringAdapter.a(reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.O()
                    reader_.P()
                }
            }
        }
        reader_.h()
        return EventDetailsTournamentRef(
            id = id
        )
    }

    override fun f(writer_: t_2, value_: EventDetailsTournamentRef?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.c()

        writer_.i("id")
        nullableStringAdapter.f(writer_, value_.id)

        writer_.g()
    }

    override fun toString(): String {
        // 47 is the literal's length: 21 for the prefix, 25 for the class name and 1 for the
        // closing parenthesis.
        return buildString(47) { append("GeneratedJsonAdapter(EventDetailsTournamentRef)") }
    }

}
