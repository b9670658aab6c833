package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

internal class EventDetailsLeagueJsonAdapter(moshi: A_2) : k_2<EventDetailsLeague>() {

    /**
     * Positions 0 to 3 are the case numbers below.
     */
    private val options = o_2.a("id", "slug", "image", "name")

    /**
     * One adapter serves all four fields, and each of them may be null.
     */
    private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet<Annotation>(), "id")

    /**
     * Missing or null fields do not throw, so an empty object yields an instance with all four
     * fields null.
     */
    override fun a(reader_: JsonReader): EventDetailsLeague {
        reader_.c()

        var id: String? = null
        var slug: String? = null
        var image: String? = null
        var name: String? = null
        while (reader_.o()) {
            when (reader_.M(options)) {
                0 -> {
                    id = nullableStringAdapter.a(reader_)
                }

                1 -> {
                    slug = nullableStringAdapter.a(reader_)
                }

                2 -> {
                    image = nullableStringAdapter.a(reader_)
                }

                3 -> {
                    name = nullableStringAdapter.a(reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.O()
                    reader_.P()
                }
            }
        }
        reader_.h()
        return EventDetailsLeague(
            id = id,
            slug = slug,
            image = image,
            name = name
        )
    }

    override fun f(writer_: t_2, value_: EventDetailsLeague?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.c()

        writer_.i("id")
        nullableStringAdapter.f(writer_, value_.id)

        writer_.i("slug")
        nullableStringAdapter.f(writer_, value_.slug)

        writer_.i("image")
        nullableStringAdapter.f(writer_, value_.image)

        writer_.i("name")
        nullableStringAdapter.f(writer_, value_.name)

        writer_.g()
    }

    override fun toString(): String {
        // 40 is the literal's length: 21 for the prefix, 18 for the class name and 1 for the
        // closing parenthesis.
        return buildString(40) { append("GeneratedJsonAdapter(EventDetailsLeague)") }
    }

}
