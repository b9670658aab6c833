/*
 * Builds the settings screen for the navigation bar: a switch row tied to the
 * KEY_USE_CUSTOM_NAV_BAR preference and five slot rows, each showing the destination chosen for
 * that slot. onCreateView builds the view binding by hand, and onViewCreated seeds the view
 * model's destination list from the saved config. It then calls updateUi, which fills the switch
 * row and hands each slot to bindNavBarRow. The destination list in SettingsNavBarViewModel is
 * shared by the LiveData observer, the slot rows and onStop, which writes it back as JSON under
 * KEY_NAV_BAR_ITEMS.
 */
package com.dormetec.fenteria.prefs

import app.settings.IndexOrResetTask
import app.settings.NavBarCallback
import app.settings.NavBarPrefs
import app.settings.SwitchCheckListener
import app.ui.binding.ChampionMasteriesBinding
import app.ui.binding.MultiTypeBinding
import app.ui.binding.ScreenFrameBinding
import app.ui.binding.SingleTextBinding
import app.ui3.DensityUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.google.android.material.materialswitch.MaterialSwitch
import com.dormetec.fenteria.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsNavBarFragment :
    Hilt_SettingsNavBarFragment<ScreenFrameBinding>() {

    /**
     * Scoped to this fragment, so the destination list outlives view recreation such as a
     * rotation.
     */
    val viewModel: SettingsNavBarViewModel by viewModels()
    /**
     * Hilt fills both lateinit fields at attach time; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var preferences: NavBarPrefs
    @Inject lateinit var settings: ChampionSettingsItems

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated root must be a CoordinatorLayout, or the cast on the next line throws
        // ClassCastException.
        val view = inflater.inflate(R.layout.fragment_screen_frame_selectable, container, false)
        val rootView = view as CoordinatorLayout
        // Each lookup first stores the id it is about to search for, so on failure missingId names
        // the first absent view, checked in order: header, footer, left, right, toolbar,
        // navigation, scroll, content.
        var missingId = R.id.header_bar
        val headerView = DensityUtils.findChildViewById<View>(view, R.id.header_bar)
        if (headerView != null) {
            val headerBar = MultiTypeBinding.bind(headerView)
            missingId = R.id.footer_bar
            val footerView = DensityUtils.findChildViewById<View>(view, R.id.footer_bar)
            if (footerView != null) {
                val footerBar = MultiTypeBinding.bind(footerView)
                missingId = R.id.left_panel
                val leftView = DensityUtils.findChildViewById<View>(view, R.id.left_panel)
                if (leftView != null) {
                    val leftPanel = MultiTypeBinding.bind(leftView)
                    missingId = R.id.right_panel
                    val rightView = DensityUtils.findChildViewById<View>(view, R.id.right_panel)
                    if (rightView != null) {
                        val rightPanel = MultiTypeBinding.bind(rightView)
                        missingId = R.id.toolbar_panel
                        val toolbarView = DensityUtils.findChildViewById<View>(view, R.id.toolbar_panel)
                        if (toolbarView != null) {
                            val toolbarPanel = MultiTypeBinding.bind(toolbarView)
                            missingId = R.id.navigation_panel
                            val navigationView = DensityUtils.findChildViewById<View>(view, R.id.navigation_panel)
                            if (navigationView != null) {
                                // The navigation panel must itself be a TextView; it is passed as
                                // both the root and the text of SingleTextBinding.
                                val navigationText = navigationView as TextView
                                val navigationPanel = SingleTextBinding(navigationText, navigationText, 1)
                                missingId = R.id.scroll_view
                                // The scroll view only has to exist; it is not bound to anything.
                                if (DensityUtils.findChildViewById<NestedScrollView>(view, R.id.scroll_view) != null) {
                                    missingId = R.id.content_panel
                                    val contentView = DensityUtils.findChildViewById<View>(view, R.id.content_panel)
                                    if (contentView != null) {
                                        // The content panel's children are searched inside
                                        // contentView, with their own missing-id tracker and their
                                        // own error path.
                                        var missingChildId = R.id.setting_summary
                                        val summaryText = DensityUtils.findChildViewById<TextView>(contentView, R.id.setting_summary)
                                        if (summaryText != null) {
                                            missingChildId = R.id.icon
                                            val iconView = DensityUtils.findChildViewById<ImageView>(contentView, R.id.icon)
                                            if (iconView != null) {
                                                missingChildId = R.id.setting_switch
                                                val switchView = DensityUtils.findChildViewById<MaterialSwitch>(contentView, R.id.setting_switch)
                                                if (switchView != null) {
                                                    missingChildId = R.id.pick_title
                                                    val titleText = DensityUtils.findChildViewById<TextView>(contentView, R.id.pick_title)
                                                    if (titleText != null) {
                                                        // contentView must be a ConstraintLayout, or this
                                                        // cast throws.
                                                        val contentPanel = ChampionMasteriesBinding(
                                                            contentView as ConstraintLayout,
                                                            summaryText,
                                                            iconView,
                                                            switchView,
                                                            titleText,
                                                            4,
                                                        )
                                                        setBinding(
                                                            ScreenFrameBinding(
                                                                rootView,
                                                                headerBar,
                                                                footerBar,
                                                                leftPanel,
                                                                rightPanel,
                                                                toolbarPanel,
                                                                navigationPanel,
                                                                contentPanel,
                                                            )
                                                        )
                                                        // Reached only when every required view was found;
                                                        // any gap falls through to one of the throws below.
                                                        return binding.rootView
                                                    }
                                                }
                                            }
                                        }
                                        // A missing child of the content panel is reported here,
                                        // using the child id that was last searched for.
                                        val resourceName = contentView.resources.getResourceName(missingChildId)
                                        throw NullPointerException("Missing required view with ID: " + resourceName)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing, naming that view's resource id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStop() {
        super.onStop()
        // With no list set, the method returns early and nothing is written.
        val dest = viewModel.destinations.value ?: return
        viewModel.preferences.navBarConfig
        // toList copies the current list into the saved config, so later edits to the LiveData
        // value do not change it.
        val newConfig = NavBarConfig(dest.toList())
        // Persist the chosen destinations as JSON.
        viewModel.preferences.preferences.edit {
            putString("KEY_NAV_BAR_ITEMS", DensityUtils.jsonParser().adapter(NavBarConfig::class.java).toJson(newConfig))
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState2: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState2)
        // The list always has five slots, and -1 marks an empty one. For example, a saved [3, 7]
        // becomes [3, 7, -1, -1, -1], and any saved entries past the fifth are dropped.
        val destinations = MutableList<Int>(5) { -1 }
        val actualConfig = viewModel.preferences.navBarConfig
        for ((index, value) in actualConfig.navBarDestinations.take(5).withIndex()) {
            destinations[index] = value
        }
        // The value is set before observing, so the new observer receives this list as soon as the
        // view lifecycle is started.
        viewModel.destinations.value = destinations
        viewModel.destinations.observe(
            viewLifecycleOwner,
            { NavBarCallback(this, 0).apply2(it) },
        )
        // Binds the views right away instead of waiting for the observer.
        updateUi()
    }

    fun updateUi() {
        // Returns without touching any view when the fragment holds no binding.
        if (!hasBinding()) return
        val currentSettings = settings
        val contentPanel = binding.contentPanel
        // Reads whether the custom nav bar is on.
        val checkedProvider = { preferences.preferences.getBoolean("KEY_USE_CUSTOM_NAV_BAR", false) }
        val listener = NavBarCallback(this, 1)
        val switchSetting = currentSettings.backupSwitch

        val icon = switchSetting.icon
        if (icon == null) {
            contentPanel.iconView.visibility = View.GONE
        } else {
            contentPanel.iconView.setImageResource(icon)
            contentPanel.iconView.visibility = View.VISIBLE
        }
        contentPanel.titleText.text = switchSetting.title
        val summary = switchSetting.description
        if (summary != null) {
            contentPanel.summaryText.visibility = View.VISIBLE
            contentPanel.summaryText.text = summary
        } else {
            contentPanel.summaryText.visibility = View.GONE
        }
        val switchView = contentPanel.switchView
        // Detach the listener so restoring the state does not report a change.
        switchView.setOnCheckedChangeListener(null)
        // Setting this while no listener is attached keeps the stored preference from being
        // treated as a user toggle.
        switchView.isChecked = checkedProvider.invoke() as Boolean
        switchView.setOnCheckedChangeListener(SwitchCheckListener(listener, contentPanel, checkedProvider, 0))
        // Turns off the switch's own saved-state restore, so after recreation the checked state
        // comes only from the preference read above.
        switchView.isSaveEnabled = false

        binding.navigationPanel.textView.setText(R.string.nav_bar_pages)
        // The rows read the same preference as the switch, so every slot row is enabled exactly
        // when the switch is on.
        val useCustomNav = preferences.preferences.getBoolean("KEY_USE_CUSTOM_NAV_BAR", false)
        val destinations = viewModel.destinations.value
        val binding = binding
        // Slots 0 to 4 map in order to championSizeGroup1 to championSizeGroup5, and to the
        // header, footer, left, right and toolbar rows.
        bindNavBarRow(
            useCustomNav,
            destinations,
            this,
            0,
            settings.championSizeGroup1,
            binding.headerBar,
        )
        bindNavBarRow(
            useCustomNav,
            destinations,
            this,
            1,
            settings.championSizeGroup2,
            binding.footerBar,
        )
        bindNavBarRow(
            useCustomNav,
            destinations,
            this,
            2,
            settings.championSizeGroup3,
            binding.leftPanel,
        )
        bindNavBarRow(
            useCustomNav,
            destinations,
            this,
            3,
            settings.championSizeGroup4,
            binding.rightPanel,
        )
        bindNavBarRow(
            useCustomNav,
            destinations,
            this,
            4,
            settings.championSizeGroup5,
            binding.toolbarPanel,
        )
    }

    companion object {

        @JvmStatic
        fun bindNavBarRow(
            enabled: Boolean,
            list: List<Int>?,
            fragment: SettingsNavBarFragment,
            index: Int,
            item: RadioGroupSettingItem,
            binding: MultiTypeBinding,
        ) {
            // The row root must be a ConstraintLayout, and champIcon and footer must be TextViews;
            // otherwise these casts throw.
            val root = binding.rootView as ConstraintLayout
            root.isEnabled = enabled
            val primary = binding.champIcon as TextView
            primary.isEnabled = enabled
            val secondary = binding.footer as TextView
            secondary.isEnabled = enabled

            // resetTask is built from the slot index and the destination list (which may be null),
            // and get2 supplies the slot's current value below and in the click handler.
            val resetTask = IndexOrResetTask(
                index,
                0,
                list,
            )

            primary.text = item.title
            // The current value is matched against each option's id. With no match, selected is
            // null and the secondary text is left empty.
            val selected = item.options.find { it.id == (resetTask.get2() as Number).toInt() }
            secondary.text = selected?.title

            root.tag = item
            // A tap opens the choice dialog for this slot with its current value (the first
            // commit's TftTraitBinder kind 3 through ViewClickListener kind 0).
            root.setOnClickListener {
                val frag = RadioGroupSettingFragment()
                val args = Bundle()
                // The item travels as a Parcelable, so RadioGroupSettingItem must implement
                // Parcelable for this call to compile.
                args.putParcelable("ARG_SETTING_ITEM", item)
                // get2 is read again at click time, not captured when the row is bound.
                args.putInt("ARG_CURRENT_VALUE", resetTask.get2() as Int)
                frag.arguments = args
                // The tag carries the slot, so slot 2 shows under "navBarDest2".
                frag.show(fragment.childFragmentManager, "navBarDest$index")
            }
        }
    }
}
