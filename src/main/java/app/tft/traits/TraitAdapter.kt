/*
 * Shows the TFT traits held in selectedLevels as cards in a RecyclerView, each with a level
 * dropdown, a remove button and a clickable card. selectedLevels is the source of truth: after
 * changing it a caller must call rebuildItems. That method turns each entry into a TraitEntry with
 * an id from nameLookup and dispatches the difference from the previous list. Binding hands the
 * dropdown and buttons listener objects that receive this adapter and the entry.
 */
package app.tft.traits

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChampionMasteriesBinding
import app.build.TftStaticDataRepository
import app.callbacks.ActionFunction
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.tft.TftSelectionCallback
import com.dormetec.fenteria.view.HexagonView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import android.view.View
import app.support.ViewFinder
import app.ui3.UiUtils
import com.dormetec.fenteria.R

class TraitAdapter(context: ContextWrapper,
                   val nameLookup: TftStaticDataRepository,
                   val listener: (View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedTrait: TftSelectionCallback? = null
    var items: List<TraitEntry> = emptyList()
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Insertion order is the order rows appear in, and each trait can appear only once because it
     * is a map key.
     */
    val selectedLevels = LinkedHashMap<TftTraitInfo, Int>()

    /**
     * Runs while selectedLevels is still empty, so items stays empty and no updates are
     * dispatched.
     */
    init { rebuildItems() }

    fun rebuildItems() {
        // requireNotNull throws if nameLookup has no id for a trait's key, before items is
        // replaced.
        val newItems = selectedLevels.mapTo(ArrayList<TraitEntry>(selectedLevels.size)) { (trait, lvl) ->
            TraitEntry(requireNotNull(nameLookup.getIdByKey(trait.key)), trait, lvl)
        }

        // Mode 0 matches rows by traitId; for example, old [A, B] and new [B, C] give one removal
        // and one insertion. items is replaced before dispatching so that any binds the updates
        // trigger read the new list.
        val diff = DiffUtil.calculateDiff(
            TraitDiffCallback(0, newItems, items)
        )

        // 1. Publish the new list
        items = newItems

        // 2. Let DiffUtil fire the inserts / removes / changes
        diff.dispatchUpdatesTo(this)
    }

    /* ────────────────────────────────────────────────
       Adapter plumbing
    ──────────────────────────────────────────────── */
    override fun getItemCount(): Int = items.size

    /**
     * Every entry is a TraitEntry, so the view type is always the picked-trait layout id, which
     * onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TraitEntry -> R.layout.tft_trait_picked_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(viewType, parent, false)
        if (viewType != R.layout.tft_trait_picked_item) {
            throw RuntimeException("Unsupported type: $viewType")
        }

        // id of the view being looked up, reported if it is missing
        var missingId = R.id.tft_trait_remove
        // missingId is advanced before each lookup, so the exception names the first required view
        // that is absent.
        val button = ViewFinder.findChildViewById(v, R.id.tft_trait_remove) as ImageButton?
        if (button != null) {
            missingId = R.id.enc_input_layout
            val inputLayout = ViewFinder.findChildViewById(v, R.id.enc_input_layout) as TextInputLayout?
            if (inputLayout != null) {
                missingId = R.id.pick_title
                val nameView = ViewFinder.findChildViewById(v, R.id.pick_title) as TextView?
                if (nameView != null) {
                    missingId = R.id.enc_hexagon_view
                    val hexagonView = ViewFinder.findChildViewById(v, R.id.enc_hexagon_view) as HexagonView?
                    if (hexagonView != null) {
                        // The root must itself be a MaterialCardView, otherwise this cast throws
                        // instead of the missing-view error.
                        val card = v as MaterialCardView
                        val binding = ChampionMasteriesBinding(card, button, inputLayout, nameView, hexagonView, 6)
                        return TraitHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) = when (val e = items[position]) {
        is TraitEntry -> {
            val binding = (holder as TraitHolder).binding

            /* image & name */
            UiUtils.loadImage(binding.hexagonView as HexagonView, e.trait, ActionFunction(14))
            val trait = e.trait
            (binding.nameView as TextView).text = trait.name

            /* ---------- dropdown ---------- */
            val values: Array<String> =
                trait.effects.map { it.minUnits.toString() }.toTypedArray()

            ((binding.inputLayout as TextInputLayout).editText as? MaterialAutoCompleteTextView)?.apply {
                // For example, effects with minUnits 2, 4 and 6 give the choices "2", "4" and "6".
                setSimpleItems(values)
                // Passing false shows the current level without filtering the dropdown's choices.
                setText(e.value.toString(), false)
                setOnItemClickListener(LevelItemClickListener(values, this@TraitAdapter, e, 0))
            }

            /* ---------- click listeners ---------- */
            (binding.button as ImageButton).setOnClickListener(TraitButtonListener(this, e, 0))

            // The trait's info is opened from the card's tag.
            (binding.card as MaterialCardView).tag = trait
            (binding.card as MaterialCardView).setOnClickListener(TraitButtonListener(this, e, 1))
        }
    }
}
