package com.dormetec.fenteria.util

import r3.g_2

// Default request configuration: nothing to change.
object SetOrLoadDrawableCallback : (g_2) -> Unit by {

}
