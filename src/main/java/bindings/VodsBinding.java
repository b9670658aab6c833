/*
 * Holds the VOD row's scroller and its five link buttons, all handed in already found; getView
 * returns the scroller.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import view.ViewProvider;

/** The esports game page's VOD links, up to five buttons. */
public final class VodsBinding implements ViewProvider {
    public final HorizontalScrollView root;
    public final Button firstLinkButton;
    public final Button fifthLinkButton;
    public final Button secondLinkButton;
    public final Button thirdLinkButton;
    public final Button fourthLinkButton;

    /**
     * The fifth button comes second in the parameter list, right after the first. All five share
     * the Button type, so a button passed in the wrong position still compiles.
     */
    public VodsBinding(HorizontalScrollView root, Button firstLinkButton, Button fifthLinkButton,
            Button secondLinkButton, Button thirdLinkButton, Button fourthLinkButton) {
        this.root = root;
        this.firstLinkButton = firstLinkButton;
        this.fifthLinkButton = fifthLinkButton;
        this.secondLinkButton = secondLinkButton;
        this.thirdLinkButton = thirdLinkButton;
        this.fourthLinkButton = fourthLinkButton;
    }

    @Override
    public View getView() {
        return root;
    }
}
