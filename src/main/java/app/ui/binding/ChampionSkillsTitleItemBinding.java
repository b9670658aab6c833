/*
 * Holds the skills title row's views: the root, two chips, a chip group and a toggle image. An
 * instance comes from the constructor, given views already located, or from inflate, which
 * delegates to a singleton inflater and casts its result. getView returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionSkillsTitleItemInflater;

import view.ViewProvider;

/** View binding of layout champion_skills_title_item: the skills title with the rank chips and the costs toggle. */
public final class ChampionSkillsTitleItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final Chip passiveCurrentChip;
    public final ChipGroup passiveInfoFlow;
    public final ImageView passiveInfoToggle;
    public final Chip titleChip;

    /**
     * Only stores the references; nothing here checks for null or attaches listeners.
     */
    public ChampionSkillsTitleItemBinding(ConstraintLayout root, Chip passiveCurrentChip, ChipGroup passiveInfoFlow, ImageView passiveInfoToggle, Chip titleChip) {
        this.root = root;
        this.passiveCurrentChip = passiveCurrentChip;
        this.passiveInfoFlow = passiveInfoFlow;
        this.passiveInfoToggle = passiveInfoToggle;
        this.titleChip = titleChip;
    }

    @Override public View getView() {
        return root;
    }

    /** Inflates through ChampionSkillsTitleItemInflater, which checks each view. */
    public static ChampionSkillsTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast demands that the call return this binding type; anything else throws
        // ClassCastException here.
        return (ChampionSkillsTitleItemBinding) ChampionSkillsTitleItemInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
