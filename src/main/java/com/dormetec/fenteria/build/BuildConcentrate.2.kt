package com.dormetec.fenteria.build

// Drawable resource id of the icon for each build type
fun BuildConcentrate.BuildType.buildTypeIconRes() = when (this) {
    // No else branch, so adding a BuildType fails compilation until its icon is mapped.
    BuildConcentrate.BuildType.TOP -> 2131231138
    BuildConcentrate.BuildType.JUNGLE -> 2131231100
    BuildConcentrate.BuildType.MID -> 2131231114
    BuildConcentrate.BuildType.SUP -> 2131231135
    BuildConcentrate.BuildType.BOT -> 2131231056
    BuildConcentrate.BuildType.ARAM -> 2131231110
}
