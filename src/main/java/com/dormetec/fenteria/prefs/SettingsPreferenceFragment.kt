/*
 * Sets up the main settings screen: it points the preference manager at the "pref" file, inflates
 * the preference XML and attaches numbered click and change listeners to each entry. It also
 * listens to shared-preference changes from AppPreferences, registering in both
 * onCreatePreferences and onViewCreated and unregistering in onDestroyView. Those changes keep a
 * switch in step with stored values and post delayed activity work when the theme or navigation
 * style changes. The champion item size entry opens ChampionSizePickerDialog and shows its current
 * value as the summary.
 */
package com.dormetec.fenteria.prefs

import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import colors.ColorUtils
import com.dormetec.fenteria.R
import dagger.hilt.android.AndroidEntryPoint
import dispatch.BundleDispatcher
import javax.inject.Inject
import app.settings.ActivityRunnable
import app.settings.AppPreferences
import app.settings.HiltBaseFragmentImpl
import app.settings.ChampionSizePickerDialog
import settings.PreferenceValueListener
import app.settings.SettingsPreferenceListener
import app.ui3.DensityUtils
import app.ui3.FreeChampionStore

@AndroidEntryPoint
class SettingsPreferenceFragment : HiltBaseFragmentImpl(), Preference.OnPreferenceChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Injected by Hilt before onCreatePreferences reads the stored champion item size from it.
     */
    @Inject
    lateinit var mainPreferences: FreeChampionStore

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        val manager = preferenceManager
        manager.sharedPreferencesName = "pref"

        val prefs: SharedPreferences = AppPreferences.preferences.also {
            it.registerOnSharedPreferenceChangeListener(this)
        }
        // The file name is set before inflation so the inflated preferences read and write the
        // "pref" file.
        setPreferencesFromResource(R.xml.preferences, rootKey)
        requirePreference<Preference>(R.string.pref_key_pick_role)
            .onPreferenceClickListener = BundleDispatcher(2)

        // SettingsPreferenceListener codes 0 to 10 each appear once in this method; code 4 is
        // installed as a change listener and the rest as click listeners.
        requirePreference<Preference>(R.string.pref_key_pick_style).onPreferenceClickListener =
            SettingsPreferenceListener(this, 8)

        requirePreference<Preference>(R.string.pref_key_enable_price_sort).onPreferenceClickListener =
            SettingsPreferenceListener(this, 9)

        requirePreference<Preference>(R.string.pref_key_version).also {
            // Display version
            it.summary = getString(R.string.pref_version_detail, "1.53.20")
            it.onPreferenceClickListener =
                SettingsPreferenceListener(this, 10)
        }

        requirePreference<Preference>(R.string.pref_key_privacy_policy)
            .onPreferenceClickListener = SettingsPreferenceListener(this, 0)

        requirePreference<Preference>(R.string.pref_key_terms)
            .onPreferenceClickListener = SettingsPreferenceListener(this, 1)

        // Keys looked up with findPreference are optional: if the XML lacks them, the ?. skips the
        // wiring, unlike the lookups by resource id.
        findPreference<Preference>("pick_which_game")?.onPreferenceClickListener =
            SettingsPreferenceListener(this, 2)

        findPreference<Preference>("backup_and_restore")
            ?.onPreferenceClickListener = SettingsPreferenceListener(this, 3)

        // OnOff Settings.
        requirePreference<Preference>(R.string.pref_key_hide_pick_order).also {
            it.onPreferenceChangeListener = SettingsPreferenceListener(this, 4)
        }

        // With no stored value the default of 64 is used, so the summary reads "64";
        // onPreferenceChange keeps the summary current after that.
        val currentFavoritesSize = mainPreferences.prefs.getInt(
            "champion_item_size",
            64
        )
        requirePreference<Preference>(R.string.pref_key_champion_item_size).also {
            it.summary = currentFavoritesSize.toString()
            it.onPreferenceChangeListener = this
        }

        // Share the app.
        findPreference<Preference>("share_app")?.also {
            val tap = SettingsPreferenceListener(this, 5)
            it.onPreferenceClickListener = tap
        }

        requirePreference<Preference>(R.string.reset_champions).also {
            val tap = SettingsPreferenceListener(this, 6)
            it.onPreferenceClickListener = tap
        }

        findPreference<Preference>("pref_key_theme")?.also {
            it.onPreferenceChangeListener = PreferenceValueListener(prefs, 0)
        }

        findPreference<Preference>("pref_key_animation_quality")
            ?.onPreferenceChangeListener = PreferenceValueListener(prefs, 1)

        findPreference<Preference>("navigation_bar_customization")
            ?.onPreferenceClickListener = SettingsPreferenceListener(
            this, 7
        )
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val fragmentManager = parentFragmentManager
        // Only ChampionSizePickerPreference gets the custom dialog, which receives the preference
        // key and this fragment as target with request code 0; every other preference type falls
        // back to the default dialog.
        if (preference is ChampionSizePickerPreference) {
            val f = ChampionSizePickerDialog()
            val args = Bundle(1)
            args.putString("key", preference.key)
            f.arguments = args
            f.setTargetFragment(this, 0)
            f.show(fragmentManager, null)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppPreferences.preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        if (preference.key == getString(R.string.pref_key_champion_item_size)) {
            preference.summary = newValue.toString()
        }
        // Returning true lets every change be stored, including for keys other than the item size.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppPreferences.preferences.registerOnSharedPreferenceChangeListener(this)
        // Without a context the divider styling is skipped, though the listener is already
        // registered by then.
        val safeContext = context ?: return

        setDivider(ColorDrawable(ColorUtils.getColor(safeContext, R.color.light_divider)))
        setDividerHeight(DensityUtils.dpToPx(1f).toInt())
    }

    /**
     * Reacts to shared preference changes while the fragment is added.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Returning early when the fragment is not added keeps getString and requireActivity from
        // throwing IllegalStateException while it is detached.
        if (!isAdded) return
        val safeActivity = requireActivity()
        when (key) {
            getString(R.string.pref_key_hide_pick_order) -> {
                val pref = findPreference<TwoStatePreference>(
                    getString(R.string.pref_key_hide_pick_order)
                )
                if (pref != null && sharedPreferences != null) {
                    // Copies the stored value into the switch, defaulting to false, so the shown
                    // state matches changes made elsewhere.
                    pref.isChecked = sharedPreferences.getBoolean(key, false)
                }
            }
            "theme", "sub_theme" -> {
                // Both branches post an ActivityRunnable on the main looper after 300 ms, code 0
                // for the theme keys and code 1 for the navigation style; the Handler holds the
                // activity until the runnable runs.
                Handler(Looper.getMainLooper()).postDelayed(
                    ActivityRunnable(
                        safeActivity,
                        0
                    ), 300
                )
            }
            "use_legacy_navigation_style" -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    ActivityRunnable(
                        safeActivity,
                        1
                    ), 300
                )
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

}
