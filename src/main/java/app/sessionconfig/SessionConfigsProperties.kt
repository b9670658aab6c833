package app.sessionconfig

import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * The only entry, at index 0, describes an extension property named value whose getter takes an
 * Object receiver and returns an Object.
 */
object SessionConfigsProperties {
    // Reflection metadata of the single delegated extension property owned by this holder
    @JvmField
    val delegatedProperties: Array<KProperty<*>> = arrayOf<KProperty<*>>(
        Reflection.property2(
            PropertyReference2Impl(
                SessionConfigsProperties::class.java,
                "value",
                "getValue(Ljava/lang/Object;)Ljava/lang/Object;",
                0
            )
        )
    )
}
