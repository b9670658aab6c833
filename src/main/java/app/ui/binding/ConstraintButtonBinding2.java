/*
 * Pairs a ConstraintLayout root with one button. It is built either by the constructor or by
 * inflate from layout constraint_button2, and getView returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintButtonBinding2 implements ViewProvider {
    public final ConstraintLayout root;
    public final Button btnChampionStats;

    public ConstraintButtonBinding2(ConstraintLayout root, Button btnChampionStats) {
        this.root = root;
        this.btnChampionStats = btnChampionStats;
    }

    @Override
    public final View getView() {
        return root;
    }

    /** Inflates layout constraint_button2.xml, as Android's view binding does. */
    public static ConstraintButtonBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the layout's own root. The parent, if given,
        // supplies layout parameters, and addView below attaches when asked.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.constraint_button2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null when no view has that id. The result is stored as is, with no
        // error raised.
        return new ConstraintButtonBinding2((ConstraintLayout) root, (Button) root.findViewById(com.dormetec.fenteria.R.id.btn_champion_stats));
    }
}
