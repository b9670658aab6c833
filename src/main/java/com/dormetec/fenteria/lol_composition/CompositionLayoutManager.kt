/*
 * A never-reversed LinearLayoutManager that always refuses vertical scrolling, so a vertical list
 * built with it cannot scroll at all.
 */
package com.dormetec.fenteria.lol_composition

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CompositionLayoutManager internal constructor(context: Context, orientation: Int) : LinearLayoutManager(
    context, orientation, false) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
