package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import view.ViewProvider;

/**
 * A button and its label in a FrameLayout root. getView returns the root, not the button.
 */
public final class ButtonRowBinding implements ViewProvider {
    public final FrameLayout rootView;

    public final Button actionButton;
    public final TextView labelText;

    public ButtonRowBinding(
            FrameLayout rootView,
            Button actionButton,
            TextView labelText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
