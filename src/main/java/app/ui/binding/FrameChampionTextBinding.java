/*
 * Binds a FrameLayout holding a champion portrait and a challenge text view. bind finds both under
 * the given root and throws with the missing id if either is absent. getView returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.support.ViewFinder;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;

import view.ViewProvider;

public final class FrameChampionTextBinding implements ViewProvider {
    public final FrameLayout root;
    public final ChampionImageView iconChampion;
    public final TextView textChallenge;

    public FrameChampionTextBinding(FrameLayout root, ChampionImageView iconChampion,
                                    TextView textChallenge) {
        this.root = root;
        this.iconChampion = iconChampion;
        this.textChallenge = textChallenge;
    }

    public static FrameChampionTextBinding bind(View rootView) {
        // Preset to the first lookup's id, so a missing portrait is the one reported.
        int id = R.id.iconChampion;
        ChampionImageView iconChampion = (ChampionImageView) ViewFinder.findChildViewById(rootView,
                R.id.iconChampion);
        if (iconChampion != null) {
            // Switched before the second lookup, so a missing challenge text is reported under its
            // own id.
            id = R.id.textChallenge;
            TextView textChallenge = (TextView) ViewFinder.findChildViewById(rootView, R.id.textChallenge);
            if (textChallenge != null) {
                // Reached only when both views were found. The cast throws ClassCastException if
                // rootView is not a FrameLayout.
                return new FrameChampionTextBinding((FrameLayout) rootView, iconChampion,
                        textChallenge);
            }
        }

        // getResourceName turns the recorded id into its full resource name for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getView() {
        return root;
    }
}
