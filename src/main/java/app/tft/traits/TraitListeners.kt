package app.tft.traits

import android.view.View
import android.widget.AdapterView

/**
 * A level picked in a trait row's dropdown (kind 0): values are the unit counts the dropdown shows;
 * the count becomes the trait's selected level, the selection callback hears of it and the rows are
 * rebuilt.
 */
class LevelItemClickListener(
    val values: Array<String>,
    val adapter: TraitAdapter,
    val entry: TraitEntry,
    val kind: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        adapter.selectedLevels[entry.trait] = values[position].toInt()
        adapter.selectedTrait?.invoke(adapter.selectedLevels)
        adapter.rebuildItems()
    }
}

/**
 * A trait row's taps: kind 0 (the remove button) drops the trait from the selection, tells the
 * selection callback and rebuilds the rows; kind 1 (the card) hands the card, tagged with its
 * trait, to the adapter's listener (the trait's info).
 */
class TraitButtonListener(
    val adapter: TraitAdapter,
    val entry: TraitEntry,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                adapter.selectedLevels.remove(entry.trait)
                adapter.selectedTrait?.invoke(adapter.selectedLevels)
                adapter.rebuildItems()
            }
            else -> adapter.listener(v)
        }
    }
}
