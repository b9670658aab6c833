/*
 * Fixed table giving each listed champion a numeric id, a display name and a drawable resource for
 * its image.
 */
package com.dormetec.fenteria.library.champions

import com.dormetec.fenteria.R

/**
 * Ids do not follow declaration order, so look entries up by id rather than by ordinal.
 */
enum class SwarmChampionInfo(val id: Int, val championName: String, val assetId: Int) {
    Illaoi(3678, "Illaoi", R.drawable.illaoi),
    Leona(3152, "Leona", R.drawable.leona),
    Jinx(3151, "Jinx", R.drawable.jinx),
    Aurora(3159, "Aurora", R.drawable.aurora),
    Xayah(3947, "Xayah", R.drawable.xayah),
    Briar(3156, "Briar", R.drawable.briar),
    Yasuo(3157, "Yasuo", R.drawable.yasuo),
    Seraphine(3153, "Seraphine", R.drawable.seraphine),
    Riven(3147, "Riven", R.drawable.riven),
}
