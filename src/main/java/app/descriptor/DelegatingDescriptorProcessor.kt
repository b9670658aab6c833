/*
 * Combines a list of descriptor factories into one. Each add call hands the same result list to
 * every delegate, so their contributions pile up there. Each get call joins the delegates'
 * returned lists into a fresh list. Refine passes one property descriptor through the delegates as
 * a chain. With an empty list, add calls leave result untouched, get calls return an empty list
 * and refine returns its input unchanged.
 */
package app.descriptor

import app.context.HttpRequestBuilder
import app.descriptors.ChunkHeader
import app.descriptors3.PropertyDescriptor
import app.names.FlowValue
import app.packages.PackageDescriptor

/**
 * Fans out descriptor callbacks to a list of delegate processors.
 */
class DelegatingDescriptorProcessor(
    val inner: List<DescriptorFactory>,
) : DescriptorFactory {

    override fun addClassDescriptors(
        thisDescriptor: ChunkHeader,
        result: MutableList<Any?>,
        c: HttpRequestBuilder,
    ) {
        // Delegates run in list order and all write into the same result, so a later delegate can
        // see what earlier ones added.
        for (delegate in inner) {
            delegate.addClassDescriptors(thisDescriptor, result, c)
        }
    }

    override fun addFunctionDescriptors(
        thisDescriptor: ChunkHeader,
        name: FlowValue,
        result: MutableList<Any?>,
        c: HttpRequestBuilder,
    ) {
        for (delegate in inner) {
            delegate.addFunctionDescriptors(thisDescriptor, name, result, c)
        }
    }

    override fun addPropertyDescriptors(
        thisDescriptor: ChunkHeader,
        name: FlowValue,
        result: MutableList<Any?>,
        c: HttpRequestBuilder,
    ) {
        for (delegate in inner) {
            delegate.addPropertyDescriptors(thisDescriptor, name, result, c)
        }
    }

    override fun addPackageDescriptors(
        thisDescriptor: PackageDescriptor,
        name: FlowValue,
        result: MutableList<Any?>,
        c: HttpRequestBuilder,
    ) {
        for (delegate in inner) {
            delegate.addPackageDescriptors(thisDescriptor, name, result, c)
        }
    }

    override fun getFunctionDescriptors(
        thisDescriptor: ChunkHeader,
        c: HttpRequestBuilder,
    ): List<Any?> {
        // Entries from all delegates are appended in delegate order and duplicates across
        // delegates are kept.
        val merged = mutableListOf<Any?>()
        for (delegate in inner) {
            merged.addAll(delegate.getFunctionDescriptors(thisDescriptor, c))
        }
        return merged
    }

    override fun getPropertyDescriptors(
        thisDescriptor: ChunkHeader,
        c: HttpRequestBuilder,
    ): List<Any?> {
        val merged = mutableListOf<Any?>()
        for (delegate in inner) {
            merged.addAll(delegate.getPropertyDescriptors(thisDescriptor, c))
        }
        return merged
    }

    override fun getPackageDescriptors(
        thisDescriptor: PackageDescriptor,
        c: HttpRequestBuilder,
    ): List<Any?> {
        val merged = mutableListOf<Any?>()
        for (delegate in inner) {
            merged.addAll(delegate.getPackageDescriptors(thisDescriptor, c))
        }
        return merged
    }

    override fun refinePropertyDescriptor(
        thisDescriptor: ChunkHeader,
        propertyDescriptor: PropertyDescriptor,
        c: HttpRequestBuilder,
    ): PropertyDescriptor {
        var refined = propertyDescriptor
        for (delegate in inner) {
            // Each delegate gets the previous delegate's output rather than the original; with
            // delegates A then B the result is B.refine(A.refine(p)), so list order matters.
            refined = delegate.refinePropertyDescriptor(thisDescriptor, refined, c)
        }
        return refined
    }
}
