/*
 * Binds the trait score multiplier layout. bind finds the list and the reset and save buttons
 * under a given root and wraps them with that root, which getRoot and getView both return.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for layout/tft_trait_score_multiplier_setter.xml, as Android generates it. */
public final class TftTraitScoreMultiplierSetterBinding implements ViewBinding, ViewProvider {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final Button resetButton;
    public final Button saveButton;

    public TftTraitScoreMultiplierSetterBinding(LinearLayout rootView, RecyclerView recyclerView, Button resetButton, Button saveButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.resetButton = resetButton;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static TftTraitScoreMultiplierSetterBinding bind(View rootView) {
        int id;
        // The labeled block leaves id holding the first lookup that failed, so the message below
        // names that view.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.resetButton;
            Button resetButton = rootView.findViewById(id);
            if (resetButton == null) break missingId;
            id = R.id.saveButton;
            Button saveButton = rootView.findViewById(id);
            if (saveButton == null) break missingId;
            // The cast requires the root to be a LinearLayout.
            return new TftTraitScoreMultiplierSetterBinding((LinearLayout) rootView, recyclerView, resetButton, saveButton);
        }
        // The missing id is turned into its resource name, and NullPointerException reports it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
