package observers

import androidx.lifecycle.Observer
import app.encyclopedia.EncyclopediaTabsController
import app.ui3.Result2
import app.ui3.ValueResult
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment

/** Kind 5: once full champion info is loaded, the champion grouping is applied again. */
class PageObserver(
    val fragment: EncyclopediaFragment,
    val controller: EncyclopediaTabsController,
    val kind: Int
) : Observer<Result2> {
    override fun onChanged(value: Result2) {
        if (value is ValueResult && fragment.hasBinding()) {
            fragment.updateMenuState()
        }
    }
}
