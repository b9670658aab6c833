package com.dormetec.fenteria.tft

import android.os.Bundle
import fragments.FragmentShower
import com.dormetec.fenteria.prefs.RadioGroupSettingFragment
import com.dormetec.fenteria.prefs.RadioGroupSettingItem
import com.dormetec.fenteria.prefs.SettingsNavBarFragment

/**
 * TftTraitBinder's kind 3, split out of the TFT class: the settings screen's nav-bar row opens its
 * radio group dialog (state is the SettingsNavBarFragment, size builds the fragment tag). It goes
 * back into TftTraitBinder as the case after 2 once SettingsNavBarFragment and
 * RadioGroupSettingFragment are built.
 */
class TftTraitBinderSettingsCase(val size: Int, val state: Any) : (Any?, Any?) -> Any {
    override fun invoke(t1: Any?, t2: Any?): Any {
        // Any other kind opens the radio group setting; here size serves only to build the
        // fragment tag.
        val item = t1 as RadioGroupSettingItem
        val currentVal = t2 as Int

        val frag = RadioGroupSettingFragment()
        val args = Bundle()
        args.putParcelable("ARG_SETTING_ITEM", item)
        args.putInt("ARG_CURRENT_VALUE", currentVal)
        frag.arguments = args

        // The tag carries size, so size 2 shows under "navBarDest2".
        FragmentShower.show(frag, (state as SettingsNavBarFragment).childFragmentManager, "navBarDest$size")
        return Unit
    }
}
