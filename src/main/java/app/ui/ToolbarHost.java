/*
 * Contract for a host that exposes its Toolbar and controls its title, overlay and navigation
 * state.
 */
package app.ui;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarHost {
    Toolbar getToolbar();
    void setToolbarTitle(CharSequence title, boolean showTitle, Integer color, boolean animate);
    void clearOverlay();
    void setNavigationState(boolean enabled, boolean animate);
}
