package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.apmem.tools.layouts.FlowLayout;

import view.ViewProvider;

/** View binding for dialog_tft_team_preview.xml (TftTeamPreviewDialogFragment looks its views up itself). */
public final class BuildItem implements ViewProvider {
    public final ConstraintLayout root;
    public final FlowLayout championsLayout;
    public final FlowLayout traitsLayout;
    public final ImageButton buildButton;
    public final TextView titleText;

    public BuildItem(@NonNull ConstraintLayout root, @NonNull FlowLayout championsLayout, @NonNull FlowLayout traitsLayout,
            @NonNull ImageButton buildButton, @NonNull TextView titleText) {
        this.root = root;
        this.championsLayout = championsLayout;
        this.traitsLayout = traitsLayout;
        this.buildButton = buildButton;
        this.titleText = titleText;
    }

    @Override
    public View getView() {
        return root;
    }
}
