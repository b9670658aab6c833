/*
 * Holds a ConstraintLayout root with one image view and one title text view. The constructor
 * stores them without checks, the class sets no content itself, and getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintIconTextBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ImageView imgPatchNotesIntro;
    public final TextView textContentTitle;

    public ConstraintIconTextBinding(ConstraintLayout root, ImageView imgPatchNotesIntro,
                                     TextView textContentTitle) {
        this.root = root;
        this.imgPatchNotesIntro = imgPatchNotesIntro;
        this.textContentTitle = textContentTitle;
    }

    @Override
    public final View getView() {
        return root;
    }
}
