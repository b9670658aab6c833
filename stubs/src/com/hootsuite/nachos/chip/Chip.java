// Stand-in for the Nachos chip text view (com.hootsuite.android:nachos is not served): only the members the app calls.
package com.hootsuite.nachos.chip;

public interface Chip {
    CharSequence getText();
    Object getData();
}
