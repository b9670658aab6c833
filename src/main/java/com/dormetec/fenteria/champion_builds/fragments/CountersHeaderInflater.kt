/*
 * Wraps CountersHeaderBinding.inflate as an untyped three-argument function; the inflater and
 * attach flag must be a non-null LayoutInflater and Boolean or the casts throw, while the parent
 * may be null.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CountersHeaderBinding

object CountersHeaderInflater : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(inflaterArg: Any?, parentArg: Any?, attachArg: Any?): Any {
        val inflater = inflaterArg!! as LayoutInflater
        val parent = parentArg as ViewGroup?
        val attachToRoot = attachArg!! as Boolean
        return CountersHeaderBinding.inflate(inflater, parent, attachToRoot)
    }
}
