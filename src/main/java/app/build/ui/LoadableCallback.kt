/*
 * Sets up a g_2 request from host.loadable according to variant. Every variant other than 0 also
 * passes R.drawable.round_transparent to c before calling a.
 */
package app.build.ui

import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import x1.g_2

class LoadableCallback(
    val host: BuildActionCallbacks,
    val variant: Int
) : OneArgFunction {
    override fun apply2(request: Any): Any {
        val req = request as g_2
        when (variant) {
            0 -> {
                req.a(host.loadable)
            }
            1 -> {
                req.c(R.drawable.round_transparent)
                req.a(host.loadable)
            }
            else -> {
                req.c(R.drawable.round_transparent)
                req.a(host.loadable)
            }
        }
        // Unit is returned because the callback only changes the request it is given.
        return Unit
    }
}
