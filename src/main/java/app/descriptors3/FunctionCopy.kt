/*
 * A function descriptor built on FunctionBase whose copy method makes a detached duplicate under a
 * new owner, name and index. The annotations computation passed in is wrapped lazily, and each
 * copy reads that lazy value through its own computation, so the first evaluation is shared along
 * a chain of copies.
 */
package app.descriptors3

import app.callables.CallableOwner
import app.descriptors.Annotations
import app.descriptors.DeclarationDescriptor
import app.descriptors.DescriptorVisibility
import app.flow.FlowValue
import app.functions.ZeroArgFunction
import app.types.KotlinType

class FunctionCopy(
    containingDeclaration: DeclarationDescriptor,
    original: FunctionBase?,
    index: Int,
    annotations: Annotations,
    name: FlowValue,
    outType: KotlinType,
    isSuspend: Boolean,
    isExternal: Boolean,
    isInline: Boolean,
    returnType: KotlinType,
    visibility: DescriptorVisibility,
    annotationsComputation: ZeroArgFunction
) :
    FunctionBase(
        containingDeclaration,
        original,
        index,
        annotations,
        name,
        outType,
        isSuspend,
        isExternal,
        isInline,
        returnType,
        visibility
    ) {

    /**
     * Kotlin lazy runs annotationsComputation at most once, on first read of value.
     */
    private val annotationsLazy = lazy(annotationsComputation)

    override fun copy(newOwner: CallableOwner, newName: FlowValue, index: Int): FunctionBase {
        // The copy gets no original and NONE visibility, but keeps this function's type, suspend,
        // external and inline flags and return type.
        return FunctionCopy(
            newOwner,
            null,
            index,
            annotations,
            newName,
            type,
            isSuspendDeclared(),
            isExternal,
            isInline,
            returnType,
            DescriptorVisibility.NONE,
            { annotationsLazy.value }
        )
    }
}
