/*
 * Predicates on a resolved type's classifier, where a missing classifier always yields false. Mode
 * 0 accepts only type aliases that expand to a PerkHolder; any other mode accepts any alias or
 * PerkHolder.
 */
package app.descriptors2

import app.functions.OneArgFunction
import descriptors.AliasDescriptor
import descriptors.PerkHolder
import types.ResolvedType

class DeclarationFilter(@JvmField val mode: Int) : OneArgFunction {
    override fun apply(o: Any?): Any {
        val t = o as ResolvedType
        return when(mode){
            0->{
                val classifier = t.typeConstructor().classifier()?:return false
                classifier is AliasDescriptor && classifier.expandedClass() is PerkHolder
            }
            else->t.typeConstructor().classifier()?.let { it is PerkHolder||it is AliasDescriptor}?:false
        }
    }
    companion object {
        @JvmField
        val classOnlyFilter = DeclarationFilter(0)
        @JvmField
        val anyDescriptorFilter = DeclarationFilter(1)
    }
}
