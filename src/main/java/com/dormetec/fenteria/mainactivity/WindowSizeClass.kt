/*
 * Declares three size categories, ordered by ordinal: COMPACT, MEDIUM, EXPANDED.
 */
package com.dormetec.fenteria.mainactivity

enum class WindowSizeClass { COMPACT, MEDIUM, EXPANDED }
