/*
 * A dialog for setting a score multiplier for each trait in the TFT library with a slider, then
 * saving the edited values through TftUtil. Once the view exists, it waits for the library to
 * load. It then builds a RecyclerView adapter from the library's traits and the map returned by
 * TftUtil.getTraitScoreMultipliers, and wires the save and reset buttons. The adapter holds one
 * mutable Item per trait. Slider moves write into those items, and saving reads them back as a
 * key-to-multiplier map.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftTraitInfo
import databinding.TftTraitScoreMultiplierSetterBinding
import java.text.NumberFormat
import app.ui3.DensityUtils
import app.ui3.UiUtils
import app.ui4.SpacingItemDecoration

class TftTraitScoreMultiplierSetterDialogFragment : BaseBindingFragment<TftTraitScoreMultiplierSetterBinding>()
{

    companion object

    /**
     * Read when the fragment is constructed; the `!!` throws if LibraryManager.instance is still
     * null at that point.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary
    private var adapter: TftTraitScoreMultiplierAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.tft_trait_score_multiplier_setter, container, false)

        setBinding(TftTraitScoreMultiplierSetterBinding.bind(view))

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // Set before calling super so the dialog is built with no title and the translucent theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Double_Dialog_Translucent)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart()
    {
        super.onStart()

        val dialog = dialog
        if (dialog != null)
        {
            val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
            // The window belongs to the dialog created earlier; if it is missing, an exception is
            // thrown rather than skipping the resize.
            val window = dialog.window ?: throw RuntimeException("Window is null")

            // The width comes from the dialog_width dimension, and the height fills the parent.
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs as the load callback, so the list is filled only once the library is
        // available.
        LibraryManager.instance!!.loadTftLibraryIfNeeded { initViews() }
    }

    fun initViews()
    {
        // Returns without building anything if the fragment is no longer attached.
        val context = context ?: return

        adapter = TftTraitScoreMultiplierAdapter(context, tftLibrary.traits, TftUtil.getTraitScoreMultipliers())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(16.0f).toInt(), false))

        // Saves the full map, including 1.0 for traits the user never moved, then closes the
        // dialog.
        binding.saveButton.setOnClickListener {
            adapter?.let { adapter ->
                TftUtil.saveTraitScoreMultipliers(adapter.getMultiplierMap())
            }
            dismiss()
        }

        // Only changes the sliders. applyMultipliers gives every trait missing from this map 1.0,
        // so "pirate" ends at 0.5 and all others at 1.0. Nothing is stored until save is pressed.
        binding.resetButton.setOnClickListener {
            adapter?.applyMultipliers(
                mapOf(
                    "pirate" to 0.5
                )
            )
        }
    }

    /**
     * Multiplier is mutable so slider changes can be written in place and later collected by
     * getMultiplierMap.
     */
    class Item(val trait: TftTraitInfo, var multiplier: Double)

    class TftTraitScoreMultiplierAdapter(
        context: Context,
        traits: ArrayList<TftTraitInfo>,
        initialMultipliers: Map<String, Double>
    ) : RecyclerView.Adapter<TraitMultiplierViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        private val percentFormatter = NumberFormat.getPercentInstance()

        /**
         * Items are sorted by trait name, and any trait with no stored multiplier starts at 1.0.
         * The list order never changes after this, so adapter positions index it directly.
         */
        private val items: List<Item> = traits
            .sortedBy { it.name }
            .map {
                Item(it, initialMultipliers[it.key] ?: 1.0)
            }

        /**
         * Keyed by trait key; if two traits share a key, the later one in name order wins.
         */
        fun getMultiplierMap(): Map<String, Double> {
            val map = mutableMapOf<String, Double>()
            for (item in items) {
                map[item.trait.key] = item.multiplier
            }
            return map
        }

        fun applyMultipliers(multiplierMap: Map<String, Double>) {
            for (i in items.indices) {
                val item = items[i]
                item.multiplier = multiplierMap[item.trait.key] ?: 1.0
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraitMultiplierViewHolder {
            val v = inflater.inflate(R.layout.tft_trait_score_multiplier_setter_item, parent, false)
            return TraitMultiplierViewHolder(v)
        }

        override fun onBindViewHolder(holder: TraitMultiplierViewHolder, position: Int) {
            val item = items[position]

            UiUtils.loadImageDefault(holder.icon, item.trait)

            // The old listener is removed first, so setting progress below does not write into
            // whatever item this recycled holder showed before.
            holder.multiplier.setOnSeekBarChangeListener(null)
            holder.multiplier.max = 200 // max of 2.0
            // The value is truncated to whole percent, e.g. 1.234 becomes 123. The SeekBar clamps
            // anything above 2.0 down to 200.
            holder.multiplier.progress = (item.multiplier * 100).toInt()
            // The label is built from the clamped progress, so 50 shows as 0.5 formatted as a
            // percent.
            holder.title.text = "${item.trait.name} (${percentFormatter.format(holder.multiplier.progress / 100f)})"
            holder.multiplier.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                    // The holder's current position is looked up at change time rather than
                    // reusing the bound position.
                    val index = holder.bindingAdapterPosition
                    // Converts progress back to a multiplier, e.g. 75 becomes 0.75.
                    items[index].multiplier = i / 100.0

                    holder.title.text = "${item.trait.name} (${percentFormatter.format(i / 100f)})"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
        }
    }

    class TraitMultiplierViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val multiplier: SeekBar = view.findViewById(R.id.multiplier)
        val icon: ImageView = view.findViewById(R.id.icon)
    }
}
