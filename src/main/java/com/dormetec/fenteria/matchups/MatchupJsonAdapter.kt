package com.dormetec.fenteria.matchups

import com.squareup.moshi.a_2
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

class MatchupJsonAdapter(moshi: A_2) : k_2<Matchup>() {
    private val options: o_2 = o_2.a("championId", "tip", "rating", "date", "url")
    /**
     * The boxed types let these adapters read and write null.
     */
    private val nullableIntAdapter: k_2<Int?> = moshi.b(Int::class.javaObjectType, emptySet(), "championId")
    private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet(), "tip")
    private val nullableDoubleAdapter: k_2<Double?> = moshi.b(Double::class.javaObjectType, emptySet(), "rating")
    private val nullableLongAdapter: k_2<Long?> = moshi.b(Long::class.javaObjectType, emptySet(), "date")

    /**
     * Cached after the first reflective lookup. Volatile so that other threads see it; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Matchup>? = null

    override fun a(reader: a_2): Matchup? {
        reader.c()
        // Every bit starts set as "use default". Reading url clears bit 4 (-17 is ~16).
        var mask = -1
        var championId: Int? = null
        var tip: String? = null
        var rating: Double? = null
        var date: Long? = null
        var url: String? = null
        while (reader.o()) {
            // Branch numbers follow the order of names in options.
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                0 -> championId = nullableIntAdapter.a(reader)
                1 -> tip = nullableStringAdapter.a(reader)
                2 -> rating = nullableDoubleAdapter.a(reader)
                3 -> date = nullableLongAdapter.a(reader)
                4 -> {
                    url = nullableStringAdapter.a(reader)
                    mask = mask and -17
                }
            }
        }
        reader.h()
        // When url was present, the primary constructor is called directly.
        return if (mask == -17) {
            Matchup(championId, tip, rating, date, url)
        } else {
            val cons = this.constructorRef ?:
                (@Suppress("UNCHECKED_CAST") (Matchup::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Double::class.javaObjectType, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, e_2.c) as Constructor<Matchup>)).also { constructorRef = it }
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            cons.newInstance(championId, tip, rating, date, url, mask, null) as Matchup
        }
    }

    override fun f(writer: t_2, value: Matchup?) {
        // Null values are rejected here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        // All five names are always written, in the same order as options.
        writer.i("championId")
        nullableIntAdapter.f(writer, value.championId)
        writer.i("tip")
        nullableStringAdapter.f(writer, value.tip)
        writer.i("rating")
        nullableDoubleAdapter.f(writer, value.rating)
        writer.i("date")
        nullableLongAdapter.f(writer, value.date)
        writer.i("url")
        nullableStringAdapter.f(writer, value.url)
        writer.g()
    }

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Matchup)") }
}
