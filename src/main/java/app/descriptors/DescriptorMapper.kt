/*
 * Works as a two-mode function. Kind 0 maps a DescriptorNode to its parent, and any other kind
 * returns a_2.l applied to a DescriptorElement. INSTANCE is a shared kind-0 mapper.
 */
package app.descriptors

import app.descriptors.model.DescriptorElement
import app.descriptors.model.DescriptorNode
import app.functions.OneArgFunction
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2

class DescriptorMapper(val kind: Int) : OneArgFunction {

  companion object {
    @JvmField
    val INSTANCE = DescriptorMapper(0)
  }

  override fun apply2(pkg: Any?): Any? {
    return when (kind) {
      0 -> (pkg as DescriptorNode).parent
      else -> a_2.l(pkg as DescriptorElement)
    }
  }
}
