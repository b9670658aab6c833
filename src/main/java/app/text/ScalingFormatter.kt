package app.text

import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingType
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable

/** Texts for the description values that are no number (SpecialScalingVariable). */
object ScalingFormatter {
    /**
     * A hotkey value is the ability's key (Aphelios' weapon values follow the ability they belong
     * to); a real-time value, which the game works out while playing, shows as "?".
     */
    fun formatSpecial(variable: SpecialScalingVariable): String = when (variable.type) {
        SpecialScalingType.HotkeyQ, SpecialScalingType.ApheliosQ -> "Q"
        SpecialScalingType.HotkeyW, SpecialScalingType.ApheliosW -> "W"
        SpecialScalingType.HotkeyE, SpecialScalingType.ApheliosE -> "E"
        SpecialScalingType.HotkeyR -> "R"
        SpecialScalingType.RealTimeVar -> "?"
    }
}
