/*
 * Holds one untyped field, c, set by whichever constructor is used, and each method casts c to the
 * type it needs, so only the methods that match that constructor can run. The other casts fail
 * with an exception. One group of methods reads ProtoBuf.Annotation lists from protos through
 * extension fields of c cast to P8.a_2 and passes each entry to V1 on this cast to O8.c_2. O1 and
 * P1 pick a neighbouring or current index from k1() and hand it to the abstract N1. Other methods
 * read fields of an f0_2, and t0 collects strings that o() later passes to Q1.
 */
package A3

import O8.f_2
import O8.z_2
import S8.x_2
import android.content.Context
import c5.K_2
import c5.U_2
import c5.c0_2
import c5.f0_2
import c5.p0_2
import c5.r1_2
import com.google.android.gms.common.internal.v_2
import e8.g_2
import app.support.n_2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind
import q3.C0_2
import q3.D0_2
import q3.o0_2
import u8.p_2
import u8.q_2

abstract class d_2 : M8.d_2, f_2<Any>, p0_2, e8.a_2, o0_2, q_2 {
    /**
     * Holds the constructor argument, a new list or C0_2 from the Int constructor, or null from
     * the no-argument one. With null, every method that casts c fails.
     */
    @JvmField
    var c: Any? = null

    constructor(value: Any?) {
        c = value
    }

    /**
     * Reads the type parameter's annotations under extension l of c, treats a missing list as
     * empty, and maps each one through V1 with the given nameResolver into a new ArrayList in
     * source order.
     */
    override fun B(proto: ProtoBuf.TypeParameter, nameResolver: y8.f_2): ArrayList<Any> {
        val list = proto.k((c as P8.a_2).l) as List<ProtoBuf.Annotation>?
        return (list ?: emptyList()).mapTo(ArrayList<Any>()) { (this as O8.c_2).V1(it, nameResolver) }
    }

    /**
     * Returns null for every id.
     */
    override fun I0(id: B8.b_2): p_2? {
        return null
    }

    /**
     * Needs c to be the Lambda stored by the N7.a_2 constructor, and casts the result of d() to
     * d7.a_2.
     */
    open fun K1(): d7.a_2 {
        return ((c as Lambda<*>) as N7.a_2<*>).d() as d7.a_2
    }

    /**
     * Looks index i up in F().c.a, so the valid range of i is whatever that collection accepts.
     */
    open fun L1(i: Int): Boolean {
        return F().c.a.get(i)
    }

    /**
     * Returns false when timeline.p() is true, without touching c. Otherwise c must be the C0_2
     * from the Int constructor; it goes to m with U0() and 0L, and a() of the result is returned.
     */
    open fun M1(): Boolean {
        val timeline: D0_2 = k1()
        return !timeline.p() && timeline.m(U0(), c as C0_2, 0L).a()
    }

    override fun O(
        container: z_2,
        proto: GeneratedMessageLite.ExtendableMessage<*>,
        kind: AnnotatedCallableKind
    ): List<Any> {
        // Accepts only Function protos and Property protos with a property, getter or setter kind.
        // Anything else throws IllegalStateException before the empty result is built.
        if (proto !is ProtoBuf.Function) {
            if (proto !is ProtoBuf.Property) {
                throw IllegalStateException("Unknown message: $proto")
            }
            when (kind) {
                AnnotatedCallableKind.PROPERTY,
                AnnotatedCallableKind.PROPERTY_GETTER,
                AnnotatedCallableKind.PROPERTY_SETTER -> {
                }
                else -> throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: $kind"
                )
            }
        }
        // No receiver annotations are read, so the result is always empty
        return emptyList<ProtoBuf.Annotation>().map { (this as O8.c_2).V1(it, container.a) }
    }

    /**
     * Does nothing when k1().p() or z() is true. Otherwise it looks for a neighbour index, calls
     * N1 with code 9 and the fixed position constant if one exists, and otherwise lets M1 and the
     * L flag decide whether the current index goes to N1.
     */
    open fun O1() {
        if (!k1().p() && !z()) {
            val timeline: D0_2 = k1()
            val nextIndex = if (timeline.p()) {
                -1
            } else {
                val current = U0()
                val repeatMode = h1()
                // Repeat mode 1 is passed as 0 and every other value unchanged, so h1() of 2 sends
                // 2 and h1() of 1 sends 0.
                timeline.e(current, if (repeatMode == 1) 0 else repeatMode, q1())
            }
            if (nextIndex != -1) {
                // Recomputes the index with the same calls used for nextIndex.
                val timeline2: D0_2 = k1()
                val index = if (timeline2.p()) {
                    -1
                } else {
                    val current = U0()
                    val repeatMode = h1()
                    timeline2.e(current, if (repeatMode == 1) 0 else repeatMode, q1())
                }
                if (index != -1) {
                    // The last argument of N1 is true only when the found index equals the current
                    // U0().
                    if (index == U0()) {
                        N1(U0(), 9, -9223372036854775807L, true)
                    } else {
                        N1(index, 9, -9223372036854775807L, false)
                    }
                }
            } else if (M1()) {
                val timeline2: D0_2 = k1()
                if (!timeline2.p() && timeline2.m(U0(), c as C0_2, 0L).L) {
                    N1(U0(), 9, -9223372036854775807L, false)
                }
            }
        }
    }

    /**
     * Like O1, but uses k() on the timeline and code 7. The K flag, the position from C1() and the
     * 3000 threshold choose between the previous index and restarting the current one at 0L.
     */
    open fun P1() {
        if (!k1().p() && !z()) {
            val timeline: D0_2 = k1()
            val previousIndex = if (timeline.p()) {
                -1
            } else {
                val current = U0()
                val repeatMode = h1()
                timeline.k(current, if (repeatMode == 1) 0 else repeatMode, q1())
            }
            val hasPrevious = previousIndex != -1
            // When M1() is true and K is false, the method either moves to the previous index or
            // does nothing. It returns in both cases, so the position test below is skipped.
            if (M1()) {
                val timeline2: D0_2 = k1()
                if (!(!timeline2.p() && timeline2.m(U0(), c as C0_2, 0L).K)) {
                    if (hasPrevious) {
                        val timeline3: D0_2 = k1()
                        val index = if (timeline3.p()) {
                            -1
                        } else {
                            val current = U0()
                            val repeatMode = h1()
                            timeline3.k(current, if (repeatMode == 1) 0 else repeatMode, q1())
                        }
                        if (index == -1) {
                            return
                        }
                        if (index == U0()) {
                            N1(U0(), 7, -9223372036854775807L, true)
                            return
                        }
                        N1(index, 7, -9223372036854775807L, false)
                    }
                    return
                }
            }
            if (hasPrevious) {
                // The position is read before Q() runs, and the threshold test uses that earlier
                // value.
                val position = C1()
                Q()
                // Near the start the previous item is chosen, otherwise the current one restarts
                if (position <= 3000L) {
                    val timeline2: D0_2 = k1()
                    val index = if (timeline2.p()) {
                        -1
                    } else {
                        val current = U0()
                        val repeatMode = h1()
                        timeline2.k(current, if (repeatMode == 1) 0 else repeatMode, q1())
                    }
                    if (index == -1) {
                        return
                    }
                    if (index == U0()) {
                        N1(U0(), 7, -9223372036854775807L, true)
                        return
                    }
                    N1(index, 7, -9223372036854775807L, false)
                    return
                }
            }
            // Reached when there is no previous index or the position exceeds 3000. For example, a
            // position of 5000 gives N1(U0(), 7, 0L, false).
            N1(U0(), 7, 0L, false)
        }
    }

    open fun R1(): c5.c_2 {
        return (c as f0_2).K
    }

    /**
     * The store is passed to f0_2.b before it is returned, and T1 follows the same pattern.
     */
    open fun S1(): U_2 {
        val store: U_2 = (c as f0_2).L
        f0_2.b(store)
        return store
    }

    open fun T1(): r1_2 {
        val utils: r1_2 = (c as f0_2).P
        f0_2.b(utils)
        return utils
    }

    /**
     * Passes the scheduler through f0_2.d, as zzl does, before calling its U1.
     */
    open fun U1() {
        val scheduler: c0_2 = (c as f0_2).N
        f0_2.d(scheduler)
        scheduler.U1()
    }

    override fun W0(
        container: z_2,
        callableProto: GeneratedMessageLite.ExtendableMessage<*>,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        parameter: ProtoBuf.ValueParameter
    ): List<Any> {
        // Only the parameter proto is read. callableProto, kind and parameterIndex do not change
        // the result.
        val list = parameter.k((c as P8.a_2).j) as List<ProtoBuf.Annotation>?
        return (list ?: emptyList()).map { (this as O8.c_2).V1(it, container.a) }
    }

    /**
     * Same pattern as B, but for a type proto under extension k.
     */
    override fun a0(proto: ProtoBuf.Type, nameResolver: y8.f_2): ArrayList<Any> {
        val list = proto.k((c as P8.a_2).k) as List<ProtoBuf.Annotation>?
        return (list ?: emptyList()).mapTo(ArrayList<Any>()) { (this as O8.c_2).V1(it, nameResolver) }
    }

    override fun b1(container: z_2, proto: ProtoBuf.Property): List<Any> {
        // Always empty here
        return emptyList<ProtoBuf.Annotation>().map { (this as O8.c_2).V1(it, container.a) }
    }

    override fun d1(container: z_2, proto: ProtoBuf.Property): List<Any> {
        // Always empty here
        return emptyList<ProtoBuf.Annotation>().map { (this as O8.c_2).V1(it, container.a) }
    }

    override fun e1(container: z_2, entry: ProtoBuf.EnumEntry): List<Any> {
        // Enum entries are read under extension h and converted with container.a.
        val list = entry.k((c as P8.a_2).h) as List<ProtoBuf.Annotation>?
        return (list ?: emptyList()).map { (this as O8.c_2).V1(it, container.a) }
    }

    /**
     * Works only after the x_2 constructor.
     */
    override fun getType(): x_2 {
        return c as x_2
    }

    override fun m0(literal: G8.f_2) {
    }

    /**
     * c must be the list from the Int constructor with 9. Strings reach Q1 in insertion order, and
     * an empty list gives an empty array.
     */
    override fun o() {
        Q1((c as ArrayList<String>).toTypedArray())
    }

    override fun q0(
        container: z_2,
        proto: GeneratedMessageLite.ExtendableMessage<*>,
        kind: AnnotatedCallableKind
    ): List<Any> {
        val protocol = c as P8.a_2
        // The extension is chosen by proto type: b for constructors and d for functions.
        // Properties use e, f or g for property, getter or setter, so a Property with
        // PROPERTY_GETTER reads extension f.
        val list = when (proto) {
            is ProtoBuf.Constructor -> proto.k(protocol.b)
            is ProtoBuf.Function -> proto.k(protocol.d)
            is ProtoBuf.Property -> when (kind) {
                AnnotatedCallableKind.PROPERTY -> proto.k(protocol.e)
                AnnotatedCallableKind.PROPERTY_GETTER -> proto.k(protocol.f)
                AnnotatedCallableKind.PROPERTY_SETTER -> proto.k(protocol.g)
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
            else -> throw IllegalStateException("Unknown message: $proto")
        } as List<ProtoBuf.Annotation>?
        return (list ?: emptyList()).map { (this as O8.c_2).V1(it, container.a) }
    }

    override fun r(): g_2 {
        return c as g_2
    }

    /**
     * Reads extension c from container.d, and container.a plays the role nameResolver plays in B.
     */
    override fun r1(container: O8.x_2): ArrayList<Any> {
        val extension = (c as P8.a_2).c
        val list = container.d.k(extension) as List<ProtoBuf.Annotation>?
        return (list ?: emptyList()).mapTo(ArrayList<Any>()) { (this as O8.c_2).V1(it, container.a) }
    }

    /**
     * Non-String elements, null included, are ignored. Duplicate strings are kept.
     */
    override fun t0(element: Any?) {
        if (element is String) {
            (c as ArrayList<String>).add(element)
        }
    }

    override fun x0(id: B8.b_2, name: B8.f_2) {
    }

    /**
     * zza, zzb and zzd return f0_2 fields directly. zzj and zzl first pass the field through
     * f0_2.d.
     */
    override fun zza(): Context {
        return (c as f0_2).c
    }

    override fun zzb(): R4.a_2 {
        return (c as f0_2).R
    }

    override fun zzd(): X9.e_2 {
        return (c as f0_2).J
    }

    override fun zzj(): K_2 {
        val logger: K_2 = (c as f0_2).M
        f0_2.d(logger)
        return logger
    }

    override fun zzl(): c0_2 {
        val scheduler: c0_2 = (c as f0_2).N
        f0_2.d(scheduler)
        return scheduler
    }

    constructor(factory: N7.a_2<*>) {
        // A factory that is not a Lambda fails this cast at construction.
        c = factory as Lambda<*>
    }

    /**
     * This form backs R1, S1, T1, U1 and the zz accessors. The owner is passed to v_2.h before it
     * is stored.
     */
    constructor(owner: f0_2) {
        v_2.h(owner)
        c = owner
    }

    constructor(annotations: g_2) {
        c = annotations
    }

    constructor(type: x_2) {
        c = type
    }

    constructor(kind: Int) {
        // Kind 9 creates the list used by t0 and o. Any other value creates the C0_2 that M1, O1
        // and P1 pass to m.
        c = when (kind) {
            9 -> ArrayList<String>()
            else -> C0_2()
        }
    }

    abstract fun I1(target: n_2)

    abstract fun J1(): String

    /**
     * O1 passes code 9 and P1 passes code 7. sameIndex is true only on the branches where the
     * chosen index equals U0().
     */
    abstract fun N1(index: Int, code: Int, position: Long, sameIndex: Boolean)

    abstract fun Q1(values: Array<String>)

    /**
     * Leaves c null.
     */
    constructor()
}
