package app.settings;

import java.util.List;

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
        // kind 0 reads an entry from a list. Any other kind may refresh an encyclopedia page and
        // returns Unit.
        switch (this.kind) {
            case 0:
                List list = (List) this.owner;
                Integer num = list != null ? (Integer) CollectionsKt.getOrNull(list, this.indexToSet) : null;
                // A null list or a null entry gives -1, so the result is never null.
                return Integer.valueOf(num != null ? num.intValue() : -1);
            default:
                // The other kind (an encyclopedia page refresh, on EncyclopediaTabsController) comes
                // back from the first commit (git show 30ca8b4:PATH) with the encyclopedia.
                return kotlin.Unit.INSTANCE;
        }
    }
}
