/*
 * Keeps a root ViewGroup, an integer kind and one untyped extra object, so one binding class can
 * stand for several layouts. The kind decides which cast getView() applies to the root: 0 for a
 * MaterialCardView, 1 for a ConstraintLayout, anything else for a LinearLayout. The three-argument
 * constructor sets the kind to 2 and stores the TextInputLayout as the extra.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import view.ViewProvider;

public final class CardInputBinding implements ViewProvider {
    // Selects the concrete root type returned by getView()
    public final int viewType;
    public final ViewGroup root;
    /**
     * Untyped slot that getButton() returns as it is; callers must cast it to whatever the
     * constructor they used stored there.
     */
    public final Object extra;

    public CardInputBinding(
        @NonNull ViewGroup root,
        Object extra,
        int viewType
    ) {
        this.viewType = viewType;
        this.root = root;
        this.extra = extra;
    }

    /** The button of layout_generic_button (kind 1), held as extra. */
    public final Object getButton() {
        return extra;
    }

    @Override public final View getView() {
        // The kind and the root must agree: for example, kind 0 with a LinearLayout root makes
        // this cast throw ClassCastException.
        switch(viewType) {
            case 0: return (MaterialCardView) root;
            case 1: return (ConstraintLayout) root;
            default: return (LinearLayout) root;
        }

    }

    public CardInputBinding(
        @NonNull LinearLayout root,
        @NonNull TextInputLayout retypeEntry,
        @NonNull TextView retypePassword
    ) {
        // Kind 2 falls to the default branch, so getView() casts to LinearLayout, which matches
        // this constructor's root parameter.
        this.viewType = 2;
        this.root = root;
        this.extra = retypeEntry;
    }

}
