package com.dormetec.fenteria.esports

import androidx.lifecycle.Observer
import app.functions.OneArgFunction
import kotlin.jvm.internal.c_2

class EsportsTeamObserver(
    function: EsportsTeamCallback) : Observer<Any?>, c_2 {
	private val function: OneArgFunction<Any?> = function

	override fun a(): OneArgFunction<Any?> = function
	
	override fun onChanged(value: Any?) {
		function.apply(value)
	}

	/**
	 * Equality and hash use only the wrapped function, so two observers around one callback
	 * compare equal.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is c_2 && function == other.a()
	}

	override fun hashCode(): Int {
		return function.hashCode()
	}
}
