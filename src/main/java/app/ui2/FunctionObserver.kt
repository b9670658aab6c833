/*
 * Adapts a one-argument function to a LiveData observer, forwarding each value to apply2.
 */
package app.ui2

import androidx.lifecycle.Observer
import app.functions.OneArgFunction
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
  private val kind: Int,
  private val function: OneArgFunction
) : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): OneArgFunction = function

  override fun onChanged(t: Any?) {
    function.apply2(t)
  }

  /**
   * Equality goes by the wrapped function, so two wrappers of the same function count as one
   * observer.
   */
  override fun equals(other: Any?): Boolean =
    if (other is Observer<*> && other is FunctionAdapter) function == other.getFunctionDelegate() else false

  override fun hashCode(): Int = function.hashCode()
}
