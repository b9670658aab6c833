/*
 * Zero-argument task with two behaviours chosen by kind. kind 0 looks up an Integer at indexToSet
 * in a list owner and returns it, or -1 when it is absent. Any other kind treats owner as an
 * EncyclopediaTabsController and rebuilds the visible page when it is the page at indexToSet.
 */
package app.settings;

import java.util.List;

import app.encyclopedia.EncyclopediaTabsController;
import app.functions.ZeroArgFunction;
import kotlin.collections.CollectionsKt;

public final class IndexOrResetTask implements ZeroArgFunction {
    // Selects which of the two tasks this object runs.
    public final int kind;
    public final Object owner;
    public final int indexToSet;

    public IndexOrResetTask(int indexToSet, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.indexToSet = indexToSet;
    }

    @Override // app.functions.ZeroArgFunction
    public final Object get2() {
        switch (this.kind) {
            case 0:
                List list = (List) this.owner;
                // With the list [4, 7], index 1 yields 7. Index 5 is out of range, so getOrNull
                // gives null and -1 is returned; a null list or a null element also gives -1.
                Integer num = list != null ? (Integer) CollectionsKt.getOrNull(list, this.indexToSet) : null;
                return Integer.valueOf(num != null ? num.intValue() : -1);
            default:
                EncyclopediaTabsController encyclopediaTabsController = (EncyclopediaTabsController) this.owner;
                // Only the page this task was built for is set up again; if the pager shows any
                // other page, nothing happens.
                if (encyclopediaTabsController.getBinding().viewPager.getCurrentItem() == this.indexToSet) {
                    encyclopediaTabsController.setupPage(encyclopediaTabsController.getBinding().viewPager.getCurrentItem());
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
