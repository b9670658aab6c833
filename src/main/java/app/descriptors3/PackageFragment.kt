/*
 * A package descriptor for a fully qualified name within a module, with empty annotations and NONE
 * visibility. It routes visitors to visitPackageFragment and prints a fixed description.
 */
package app.descriptors3

import app.descriptors.AnnotationDefaults
import app.descriptors.DescriptorVisibility
import app.descriptors.DescriptorVisitor
import app.descriptors.ModuleDescriptor
import app.descriptors.PackageViewDescriptor
import app.flow.FlowSource

abstract class PackageFragment(module: ModuleDescriptor, val fqName: FlowSource) :
    StaticDataManager(module, AnnotationDefaults.empty, fqName.shortName(), DescriptorVisibility.NONE), PackageViewDescriptor {

    /**
     * Built once at construction, and toString returns it.
     */
    val description = "package $fqName of $module"

    /**
     * Narrows the inherited result, and throws ClassCastException if it is not a ModuleDescriptor.
     */
    final override fun getModule() = super.getModule() as ModuleDescriptor

    override fun getSource(): DescriptorVisibility = DescriptorVisibility.NONE

    final override fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R {
        return visitor.visitPackageFragment(this, data)
    }

    override fun toString() = description
}
