/*
 * Holds a ConstraintLayout root, an intro text view and one button. The constructor stores them
 * without checks, and getView returns the root; the class sets no text or click handling itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintTextButtonBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView textPatchNotesIntro;
    public final Button btnGoLcu;

    public ConstraintTextButtonBinding(ConstraintLayout root, TextView textPatchNotesIntro,
                                       Button btnGoLcu) {
        this.root = root;
        this.textPatchNotesIntro = textPatchNotesIntro;
        this.btnGoLcu = btnGoLcu;
    }

    @Override
    public final View getView() {
        return root;
    }
}
