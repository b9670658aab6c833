// Stand-in for the Nachos chip text view (com.hootsuite.android:nachos is not served): only the
// members the app calls. Chips are spans over the typed text.
package com.hootsuite.nachos;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipInfo;
import com.hootsuite.nachos.chip.ChipSpan;
import com.hootsuite.nachos.tokenizer.ChipTokenizer;
import com.hootsuite.nachos.tokenizer.SpanChipTokenizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NachoTextView extends MultiAutoCompleteTextView {
    private ChipTokenizer chipTokenizer = new SpanChipTokenizer();
    private ColorStateList chipBackground = ColorStateList.valueOf(Color.LTGRAY);
    private int chipTextColor = Color.BLACK;

    public NachoTextView(Context context) { super(context); }
    public NachoTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public NachoTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public ChipTokenizer getChipTokenizer() { return chipTokenizer; }
    public void setChipTokenizer(ChipTokenizer tokenizer) { chipTokenizer = tokenizer; }

    public void setChipBackground(ColorStateList background) { chipBackground = background; }
    /**
     * The colour is stored but no chip uses it, unlike Nachos, which draws chip text in this
     * colour.
     */
    public void setChipTextColor(int color) { chipTextColor = color; }

    /** Turns the text between start and end into one chip. */
    public void chipify(int start, int end) {
        Editable text = getText();
        if (start < 0 || end > text.length() || start >= end) return;
        CharSequence chipText = text.subSequence(start, end).toString();
        text.setSpan(new ChipSpan(chipBackground.getDefaultColor(), chipText, null), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public List<Chip> getAllChips() {
        Editable text = getText();
        ChipSpan[] spans = text.getSpans(0, text.length(), ChipSpan.class);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return new ArrayList<>(Arrays.asList(spans));
    }

    public List<String> getChipValues() {
        List<String> values = new ArrayList<>();
        for (Chip chip : getAllChips()) values.add(chip.getText().toString());
        return values;
    }

    /** The text outside the chips, one entry per stretch between them. */
    public List<String> getTokenValues() {
        List<String> values = new ArrayList<>();
        for (android.util.Pair<Integer, Integer> range : chipTokenizer.findAllTokens(getText())) {
            values.add(getText().subSequence(range.first, range.second).toString());
        }
        return values;
    }

    /** Replaces the text with one chip per entry, each followed by a space. */
    public void setTextWithChips(List<ChipInfo> chips) {
        setText("");
        Editable text = getText();
        for (ChipInfo info : chips) {
            int start = text.length();
            text.append(info.getText());
            text.setSpan(new ChipSpan(chipBackground.getDefaultColor(), info.getText(), info.getData()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }
    }
}
