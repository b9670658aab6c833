/*
 * Compares an old and a new list of arbitrary objects for DiffUtil, matching items by reference.
 * Every matched item is still reported as changed.
 */
package app.champion.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public final class ObjectListDiffCallback extends DiffUtil.Callback {
    public final ArrayList oldItems;
    public final List newItems;

    public ObjectListDiffCallback(ArrayList oldList, List newList) {
        this.oldItems = oldList;
        this.newItems = newList;
    }

    // Items match only when they are the very same instance.
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldItems.get(oldItemPosition) == this.newItems.get(newItemPosition);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so DiffUtil treats every item kept between lists as changed and rebinds
        // it. For example, the same object at old index 2 and new index 3 yields a move plus a
        // change.
        return false;
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }
}
