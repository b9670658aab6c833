package app.meta

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardInputBinding
import app.ui.binding.MultiTypeBinding

/** The loading row that ends the meta list. */
object LoadingItem : MetaItem()

/** A role card: its header (footer, a ChampionInfoBinding) and its champion cards (champIcon, the flow layout). */
class RoleMetaViewHolder(val binding: MultiTypeBinding) : RecyclerView.ViewHolder(binding.view)

/** The most-meta champion card: its header is the binding's extra. */
class MostMetaViewHolder(val binding: CardInputBinding) : RecyclerView.ViewHolder(binding.view)
