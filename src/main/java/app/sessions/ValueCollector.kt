@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sessions

import app.healthcheck.HealthCheckState
import com.dormetec.fenteria.dev.AppHealthCheckViewModel
import com.google.firebase.sessions.c_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * kind picks the action for each value. 0 stores session data, 1 forwards a health check state,
 * and any other value captures the value.
 */
class ValueCollector(val target:Any, val kind:Int) : FlowCollector<Any?> {
    override suspend fun emit(value:kotlin.Any?) {
        // If target or value does not match kind, the cast throws ClassCastException.
        if (kind == 0) {
            (target as c_2).c.set(value as FirebaseSessionsData)
        } else if (kind == 1) {
            (target as AppHealthCheckViewModel).events.h(value as HealthCheckState)
        } else {
            // Keeps the first value and stops the flow.
            (target as Ref.ObjectRef<Any?>).element = value
            throw AbortFlowException(this)
        }
    }
}
