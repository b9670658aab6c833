package app.sessions

import app.health.HealthCheckState
import com.dormetec.fenteria.dev.AppHealthCheckViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind picks the action for each value. 1 forwards a health check state (the other kinds, a
 * Firebase sessions store and a first-value capture, are in ValueCollectorLibraryCases).
 */
class ValueCollector(val target:Any, val kind:Int) : FlowCollector<Any?> {
    override suspend fun emit(value:kotlin.Any?) {
        // If target or value does not match kind, the cast throws ClassCastException.
        if (kind == 1) {
            (target as AppHealthCheckViewModel).events.setSuccess(value as HealthCheckState)
        }
    }
}
