package app.match

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiTypeBinding

/** The holder of a more-menu entry row (match_header_layout). */
class MatchEventViewHolder(val binding: MultiTypeBinding) : RecyclerView.ViewHolder(binding.getView())
