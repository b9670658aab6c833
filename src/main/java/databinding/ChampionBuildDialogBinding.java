package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.view.SkillSequenceView;

import org.apmem.tools.layouts.FlowLayout;

import view.ViewProvider;

/** View binding for dialog_champion_build.xml (ChampionBuildDialogFragment). */
public final class ChampionBuildDialogBinding implements ViewProvider {
    public final ScrollView root;
    public final ImageView championImage;
    public final TextView buildName;
    public final ImageView summoner1;
    public final ImageView summoner2;
    public final ImageView menuButton;
    public final ImageView item1;
    public final ImageView item2;
    public final ImageView item3;
    public final ImageView item4;
    public final ImageView item5;
    public final ImageView item6;
    public final ImageView item7;
    public final FlowLayout itemBuildLayout;
    public final SkillSequenceView skillSequenceView;
    public final PerksView perksView;
    public final Button actionButton;

    private ChampionBuildDialogBinding(ScrollView root) {
        this.root = root;
        championImage = root.findViewById(R.id.championImage);
        buildName = root.findViewById(R.id.buildName);
        summoner1 = root.findViewById(R.id.summoner1);
        summoner2 = root.findViewById(R.id.summoner2);
        menuButton = root.findViewById(R.id.menuButton);
        item1 = root.findViewById(R.id.item1);
        item2 = root.findViewById(R.id.item2);
        item3 = root.findViewById(R.id.item3);
        item4 = root.findViewById(R.id.item4);
        item5 = root.findViewById(R.id.item5);
        item6 = root.findViewById(R.id.item6);
        item7 = root.findViewById(R.id.item7);
        itemBuildLayout = root.findViewById(R.id.itemBuildLayout);
        skillSequenceView = root.findViewById(R.id.skillSequenceView);
        perksView = root.findViewById(R.id.perksView);
        actionButton = root.findViewById(R.id.actionButton);
    }

    @NonNull
    public static ChampionBuildDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_champion_build, parent, false);
        if (attachToParent) parent.addView(root);
        return new ChampionBuildDialogBinding((ScrollView) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
