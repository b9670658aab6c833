/*
 * Reports whether a type's C() result is a b_2, and never returns null.
 */
package types.approx

import S8.X_2
import F8.b_2
import app.functions.OneArgFunction

object CapturedTypeCheck : OneArgFunction<X_2, Boolean?> {
    override fun apply(type: X_2): Boolean? {
        return type.C() is b_2
    }
}
