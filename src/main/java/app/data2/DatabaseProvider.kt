/*
 * Combines several unrelated roles in one class. getDatabase lazily builds a MainDatabase and
 * caches it in MainDatabase.instance, which every caller and thread shares, so the first call
 * fixes the database returned from then on. zza returns one of many static holder values chosen by
 * index. queryFrom turns a temporal accessor into a LocalDate. The companion helper changes a
 * view's width only when it differs.
 */
package app.data2

import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.fragment.app.FragmentActivity
import c5.d_2
import c5.y_2
import com.dormetec.fenteria.db.MainDatabase
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.J2
import com.google.android.gms.internal.measurement.K2
import com.google.android.gms.internal.measurement.L2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.N2
import com.google.android.gms.internal.measurement.O2_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.R3
import com.google.android.gms.internal.measurement.S3
import com.google.android.gms.internal.measurement.T2_2
import com.google.android.gms.internal.measurement.U2_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoField

/**
 * index is set once at construction, and zza is the only method that reads it.
 */
class DatabaseProvider(@JvmField val index: Int) : TemporalQueryHolder, p0.b_2,
    b3.a_2, b7.c_2, d_2, y_2 {

    /**
     * Fixes index at 2, which is outside 11 to 28, so zza on such an instance takes the else
     * branch.
     */
    constructor(activity: FragmentActivity) : this(2)

    // Lazily builds the shared database, double-checked under a lock
    fun getDatabase(context: Context): MainDatabase {
        // Fast path: once the database is published, callers return it without taking the lock.
        val existing = MainDatabase.instance
        if (existing != null) {
            return existing
        }
        synchronized(DatabaseProvider::class.java) {
            // Checks again under the lock because another thread may have stored a database
            // between the first check and taking the lock; without this check a second database
            // would be built and would replace the first.
            val current = MainDatabase.instance
            if (current != null) {
                return current
            }
            // The cached database lives longer than any caller, so it gets the application context
            // rather than the context passed in, which may be an activity.
            val applicationContext = context.applicationContext
            val builder = E0.b_2.a(applicationContext, MainDatabase::class.java, "main.db")
            builder.a(MainDatabase.migration)
            builder.l = false
            builder.m = true
            val database = builder.b() as MainDatabase
            // Stored before the lock is released, so later calls take the fast path.
            MainDatabase.instance = database
            return database
        }
    }

    // Reads the measurement flag selected by index
    override fun zza(): Any? {
        // In each branch the first line only type-checks the object from r.get() and throws
        // ClassCastException on a mismatch; the branch value is the static field read after it.
        // Indexes 21, 26, 27 and 28 narrow a Long with toInt(), which keeps the low 32 bits, so
        // 4294967297L becomes 1.
        return when (index) {
            11 -> {
                S3.r.get() as R3 as U3_2
                U3_2.h.a() as Boolean
            }
            12 -> {
                S3.r.get() as R3 as U3_2
                U3_2.j.a() as Boolean
            }
            13 -> {
                S3.r.get() as R3 as U3_2
                U3_2.e.a() as Boolean
            }
            14 -> {
                S3.r.get() as R3 as U3_2
                U3_2.a.a() as Boolean
            }
            15 -> {
                S3.r.get() as R3 as U3_2
                U3_2.k.a() as Boolean
            }
            16 -> {
                W2_2.r.get() as V2_2 as Y2_2
                Y2_2.c.a() as Boolean
            }
            17 -> {
                c3_2.r.get() as b3_2 as e3_2
                e3_2.b.a() as Boolean
            }
            18 -> {
                c3_2.r.get() as b3_2 as e3_2
                e3_2.c.a() as Boolean
            }
            19 -> {
                A3_2.r.get() as z3_2 as C3_2
                C3_2.b.a() as Boolean
            }
            20 -> {
                i3_2.r.get() as h3_2 as k3_2
                k3_2.a.a() as Boolean
            }
            21 -> {
                L2.r.get() as O2_2 as N2
                (N2.V.a() as Long).toInt()
            }
            22 -> {
                W2_2.r.get() as V2_2 as Y2_2
                Y2_2.b.a() as Boolean
            }
            23 -> {
                K2.r.get() as J2 as M2_2
                M2_2.a.a() as Boolean
            }
            24 -> {
                v3_2.r.get() as y3_2 as x3_2
                x3_2.a.a() as Boolean
            }
            25 -> {
                R2_2.r.get() as U2_2 as T2_2
                T2_2.a.a() as Boolean
            }
            26 -> {
                L2.r.get() as O2_2 as N2
                (N2.T.a() as Long).toInt()
            }
            27 -> {
                L2.r.get() as O2_2 as N2
                (N2.S.a() as Long).toInt()
            }
            28 -> {
                L2.r.get() as O2_2 as N2
                (N2.p.a() as Long).toInt()
            }
            else -> {
                // Used for every index outside 11 to 28, and returns a nullable String.
                L2.r.get() as O2_2 as N2
                N2.l.a() as String?
            }
        }
    }

    override fun queryFrom(accessor: TemporalAccessor): Any? {
        // getLong is called only when EPOCH_DAY is supported, so an unsupported accessor yields
        // null.
        return if (accessor.isSupported(ChronoField.EPOCH_DAY))
            LocalDate.ofEpochDay(accessor.getLong(ChronoField.EPOCH_DAY)) else null
    }

    override fun b(): Point {
        // Each call builds a new Point, so a caller that changes x or y does not affect later
        // results.
        return Point(1000000, 1000000)
    }

    override fun H(section: String?, key: String?): String? {
        return null
    }

    companion object {
        @JvmStatic
        fun setViewWidth(view: View, width: Int): Boolean {
            // layoutParams must be non-null, or reading width throws.
            val layoutParams = view.layoutParams
            return if (layoutParams.width != width) {
                layoutParams.width = width
                // Assigning the params back through the setter makes the view request a new
                // layout. For example, current width 100 and width 200 returns true; 200 and 200
                // returns false and causes no relayout.
                view.layoutParams = layoutParams
                true
            } else {
                false
            }
        }
    }
}
