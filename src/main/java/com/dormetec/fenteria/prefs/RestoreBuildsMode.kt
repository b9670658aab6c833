/*
 * Two modes for restoring builds: clear then write, or append.
 */
package com.dormetec.fenteria.prefs

enum class RestoreBuildsMode {
    ClearAndWrite,
    Append,
}
