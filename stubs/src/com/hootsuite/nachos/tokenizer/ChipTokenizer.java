// Stand-in for the Nachos chip text view (not served): only the members the app calls.
package com.hootsuite.nachos.tokenizer;

import android.util.Pair;

import java.util.List;

public interface ChipTokenizer {
    /** Ranges [start, end) of the text that are not chips. */
    List<Pair<Integer, Integer>> findAllTokens(CharSequence text);
}
