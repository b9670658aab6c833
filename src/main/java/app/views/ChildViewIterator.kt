package app.views

import android.view.View
import android.view.ViewGroup

/** The children of a view group, first to last (the menu saves the zoom layout's first one). */
class ChildViewIterator(private val group: ViewGroup, private val start: Int) : Iterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw NoSuchElementException()
}
