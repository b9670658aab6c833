/*
 * Base check for a function's return value. returnType is applied to a_2.e of the descriptor, and
 * the result must equal the descriptor's K. Failure text comes from CheckMessages.
 */
package norsaria

import app.functions.OneArgFunction
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.a_2
import messages.CheckMessages

abstract class ReturnTypeCheck(alternate: String, val returnType: OneArgFunction) :
    ChunkHeader {
    final override val description: String
    final override fun describeFailure(iFunctionDescriptor: a_2): String? {
        return CheckMessages.failureMessage(this, iFunctionDescriptor)
    }

    /**
     * Kotlin == calls equals(), and two nulls count as a match.
     */
    final override fun hasExpectedReturnType(iFunctionDescriptor: a_2): Boolean {
        return iFunctionDescriptor.K ==
                returnType.apply(kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.e(iFunctionDescriptor))
    }

    init {
        // For example, an alternate of "Unit" gives "must return Unit".
        description = "must return $alternate"
    }
}
