/*
 * Comparator that defers to a two-argument function chosen by kind. Kind 0 calls it as an
 * ItemComparatorAction, and any other kind calls it as a DiffComparator through combine. Either
 * result is read as a Number and narrowed to int.
 */
package com.dormetec.fenteria.tft;

import app.infographic.DiffComparator;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final kotlin.jvm.functions.Function2 delegate;

    /**
     * The delegate is typed as Function2 but must be the class matching kind, or compare throws
     * ClassCastException.
     */
    public ComparatorAdapter(kotlin.jvm.functions.Function2 delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    public final int kind;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((Number) ((ItemComparatorAction) this.delegate).invoke(obj, obj2)).intValue();
            default:
                return ((Number) ((DiffComparator) (Object) this.delegate).combine(obj, obj2)).intValue();
        }
    }
}
