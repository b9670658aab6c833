// Stand-in for Markwon (io.noties.markwon, not served): only the members the app calls. The
// markdown of a matchup note is shown as its plain text.
package io.noties.markwon;

import android.content.Context;
import android.widget.TextView;

public final class Markwon {
    public static Markwon create(Context context) {
        return new Markwon();
    }

    public void setMarkdown(TextView textView, String markdown) {
        textView.setText(markdown);
    }
}
