/*
 * Adapts a one-argument function into a LiveData observer that forwards each new value to it.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.Observer
import app.functions.OneArgFunction
import kotlin.jvm.internal.FunctionAdapter

class EsportsTeamObserver(
    function: OneArgFunction) : Observer<Any?>, FunctionAdapter {
	private val function: OneArgFunction = function

	override fun getFunctionDelegate(): OneArgFunction = function
	
	override fun onChanged(value: Any?) {
		function.apply2(value)
	}

	/**
	 * Equality and hashCode both follow the wrapped function, so two adapters around the same
	 * function count as the same observer.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
	}

	override fun hashCode(): Int {
		return function.hashCode()
	}
}
