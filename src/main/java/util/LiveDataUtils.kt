@file:JvmName("LiveDataUtils")
package util

import app.ui3.StateHolder

/** Clears a state holder back to empty, so its observers see no stale value. */
fun resetLiveData(holder: StateHolder<*>) = holder.reset()
