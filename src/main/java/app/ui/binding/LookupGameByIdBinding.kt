package app.ui.binding

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import view.ViewProvider

/** View binding of R.layout.lookup_game_by_id (look up a match by its id). */
class LookupGameByIdBinding(
    val root: ConstraintLayout,
    val submitLookup: Button,
    val regionName: Button,
    val lookupGameIdInput: SearchView,
) : ViewProvider {
    override fun getView(): View = root
}
