package fab

import app.ui.FabController

/** An activity that owns the floating action button screens use. */
interface FabControllerHost {
    val fabController: FabController
}
