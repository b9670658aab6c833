/*
 * Operations a skill tooltip display accepts: setting its title, tooltip, description, skill index
 * and description variables, and hiding, showing or refreshing itself.
 */
package app.encyclopedia.ui;

import com.dormetec.fenteria.library.skill.SingleSkill;
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable;

import java.util.ArrayList;

public interface SkillTooltipView {
    void addDescriptionVariable(DescriptionVariable variable, SingleSkill skill, String text);

    void setTitle(String str);

    void setSkillIndex(int index);

    void setVariables(ArrayList arrayList);

    void setTooltip(String str);

    void setDescription(String str);

    void hideTooltip();

    void showTooltip();

    void refreshTooltip();
}
