package app.settings

import android.widget.CompoundButton
import app.offline.OfflineCallback
import app.tasks.DelayedCallback
import app.ui.binding.ChampionMasteriesBinding
import offline.OfflineSwitchHolder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.offline.OfflineDownloadFragment
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The meaning and type of arg1 to arg3 depend on type. A mismatched argument fails with
 * ClassCastException only when the switch is toggled. Type 0 is the nav-bar settings' switch (arg3
 * reads the stored value back); the other type is the offline download screen's auto-enable switch.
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
            else -> {
                val offlineSwitch = (arg1 as OfflineSwitchHolder).offlineSwitch
                // The listener is detached first, so later toggles of this switch no longer run
                // this branch.
                offlineSwitch.setOnCheckedChangeListener(null)
                AppPreferences.preferences.edit().putString((arg2 as OfflineDownloadFragment).getString(R.string.offline_mode_auto_enable_pref), "0").apply()
                // The callback runs 500 ms after the preference write.
                offlineSwitch.postDelayed(DelayedCallback(arg3 as OfflineCallback, 1), 500)
                return
            }
        }
    }
}
