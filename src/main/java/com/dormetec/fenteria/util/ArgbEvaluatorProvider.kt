/*
 * Returns a new ArgbEvaluator on each call, for interpolating ARGB colors.
 */
package com.dormetec.fenteria.util

import android.animation.ArgbEvaluator

object ArgbEvaluatorProvider : () -> ArgbEvaluator by {
    ArgbEvaluator()
}
