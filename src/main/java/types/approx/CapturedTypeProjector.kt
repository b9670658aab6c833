package types.approx

import S8.G_2
import S8.L_2
import S8.N_2
import S8.P_2
import F8.b_2
import kotlin.reflect.jvm.internal.impl.types.Variance

class CapturedTypeProjector : N_2() {
    override fun projectKey(key: L_2): P_2? {
        // Keys that are not b_2 get no projection, signalled by null.
        val captured = key as? b_2 ?: return null
        // A star projection is replaced by an out-projection of its type
        if (captured.a().c()) {
            return G_2(captured.a().b(), Variance.OUT_VARIANCE)
        }
        // Any other captured projection is returned unchanged.
        return captured.a()
    }
}
