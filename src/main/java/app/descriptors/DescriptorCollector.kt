/*
 * Searches descriptor elements in one of two modes, chosen by the constructor used. Mode 0 keeps
 * the first element that satisfies the condition. Mode 1 records whether any node passed to test
 * satisfies it. Either way test returns false once a match is known. The answer lives in the
 * holder the caller passed in, so result and the caller's own reference see the same value.
 */
package app.descriptors

import app.descriptors.model.DescriptorElement
import app.descriptors.visit.DescriptorVisitor
import app.functions.OneArgFunction
import kotlin.jvm.internal.Ref

class DescriptorCollector : DescriptorVisitor {

  /**
   * 0 means first-match mode with an ObjectRef holder. 1 means any-match mode with a one-slot
   * BooleanArray. Every cast in visit, test and result follows this value.
   */
  val kind: Int
  val condition: OneArgFunction
  val result: Any

  /** Keeps the first element that matches the condition. */
  constructor(result: Ref.ObjectRef<DescriptorElement?>, condition: OneArgFunction) : super() {
    this.kind = 0
    this.condition = condition
    this.result = result
  }

  /** Records whether any node matches the condition. */
  constructor(condition: OneArgFunction, result: BooleanArray) : super() {
    this.kind = 1
    this.condition = condition
    this.result = result
  }

  override fun visit(child: Any?) {
    when (kind) {
      0 -> {
        val current = child as DescriptorElement
        @Suppress("UNCHECKED_CAST")
        val result = this.result as Ref.ObjectRef<DescriptorElement?>
        // The null check keeps only the first match. Once an element is stored, the condition is
        // not evaluated again and later matches are ignored.
        if (result.element == null && condition.apply2(current) as Boolean) {
          result.element = current
        }
      }
      else -> {
      }
    }
  }

  override fun test(node: Any?): Boolean {
    return when (kind) {
      0 -> {
        // In mode 0, test only checks the type: a node that is not a DescriptorElement throws
        // ClassCastException. It answers true until visit has stored a match.
        node as DescriptorElement
        (this.result as Ref.ObjectRef<*>).element == null
      }
      else -> {
        val conditionResult = condition.apply2(node)
        val result = this.result as BooleanArray
        if (conditionResult as Boolean) {
          result[0] = true
        }
        // The flag is never cleared, so from the first matching node on, every call returns false.
        !result[0]
      }
    }
  }

  override fun result(): Any? {
    return when (kind) {
      0 -> (result as Ref.ObjectRef<*>).element as DescriptorElement?
      else -> (result as BooleanArray)[0]
    }
  }
}
