package com.dormetec.fenteria.prefs

import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import java.lang.reflect.Constructor

internal class NavBarConfigJsonAdapter(
    moshi: A_2,
) : k_2<NavBarConfig>() {
    private val options: o_2 = o_2.a("navBarDestinations")

    private val listOfIntAdapter: k_2<List<Int>> = moshi.b(
        F_2.f(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "navBarDestinations"
    )

    @Volatile
    private var constructorRef: Constructor<NavBarConfig>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NavBarConfig").append(')')
    }

    override fun a(reader: com.squareup.moshi.a_2): NavBarConfig {
        reader.c()
        var navBarDestinations: List<Int>? = null
        // All bits start set. Bit 0 stays set until navBarDestinations is read.
        var mask0 = -1
        while (reader.o()) {
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default list.
                    navBarDestinations = listOfIntAdapter.a(reader)
                        ?: throw h7.e_2.j("navBarDestinations", "navBarDestinations", reader)
                    // Clear the bit of the defaulted parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.h()

        // After the field is read, mask0 goes from -1 to 0xfffffffe, and the plain constructor is
        // enough.
        if (mask0 == 0xfffffffe.toInt()) {
            return NavBarConfig(
                navBarDestinations = navBarDestinations as List<Int>
            )
        } else {
            // Use the synthetic defaults constructor so that missing values get their defaults
            val localConstructor: Constructor<NavBarConfig> = constructorRef
                ?: NavBarConfig::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    h7.e_2.c
                ).also { constructorRef = it }
            // The constructor lookup is cached. Concurrent callers may at worst repeat the lookup.
            // Set bits in mask0 mark the parameters that take their defaults.
            return localConstructor.newInstance(navBarDestinations, mask0, null)
        }
    }

    override fun f(writer: t_2, value: NavBarConfig?) {
        // Null values throw, so nullable callers must wrap the adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("navBarDestinations")
        listOfIntAdapter.f(writer, value.navBarDestinations)
        writer.g()
    }
}
