package app.encyclopedia.ui;

import app.skills.SkillSource;

/**
 * Supplies the SkillSource a caller obtains through getLinkHandler.
 */
public interface LinkHandlerProvider {
    SkillSource getLinkHandler();
}
