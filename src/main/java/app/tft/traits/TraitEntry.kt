package app.tft.traits

import com.dormetec.fenteria.library.tft.TftTraitInfo

// ───────── data holder ─────────
class TraitEntry(
    val traitId: Int,
    val trait: TftTraitInfo,
    val value: Int
)
