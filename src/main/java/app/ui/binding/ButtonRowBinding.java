/*
 * Wraps a row of a frame root, an action button and a label, and hands the frame out through
 * getView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import view.ViewProvider;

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

    /** Binds button_row: its root, action_button and label_text. */
    public static ButtonRowBinding bind(View view) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id; e.g. a missing label leaves R.id.label_text in id for the message.
        int id = com.dormetec.fenteria.R.id.action_button;
        Button actionButton = (Button) app.support.ViewFinder.find(view, id);
        if (actionButton != null) {
            id = com.dormetec.fenteria.R.id.label_text;
            TextView labelText = (TextView) app.support.ViewFinder.find(view, id);
            if (labelText != null) {
                return new ButtonRowBinding((FrameLayout) view, actionButton, labelText);
            }
        }
        // Reached when either lookup returns null; the cast of view to FrameLayout happens only on
        // the success path.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public View getView() {
        return rootView;
    }
}
