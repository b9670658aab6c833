package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

import view.ViewProvider;

/**
 * One binding for several row layouts; kind tells them apart. Kind 4 is the on/off setting row of
 * the nav-bar settings (summary, icon, switch, title).
 */
public final class ChampionMasteriesBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView summaryText;
    public final ImageView iconView;
    public final MaterialSwitch switchView;
    public final TextView titleText;
    public final int kind;

    public ChampionMasteriesBinding(ConstraintLayout root, TextView summaryText, ImageView iconView,
                                    MaterialSwitch switchView, TextView titleText, int kind) {
        this.root = root;
        this.summaryText = summaryText;
        this.iconView = iconView;
        this.switchView = switchView;
        this.titleText = titleText;
        this.kind = kind;
    }

    @Override
    public View getView() {
        return root;
    }
}
