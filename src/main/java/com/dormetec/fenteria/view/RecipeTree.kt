package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * An item's recipe as a tree: the rows come in pre-order (an item, then each component's
 * subtree), each tagged with its depth (0 for the root), and each is indented by its depth.
 * Written from its callers (ItemInfoFragment.addRecipeViews, TftItemInfoFragment.addRecipeNodes).
 */
class RecipeTree @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        val depth = child.tag as? Int ?: 0
        (child.layoutParams as? MarginLayoutParams)?.marginStart = depth * (24 * resources.displayMetrics.density).toInt()
    }
}
