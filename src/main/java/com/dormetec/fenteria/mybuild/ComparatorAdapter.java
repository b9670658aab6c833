/*
 * Raw Comparator that delegates to an AllBuildsCallback and turns the Number it returns into an
 * int, so the callback can drive Java sorting APIs.
 */
package com.dormetec.fenteria.mybuild;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final AllBuildsCallback comparator;

    public ComparatorAdapter(AllBuildsCallback callback){
        this.comparator = callback;
    }


    @Override
    public int compare(Object first, Object second) {
        int result;

        AllMyBuildsFragment.Companion companion = AllMyBuildsFragment.Companion;
        // The callback must return a Number; null or any other type throws.
        result = ((Number) comparator.invoke(first, second)).intValue();

        return result;
    }
}
