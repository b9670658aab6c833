/*
 * Registers the fragment's load listener on the rotation adapter again whenever that adapter
 * starts reloading.
 */
package champion

import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.scrape.OnReloadingListener
import com.dormetec.fenteria.scrape.WebsiteAdapter

class ReloadListener(private val fragment: ChampionsFragment) : OnReloadingListener {

  override fun onReloading(adapter: WebsiteAdapter) {
    fragment.championRotationAdapter.addOnLoadedListener(fragment.loadListener)
  }
}
