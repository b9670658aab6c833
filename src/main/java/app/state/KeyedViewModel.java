/*
 * A view model that holds a sparse store and exposes a shared factory instance. Its e() hook
 * throws if the store still holds entries; otherwise it empties the backing array and resets the
 * store's bookkeeping.
 */
package app.state;

import androidx.lifecycle.W_2;
import androidx.lifecycle.c0_2;

import sparse.SparseStore;

public class KeyedViewModel extends c0_2 {
    public static final W_2 FACTORY = new W_2(1);
    public final SparseStore store = new SparseStore(0);

    @Override
    public final void e() {
        SparseStore store = this.store;

        // Any remaining entry cannot be of the expected type
        if (store.size() > 0) {
            store.valueAt(0).getClass();
            throw new ClassCastException();
        }

        // This point is reached only when size() reports 0. The loop still nulls every slot up to
        // count, so no stale references remain in the backing array.
        int count = store.count;
        Object[] values = store.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }

        // Clear retained fields
        store.count = 0;
        store.dirty = false;
    }
}
