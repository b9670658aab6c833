/*
 * Keeps one integer that every method works from. Successful image results get a crossfade
 * transition built with it, other results get a no-op transition, getMargin returns it, and
 * getValue uses it as an index. The no-argument constructor uses 200; only the one-argument
 * constructor rejects negative values.
 */
package app.ui3

import android.content.Context
import checks.MethodChecker
import layout.MarginProvider
import loader.ModuleLoader
import marker.ImageMarker
import kotlin.reflect.KProperty
import request.ImageResult
import request.SuccessResult
import target.ImageTarget
import transition.CrossfadeTransition
import transition.NoopTransition
import transition.Transition
import transition.TransitionFactory

class Margin : TransitionFactory, ModuleLoader, MarginProvider, ImageMarker {

    private val margin: Int

    constructor(margin: Int, flag: Boolean) {
        this.margin = margin
    }

    constructor() {
        margin = 200
    }

    constructor(margin: Int) {
        require(margin >= 0) { "Margin must be non-negative" }
        this.margin = margin
    }

    override fun createTarget(target: ImageTarget, result: ImageResult): Transition {
        return if (result !is SuccessResult) {
            NoopTransition(target, result)
        } else {
            CrossfadeTransition(target, result, margin, false)
        }
    }

    /**
     * Always 0, whatever the arguments.
     */
    override fun getFlags(context: Context?, s: String?, b: Boolean) = 0

    override fun getMargin(context: Context?, s: String?): Int {
        return margin
    }

    override fun getValue(property: KProperty<*>, thisRef: Any?): Any {
        // thisRef must be a MethodChecker or the cast throws, and margin must be a valid index
        // into its checks.
        val checker = thisRef as MethodChecker
        return checker.checks[margin]
    }
}
