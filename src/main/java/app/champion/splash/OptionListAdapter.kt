/*
 * Lists OptionItem labels for an AdapterView, reusing row views and exposing each item's code as
 * its row id.
 */
package app.champion.splash

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.dormetec.fenteria.databinding.InfographicTypeOptionItemBinding

internal class OptionListAdapter(context: Context, val items: ArrayList<OptionItem>) : BaseAdapter(), Filterable {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Row ids are the option codes, so click callbacks receive the code directly in their id
     * argument.
     */
    override fun getItemId(position: Int) = items[position].code.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row stores its binding in the root view's tag. A recycled row reads the binding
        // back instead of inflating again.
        val binding = if (convertView == null) {
            val binding = InfographicTypeOptionItemBinding.inflate(inflater, parent, false)
            binding.root.setTag(binding)
            binding
        } else {
            convertView.tag as InfographicTypeOptionItemBinding
        }
        binding.root.text = items[position].label
        return binding.root
    }

    override fun getFilter(): Filter = OptionFilter()
}
