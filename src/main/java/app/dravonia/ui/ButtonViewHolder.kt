package app.dravonia.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardInputBinding

/** Holds the load-more button row (layout_generic_button). */
class ButtonViewHolder(val binding: CardInputBinding) : RecyclerView.ViewHolder(binding.root) {
    fun position(): Int = bindingAdapterPosition
}
