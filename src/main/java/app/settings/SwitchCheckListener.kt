package app.settings

import android.widget.CompoundButton
import app.ui.binding.ChampionMasteriesBinding
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The meaning and type of arg1 to arg3 depend on type. A mismatched argument fails with
 * ClassCastException only when the switch is toggled. Type 0 is the nav-bar settings' switch (arg3
 * reads the stored value back); the other type, the offline download screen's auto-enable switch
 * (OfflineSwitchHolder, OfflineDownloadFragment, OfflineCallback), comes back from the first commit
 * (git show 30ca8b4:PATH) with that screen.
 */
class SwitchCheckListener(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val function = arg1 as NavBarCallback
                function.apply2(isChecked)
                ((arg2 as ChampionMasteriesBinding).switchView as MaterialSwitch).isChecked = (arg3 as () -> Any).invoke() as Boolean
                return
            }
        }
    }
}
