package app.encyclopedia

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecipeRowBinding

/** The item page's header row (item_recipe_header), bound as a RecipeRowBinding of view type 1. */
class RecipeHeaderViewHolder(val binding: RecipeRowBinding) : RecyclerView.ViewHolder(binding.view)
