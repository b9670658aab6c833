/*
 * Binds a small view with a champion name and level: bind finds the champ_name text, then the
 * champ_level text, and stores the name as champIcon and the level as footer, with viewType 4.
 * getView casts the root to the class that viewType stands for. If either lookup fails, the
 * exception reports the resource name of the id being looked up.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.RoundedProgressBar;
import com.google.android.material.card.MaterialCardView;
import app.support.ViewFinder;
import view.ViewProvider;

public final class MultiTypeBinding implements ViewProvider {
    public final int viewType;
    public final ViewGroup rootView;

    public final View champIcon;
    /**
     * footer is typed Object, so readers must cast it; bind stores a TextView here.
     */
    public final Object footer;

    public MultiTypeBinding(
            ViewGroup rootView,
            View champIcon,
            Object footer,
            int viewType
    ) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.champIcon = champIcon;
        this.footer = footer;
    }

    public static MultiTypeBinding bind(View view) {
        int id = R.id.champ_name;
        TextView champLevel = (TextView) ViewFinder.find(view, id);
        if (champLevel != null) {
            id = R.id.champ_level;
            TextView footer = (TextView) ViewFinder.find(view, id);
            if (footer != null) {
                // viewType 4 makes getView cast the root to ConstraintLayout, the same class it is
                // cast to here.
                return new MultiTypeBinding(
                        (ConstraintLayout) view,
                        champLevel,
                        footer,
                        4
                );
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getView() {
        // The root's type depends on which layout this binding was built for.
        switch (viewType) {
            case 0: return (ConstraintLayout) rootView;
            case 1: return (ConstraintLayout) rootView;
            case 2: return (MaterialCardView) rootView;
            case 3: return (RoundedProgressBar) rootView;
            case 4: return (ConstraintLayout) rootView;
            // Any value other than 0 to 4 casts the root to FrameLayout.
            default: return (FrameLayout) rootView;
        }
    }
}
