package com.dormetec.fenteria.prefs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The choice dialog of one nav-bar slot: the setting item's options as radio buttons, the current
 * value checked. A choice goes to the slot of the nav-bar settings screen that opened it (the
 * parent fragment), which shows it at once and stores it when the screen is left.
 */
class RadioGroupSettingFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val item = args.getParcelable<RadioGroupSettingItem>("ARG_SETTING_ITEM")!!
        val current = args.getInt("ARG_CURRENT_VALUE")
        val titles = item.options.map { it.title }.toTypedArray()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(item.title)
            .setSingleChoiceItems(titles, item.options.indexOfFirst { it.id == current }) { dialog, which ->
                val navBar = parentFragment as SettingsNavBarFragment
                navBar.viewModel.setDestinationAt(navBar.settings.championSizeGroups.indexOf(item), item.options[which].id)
                dialog.dismiss()
            }
            .create()
    }
}
