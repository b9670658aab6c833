/*
 * Wraps CountersWarningBinding.inflate as an untyped three-argument function; a null or mistyped
 * inflater or attach flag throws on the cast, but a null parent is passed through.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CountersWarningBinding

object CountersWarningInflater : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(inflaterArg: Any?, parentArg: Any?, attachArg: Any?): Any {
        val inflater = inflaterArg!! as LayoutInflater
        val parent = parentArg as ViewGroup?
        val attachToRoot = attachArg!! as Boolean
        return CountersWarningBinding.inflate(inflater, parent, attachToRoot)
    }
}
