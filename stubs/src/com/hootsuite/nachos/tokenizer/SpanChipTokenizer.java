// Stand-in for the Nachos chip text view (not served): only the members the app calls.
package com.hootsuite.nachos.tokenizer;

import android.text.Spanned;
import android.util.Pair;

import com.hootsuite.nachos.chip.ChipSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpanChipTokenizer implements ChipTokenizer {
    @Override
    public List<Pair<Integer, Integer>> findAllTokens(CharSequence text) {
        List<Pair<Integer, Integer>> tokens = new ArrayList<>();
        ChipSpan[] chips = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ChipSpan.class) : new ChipSpan[0];
        Arrays.sort(chips, (a, b) -> ((Spanned) text).getSpanStart(a) - ((Spanned) text).getSpanStart(b));
        int pos = 0;
        for (ChipSpan chip : chips) {
            int start = ((Spanned) text).getSpanStart(chip);
            if (start > pos) tokens.add(new Pair<>(pos, start));
            pos = Math.max(pos, ((Spanned) text).getSpanEnd(chip));
        }
        if (pos < text.length()) tokens.add(new Pair<>(pos, text.length()));
        return tokens;
    }
}
