/*
 * Pairs the root layout with its donate button, both supplied by the caller, and returns the root
 * through getView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/**
 * Binding of fragment_patreon: the root layout and its donate button.
 */
public final class FragmentPatreonBinding implements ViewProvider {
    public final ConstraintLayout rootView;
    public final Button donate;

    public FragmentPatreonBinding(@NonNull ConstraintLayout rootView, @NonNull Button donate) {
        this.rootView = rootView;
        this.donate = donate;
    }

    @Override public final View getView() {
        return rootView;
    }
}
