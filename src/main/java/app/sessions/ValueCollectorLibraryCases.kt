@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sessions

import com.google.firebase.sessions.c_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * The library cases of ValueCollector (kind 0 a Firebase sessions data store, any other kind
 * kotlinx's first-value capture), split out of the app class so that it can compile; the app
 * constructs none of them.
 */
class ValueCollectorLibraryCases(val target:Any, val kind:Int) : FlowCollector<Any?> {
    override suspend fun emit(value:kotlin.Any?) {
        if (kind == 0) {
            (target as c_2).c.set(value as FirebaseSessionsData)
        } else {
            // Keeps the first value and stops the flow.
            (target as Ref.ObjectRef<Any?>).element = value
            throw AbortFlowException(this)
        }
    }
}
