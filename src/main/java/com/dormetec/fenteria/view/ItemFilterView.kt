/*
 * Filter panel that inflates its layout, finds its views, and ties twenty-two stat check boxes to
 * tag strings through two maps. The maps let setAvailableTags go from a tag to its box and let
 * toggle listeners go from a box to its tag. Callers attach behaviour after construction:
 * setSpinnerListener fills the sort spinner, and setOnCheckboxToggledListener gives every tag box
 * a listener. The clear button, wired in init, unchecks all tag boxes and resets the sort choice
 * to the first entry.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.core.widget.NestedScrollView
import com.dormetec.fenteria.R
import app.functions.TwoArgFunction
import app.ui4.FilterCheckListener

class ItemFilterView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    /**
     * Private tag-to-box map read by setAvailableTags; registerCheckBox fills it together with its
     * public counterpart checkBoxToTag.
     */
    private val tagToCheckBox = HashMap<String, CheckBox>()
    val checkBoxToTag = HashMap<CheckBox, String>()

    val spinner: Spinner
    val checkBoxes: List<CheckBox>
    val clearFilterButton: Button
    val scrollView: NestedScrollView
    val dragIndicator: View
    val cbHideOrnnItems: CheckBox
    val cbHideSwarmItems: CheckBox
    val cbHideArenaItems: CheckBox

    /**
     * Registering a tag or box again replaces its earlier entry in one map, while the other map
     * keeps the old pairing.
     */
    fun registerCheckBox(cb: CheckBox, tag: String) {
        checkBoxToTag[cb] = tag
        tagToCheckBox[tag] = cb
    }

    init {
        View.inflate(context, R.layout.item_filter_view, this)

        scrollView = findViewById(R.id.content_nested_scroll)
        dragIndicator = findViewById(R.id.handle_drag_indicator)
        spinner = findViewById(R.id.items_sort_by)
        // Searched from the hierarchy's root rather than from this view, so the button may sit
        // outside this panel's own inflated layout.
        clearFilterButton = rootView.findViewById(R.id.clear_filter_button)
        val cbLegendary: CheckBox = findViewById(R.id.stats_legendary)
        registerCheckBox(cbLegendary, "Legendary")
        val cbLane: CheckBox = findViewById(R.id.stats_lane)
        registerCheckBox(cbLane, "Lane")
        val cbConsumable: CheckBox = findViewById(R.id.stats_consumable)
        registerCheckBox(cbConsumable, "Consumable")
        val cbHealth: CheckBox = findViewById(R.id.stats_health)
        registerCheckBox(cbHealth, "Health")
        val cbHealthRegen: CheckBox = findViewById(R.id.stats_health_regen)
        registerCheckBox(cbHealthRegen, "HealthRegen")
        val cbArmor: CheckBox = findViewById(R.id.stats_armor)
        registerCheckBox(cbArmor, "Armor")
        val cbSpellBlock: CheckBox = findViewById(R.id.stats_spell_block)
        registerCheckBox(cbSpellBlock, "SpellBlock")
        val cbTenacity: CheckBox = findViewById(R.id.stats_tenacity)
        registerCheckBox(cbTenacity, "Tenacity")
        val cbDamage: CheckBox = findViewById(R.id.stats_damage)
        registerCheckBox(cbDamage, "Damage")
        val cbCriticalStrike: CheckBox = findViewById(R.id.stats_critical_strike)
        registerCheckBox(cbCriticalStrike, "CriticalStrike")
        val cbAttackSpeed: CheckBox = findViewById(R.id.stats_attack_speed)
        registerCheckBox(cbAttackSpeed, "AttackSpeed")
        val cbLifeSteal: CheckBox = findViewById(R.id.stats_lifeSteal)
        registerCheckBox(cbLifeSteal, "LifeSteal")
        val cbSpellDamage: CheckBox = findViewById(R.id.stats_spell_damage)
        registerCheckBox(cbSpellDamage, "SpellDamage")
        val cbAbilityHaste: CheckBox = findViewById(R.id.stats_ability_haste)
        registerCheckBox(cbAbilityHaste, "AbilityHaste")
        val cbSpellVamp: CheckBox = findViewById(R.id.stats_omnivamp)
        registerCheckBox(cbSpellVamp, "SpellVamp")
        val cbMana: CheckBox = findViewById(R.id.stats_mana)
        registerCheckBox(cbMana, "Mana")
        val cbManaRegen: CheckBox = findViewById(R.id.stats_mana_regen)
        registerCheckBox(cbManaRegen, "ManaRegen")
        val cbBoots: CheckBox = findViewById(R.id.stats_boots)
        registerCheckBox(cbBoots, "Boots")
        val cbNonbootsMovement: CheckBox = findViewById(R.id.stats_nonboot_movement)
        registerCheckBox(cbNonbootsMovement, "NonbootsMovement")
        val cbArmorPenetration: CheckBox = findViewById(R.id.stats_armor_penetration)
        registerCheckBox(cbArmorPenetration, "ArmorPenetration")
        val cbMagicPenetration: CheckBox = findViewById(R.id.stats_magic_penetration)
        registerCheckBox(cbMagicPenetration, "MagicPenetration")
        val cbOnHit: CheckBox = findViewById(R.id.stats_on_hit)
        registerCheckBox(cbOnHit, "OnHit")
        // Only these twenty-two boxes are cleared by the button and receive toggle listeners; the
        // three hide-item boxes below appear in neither the maps nor this list.
        checkBoxes = listOf(
            cbLegendary,
            cbLane,
            cbConsumable,
            cbHealth,
            cbHealthRegen,
            cbArmor,
            cbSpellBlock,
            cbTenacity,
            cbDamage,
            cbCriticalStrike,
            cbAttackSpeed,
            cbLifeSteal,
            cbSpellDamage,
            cbAbilityHaste,
            cbSpellVamp,
            cbMana,
            cbManaRegen,
            cbBoots,
            cbNonbootsMovement,
            cbArmorPenetration,
            cbMagicPenetration,
            cbOnHit
        )
        cbHideOrnnItems = findViewById(R.id.cb_hide_ornn_items)
        cbHideArenaItems = findViewById(R.id.cb_hide_arena_items)
        cbHideSwarmItems = findViewById(R.id.cb_hide_swarm_items)

        clearFilterButton.setOnClickListener {
            // Each box that was checked fires its checked-change listener as it is cleared, so an
            // installed toggle listener sees one call for each box that changes.
            for (cb in checkBoxes) {
                cb.isChecked = false
            }
            spinner.setSelection(0)
        }
    }

    /**
     * Builds a fresh adapter from the sort_options array on each call, using spinner_entry for
     * dropdown rows, then installs the listener; a null listener leaves selections unreported.
     */
    fun setSpinnerListener(listener: AdapterView.OnItemSelectedListener?) {
        ArrayAdapter.createFromResource(
            context, R.array.sort_options, android.R.layout.simple_spinner_item
        ).let { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_entry)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = listener
        }
    }

    /**
     * Enables a box only if its tag is in the set; the checked state is left alone, tags with no
     * box are ignored, and an empty set disables all twenty-two boxes.
     */
    fun setAvailableTags(availableTags: Set<String>) {
        for (entry in tagToCheckBox) {
            val tag = entry.key
            val cb = entry.value
            cb.isEnabled = tag in availableTags
        }
    }

    /**
     * Each box gets its own FilterCheckListener carrying the callback and this view, and it
     * replaces any listener set earlier, so only the latest callback is used.
     */
    fun setOnCheckboxToggledListener(onFilterToggled: TwoArgFunction) {
        for (checkBox in checkBoxes) {
            checkBox.setOnCheckedChangeListener(FilterCheckListener(onFilterToggled, this))
        }
    }
}
