/*
 * Wraps a one-argument function as an Observer, so that each observed value is passed to that
 * function. The index decides which concrete function type the target is cast to before the call,
 * and a target of another type makes the cast throw. getFunctionDelegate, equals and hashCode all
 * work from the same target. Two adapters around one target therefore compare equal and hash
 * alike, which lets an observer registered through one adapter be matched through another.
 */
package app.champion.splash

import androidx.lifecycle.Observer
import app.callbacks.LambdaAdapter
import app.champion.ui.MatchLoadCallback
import app.composition.ActionHandler
import app.functions.OneArgFunction
import app.settings.ClickActionHandler
import app.settings.NavBarCallback
import app.ui3.PaddingAction
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [target]; [index] tells which kind of function [target] is.
 */
class ObserverAdapter(val index: Int, val target: OneArgFunction) : Observer<Any?>, FunctionAdapter {
  /**
   * Exposes the wrapped target as the function behind this adapter. Indices 0 to 9 each name a
   * type, and any other index is treated like 9.
   */
  public final override fun getFunctionDelegate(): Function<*> =
    when (this.index) {
      0 -> this.target as LambdaAdapter
      1 -> this.target as ClickActionHandler
      2 -> this.target as NavBarCallback
      3 -> this.target as ClickActionHandler
      4 -> this.target as PaddingAction
      5 -> this.target as MatchLoadCallback
      6 -> this.target as PaddingAction
      7 -> this.target as LambdaAdapter
      8 -> this.target as LambdaAdapter
      9 -> this.target as ActionHandler
      else -> this.target as ActionHandler
    }

  public override fun onChanged(value: Any?) {
    when (this.index) {
      // Every branch casts the target and forwards the value unchanged; the result of the call is
      // discarded.
      0 -> (this.target as LambdaAdapter).invoke(value)
      1 -> (this.target as ClickActionHandler).invoke(value)
      2 -> (this.target as NavBarCallback).invoke(value)
      3 -> (this.target as ClickActionHandler).invoke(value)
      4 -> (this.target as PaddingAction).invoke(value)
      5 -> (this.target as MatchLoadCallback).invoke(value)
      6 -> (this.target as PaddingAction).invoke(value)
      7 -> (this.target as LambdaAdapter).invoke(value)
      8 -> (this.target as LambdaAdapter).invoke(value)
      9 -> (this.target as ActionHandler).invoke(value)
      else -> (this.target as ActionHandler).invoke(value)
    }
  }

  public override fun equals(other: Any?): Boolean {
    return when (this.index) {
      // Compares this target with the other object's function delegate, not with the other adapter
      // itself. That happens only when the other object is both an Observer and a FunctionAdapter,
      // so a plain Observer is never equal.
      0 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as LambdaAdapter).equals(other.functionDelegate) else false
      1 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as ClickActionHandler).equals(other.functionDelegate) else false
      2 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as NavBarCallback).equals(other.functionDelegate) else false
      3 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as ClickActionHandler).equals(other.functionDelegate) else false
      4 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as PaddingAction).equals(other.functionDelegate) else false
      5 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as MatchLoadCallback).equals(other.functionDelegate) else false
      6 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as PaddingAction).equals(other.functionDelegate) else false
      7 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as LambdaAdapter).equals(other.functionDelegate) else false
      8 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as LambdaAdapter).equals(other.functionDelegate) else false
      9 -> if (other is Observer<*> && other is FunctionAdapter) (this.target as ActionHandler).equals(other.functionDelegate) else false
      else -> if (other is Observer<*> && other is FunctionAdapter) (this.target as ActionHandler).equals(other.functionDelegate) else false
    }
  }

  public override fun hashCode(): Int {
    return when (this.index) {
      // Hashes the target alone, which matches equals: adapters that are equal through their
      // delegates also share a hash code.
      0 -> (this.target as LambdaAdapter).hashCode()
      1 -> (this.target as ClickActionHandler).hashCode()
      2 -> (this.target as NavBarCallback).hashCode()
      3 -> (this.target as ClickActionHandler).hashCode()
      4 -> (this.target as PaddingAction).hashCode()
      5 -> (this.target as MatchLoadCallback).hashCode()
      6 -> (this.target as PaddingAction).hashCode()
      7 -> (this.target as LambdaAdapter).hashCode()
      8 -> (this.target as LambdaAdapter).hashCode()
      9 -> (this.target as ActionHandler).hashCode()
      else -> (this.target as ActionHandler).hashCode()
    }
  }
}

/** The targets' one-argument call (apply2), in the form this adapter calls it. */
private fun OneArgFunction.invoke(value: Any?): Any? = apply2(value)
