/*
 * Packs several unrelated one-argument callbacks into one function object whose variant picks the
 * behaviour. Depending on the variant, it sets a Coil image request's error drawable, formats a
 * number with DescriptionFormatter, tests a weak reference or a champion role, or accepts a View
 * and does nothing. Side-effect branches return Unit, so an instance can stand in for a lambda
 * that returns Unit.
 */
package app.encyclopedia

import android.view.View
import app.build.DescriptionFormatter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_composition.ChampionRoleData
import coil.request.ImageRequest
import java.lang.ref.WeakReference

    /**
     * Variant 3 (a coroutine internal under invented names) waits in MultiCaseFunctionOtherCases.
     * Behaviour is chosen by variant. Each branch casts its argument to its own type and throws
     * ClassCastException on a mismatch.
     */
    class MultiCaseFunction(val variant: Int) : (Any?) -> Any? {

        override fun invoke(arg1: Any?): Any? {
            when (this.variant) {
                2 -> {
                    val ctx = arg1 as ImageRequest.Builder
                    ctx.error(R.drawable.poro_face)
                    return Unit
                }
                // Variants 0 and 1 only check that the argument is a View.
                1 -> {
                    arg1 as View
                    return Unit
                }
                0 -> {
                    arg1 as View
                    return Unit
                }
                4 -> {
                    // Variant 4 accepts any Number, while 5 and 6 need exactly a Double. An Int
                    // passed to 5 throws, though 4 would format it.
                    return DescriptionFormatter.percentFormat.format(arg1 as Number)
                }
                5 -> {
                    return DescriptionFormatter.percentFormat.format(arg1 as Double)
                }
                6 -> {
                    return DescriptionFormatter.decimalFormat.format(arg1 as Double)
                }
                7 -> {
                    // True while the referent has not been collected.
                    return ((arg1 as WeakReference<*>).get() != null)
                }
                8 -> {
                    val ctx = arg1 as ImageRequest.Builder
                    ctx.error(R.drawable.top)
                    return Unit
                }
                9 -> {
                    val obj = arg1 as ImageRequest.Builder
                    obj.error(R.drawable.top)
                    return Unit
                }
                10 -> {
                    val ctx = arg1 as ImageRequest.Builder
                    ctx.error(R.drawable.top)
                    return Unit
                }
                11 -> {
                    // Compares by identity with Role.SUPPORT.
                    return (arg1 as ChampionRoleData).role === Role.SUPPORT

                }
                else -> {
                    // Any variant not listed above, for example 12, sets the same poro_face error
                    // drawable as variant 2.
                    val ctx = arg1 as ImageRequest.Builder
                    ctx.error(R.drawable.poro_face)
                    return Unit
                }
            }
        }
    }
