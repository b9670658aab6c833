/*
 * Reads one static holder value chosen by index and converts temporal accessors. zza returns that
 * value as a Boolean, a Long or an Int. queryFrom uses index to choose between reading a zone
 * offset and reading a time of day. The companion creates back-stack entries with fresh random
 * ids, joins arguments and checks for the main thread. zoomStep scales one of two values taken
 * from a ZoomEngine's state.
 */
package app.data2

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.navigation.L_2
import androidx.navigation.n_2
import androidx.navigation.t_2
import c5.y_2
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.G2_2
import com.google.android.gms.internal.measurement.H2_2
import com.google.android.gms.internal.measurement.I2_2
import com.google.android.gms.internal.measurement.L2
import com.google.android.gms.internal.measurement.N2
import com.google.android.gms.internal.measurement.O2_2
import com.google.android.gms.internal.measurement.R3
import com.google.android.gms.internal.measurement.S3
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.t3
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.z3_2
import com.otaliastudios.zoom.ZoomEngine
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoField
import java.util.UUID

class FlagProvider(@JvmField val index: Int) : TemporalQueryHolder, p0.b_2,
    b7.b_2, y_2 {

    /**
     * Fixes index at 9, so zza takes its else branch and queryFrom reads NANO_OF_DAY.
     */
    constructor(tag: String) : this(9)

    // Reads the measurement flag selected by index
    override fun zza(): Any? {
        // In each branch the first line only type-checks r.get() and throws ClassCastException on
        // a mismatch; the value returned comes from the field read after it. Index 11 returns the
        // Long unchanged. Indexes 16, 22 and 28 and every unlisted index narrow a Long to Int.
        return when (index) {
            11 -> {
                L2.r.get() as O2_2 as N2
                N2.a.a() as Long
            }
            12 -> {
                X2_2.r.get() as a3_2 as Z2_2
                Z2_2.a.a() as Boolean
            }
            13 -> {
                S3.r.get() as R3 as U3_2
                U3_2.d.a() as Boolean
            }
            14 -> {
                S3.r.get() as R3 as U3_2
                U3_2.i.a() as Boolean
            }
            15 -> {
                S3.r.get() as R3 as U3_2
                U3_2.g.a() as Boolean
            }
            16 -> {
                L2.r.get() as O2_2 as N2
                (N2.Q.a() as Long).toInt()
            }
            17 -> {
                Y3_2.r.get() as X3_2 as a4_2
                a4_2.a.a() as Boolean
            }
            18 -> {
                Y3_2.r.get() as X3_2 as a4_2
                a4_2.b.a() as Boolean
            }
            19 -> {
                c3_2.r.get() as b3_2 as e3_2
                e3_2.a.a() as Boolean
            }
            20 -> {
                A3_2.r.get() as z3_2 as C3_2
                C3_2.a.a() as Boolean
            }
            21 -> {
                i3_2.r.get() as h3_2 as k3_2
                k3_2.b.a() as Boolean
            }
            22 -> {
                L2.r.get() as O2_2 as N2
                (N2.U.a() as Long).toInt()
            }
            23 -> {
                W2_2.r.get() as V2_2 as Y2_2
                Y2_2.a.a() as Boolean
            }
            24 -> {
                u3_2.r.get() as t3 as w3_2
                w3_2.a.a() as Boolean
            }
            25 -> {
                G2_2.r.get() as I2_2 as H2_2
                H2_2.a.a() as Boolean
            }
            26 -> {
                S3.r.get() as R3 as U3_2
                U3_2.f.a() as Boolean
            }
            27 -> {
                k4_2.r.get() as j4_2 as l4_2
                l4_2.a.a() as Boolean
            }
            28 -> {
                L2.r.get() as O2_2 as N2
                (N2.W.a() as Long).toInt()
            }
            else -> {
                // Used for any index outside 11 to 28. toInt keeps the low 32 bits, so 2147483648L
                // becomes -2147483648.
                L2.r.get() as O2_2 as N2
                (N2.Y.a() as Long).toInt()
            }
        }
    }

    override fun queryFrom(accessor: TemporalAccessor): Any? {
        return when (index) {
            // Only index 0 reads the offset. OFFSET_SECONDS fits in an int, so get is used and the
            // seconds are passed to ZoneOffset.p.
            0 -> if (accessor.isSupported(ChronoField.OFFSET_SECONDS))
                ZoneOffset.p(accessor.get(ChronoField.OFFSET_SECONDS)) else null
            else -> if (accessor.isSupported(ChronoField.NANO_OF_DAY))
                LocalTime.l(accessor.getLong(ChronoField.NANO_OF_DAY)) else null
        }
    }

    companion object {
        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: t_2,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: L_2?
        ): n_2 {
            // A new random UUID per call gives each entry a distinct id, even for the same
            // destination and arguments.
            val id = UUID.randomUUID().toString()
            return n_2(context, destination, arguments, hostLifecycleState, viewModel, id, null)
        }

        @JvmStatic
        fun joinArgs(nargs: Int, vararg args: Any?): String {
            // Only nargs decides the result, not args.size. nargs 3 with args "a", 1, null gives
            // "a 1 null"; nargs 2 gives an empty string whatever args holds.
            return when {
                nargs >= 3 -> args.joinToString(" ")
                else -> ""
            }
        }

        /**
         * On a thread with no looper, myLooper returns null, so the result is false.
         */
        @JvmStatic
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()
    }

    fun zoomStep(engine: ZoomEngine, zoomOut: Boolean): Float {
        val state = engine.i
        // Picks j when zooming out and k otherwise, then scales by 0.1, so 3.0 yields about 0.3
        // with float rounding.
        return when {
            zoomOut -> state.j
            else -> state.k
        }.times(0.1F)
    }
}
