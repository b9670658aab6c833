// Stand-in for the Nachos chip text view (not served): only the members the app calls. A chip is
// drawn plainly, as its text on a coloured background.
package com.hootsuite.nachos.chip;

import android.text.style.BackgroundColorSpan;

public class ChipSpan extends BackgroundColorSpan implements Chip {
    private final CharSequence text;
    private final Object data;

    public ChipSpan(int backgroundColor, CharSequence text, Object data) {
        super(backgroundColor);
        this.text = text;
        this.data = data;
    }

    @Override public CharSequence getText() { return text; }
    @Override public Object getData() { return data; }

    @Override public String toString() { return text.toString(); }
}
