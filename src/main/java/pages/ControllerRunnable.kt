package pages

import app.encyclopedia.EncyclopediaTabsController

/**
 * Posted after back popped a page: the controller takes the page now shown (kind 0), or, when the
 * last page was popped (kind 1), re-reads it once the list is back.
 */
class ControllerRunnable(val controller: EncyclopediaTabsController, val kind: Int) : Runnable {
    override fun run() {
        controller.syncState()
        if (kind == 1) controller.updateFabVisibility()
    }
}
