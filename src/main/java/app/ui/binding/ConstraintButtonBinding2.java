package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/**
 * ConstraintLayout root with one stats button. getView returns the layout rather than the button.
 */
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
}
