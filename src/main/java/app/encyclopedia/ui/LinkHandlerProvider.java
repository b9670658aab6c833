/*
 * Contract for anything that can supply a SkillSource on request.
 */
package app.encyclopedia.ui;

import com.dormetec.fenteria.library.skill.SkillSource;

public interface LinkHandlerProvider {
    SkillSource getLinkHandler();
}
