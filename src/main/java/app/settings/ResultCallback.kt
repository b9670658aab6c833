/*
 * Passes a result on to target by mode: modes 0–2 call target.C with a value and the matching
 * ErrorIgnorer instance, and any other mode calls target.i with Unit.
 */
package app.settings

import app.functions.OneArgFunction
import com.dormetec.fenteria.custom_db.CustomChampionData

class ResultCallback(val target: g9.h_2, val mode: Int) : OneArgFunction<Any?> {
    override fun apply(result: Any?): Any {
        // Mode 0 ignores result and passes true, mode 1 accepts null, and mode 2 throws
        // ClassCastException unless result is a List.
        when (mode) {
            0 -> {
                target.C(true, ErrorIgnorer.IGNORE_ERRORS)
                return Unit
            }

            1 -> {
                val value = result as CustomChampionData?
                target.C(value, ErrorIgnorer.IGNORE_ERRORS_SECOND)
                return Unit
            }

            2 -> {
                val value = result as List<*>
                target.C(value, ErrorIgnorer.IGNORE_ERRORS_THIRD)
                return Unit
            }

            else -> {
                target.i(Unit)
                return Unit
            }
        }
    }
}
