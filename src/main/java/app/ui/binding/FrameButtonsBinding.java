/*
 * Binds a FrameLayout that holds a gameflow view and three buttons. bind checks that all four
 * views exist but keeps only the gameflow view, so the buttons must be looked up again by any code
 * that needs them. On the first missing view it throws with that view's id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.support.ViewFinder;

import com.dormetec.fenteria.R;

import view.ViewProvider;

public final class FrameButtonsBinding implements ViewProvider {
    public final FrameLayout root;
    public final View gameflowView;

    /**
     * Takes gameflowView first and root second, the reverse of the field order.
     */
    public FrameButtonsBinding(View gameflowView, FrameLayout root) {
        this.root = root;
        this.gameflowView = gameflowView;
    }

    public static FrameButtonsBinding bind(View rootView) {
        // id is advanced before each lookup, so the exception names the first view that was not
        // found.
        int id = R.id.gameflowView;
        View gameflowView = ViewFinder.findChildViewById(rootView, R.id.gameflowView);
        if (gameflowView != null) {
            id = R.id.btnGoSettings;
            if ((Button) ViewFinder.findChildViewById(rootView, R.id.btnGoSettings) != null) {
                id = R.id.btnLive;
                if ((Button) ViewFinder.findChildViewById(rootView, R.id.btnLive) != null) {
                    id = R.id.btnRefresh;
                    if ((Button) ViewFinder.findChildViewById(rootView, R.id.btnRefresh) != null) {
                        // The cast throws ClassCastException when rootView is not a FrameLayout.
                        return new FrameButtonsBinding(gameflowView, (FrameLayout) rootView);
                    }
                }
            }
        }

        // Reached only after a null lookup. The message carries the full resource name of the id
        // recorded last.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getView() {
        return root;
    }
}
