package app.settings

import app.functions.OneArgFunction

/**
 * The library cases of ClickActionHandler (10: a handler's removeCallbacks, 12: a coroutine mutex
 * unlock), split out of the app class so that it can compile; the app constructs neither.
 */
class ClickActionHandlerLibraryCases(
    val receiver: Any?,
    val branch: Int,
    val capturedArg: Any?
): OneArgFunction{
    override fun apply2(o1: Any?): Any? {
        when (branch) {
            10 -> {
                (receiver as h9.d_2)
                    .s.removeCallbacks(capturedArg as f5.l_2)
                return Unit
            }
            12 -> {
                val mutexImpl = (receiver as kotlinx.coroutines.sync.a_2)
                mutexImpl.f(null)
                return Unit
            }
        }
        return Unit
    }
}
