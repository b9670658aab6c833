package callbacks

import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment

/** Kind 8: the encyclopedia's page changed or its list closed; its menu follows the page. */
class FragmentCallback(val fragment: EncyclopediaFragment, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.hasBinding()) fragment.updateMenuState()
    }
}
