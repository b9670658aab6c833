package com.dormetec.fenteria.prefs

// Whether a restore mode for builds has been chosen.
fun combine(mode: RestoreBuildsMode?) = mode != null
