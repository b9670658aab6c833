/*
 * Developer fragment that shows API up-time and league cache hit rate. Each reload cancels the
 * previous loader, writes loading placeholders and starts a WebsiteAdapterLoader with two
 * adapters. As each adapter finishes, an ApiHealthUpdater is posted to the UI thread with index 0
 * for up-time or 1 for hit rate. Reloads come from resume, the refresh menu item and
 * swipe-to-refresh, and onStop cancels any running loader.
 */
package com.dormetec.fenteria.dev.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.dev.website_adapter.ApiCacheHitRateWebsiteAdapter
import com.dormetec.fenteria.dev.website_adapter.ApiStartUpTimeWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.databinding.FragmentApiHealthBinding
import app.ui2.BaseBindingFragment2

class ApiHealthFragment : BaseBindingFragment2<FragmentApiHealthBinding>() {
  companion object {
    const val DEFAULT_INDEX = 0
  }

  /**
   * The newest loader, kept so reload and onStop can cancel it. It stays null until the first
   * reload.
   */
  var loader: WebsiteAdapterLoader? = null

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_dev_stats_fragment, menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // Without this call the fragment's onCreateOptionsMenu is not called, so the refresh item
    // would never appear.
    setHasOptionsMenu(true)
    val rootView = inflater.inflate(R.layout.fragment_api_health, container, false)
    // Tracks the view currently being looked up, so the exception below names the first one
    // missing. For example, if only upTime is absent, the message names R.id.upTime.
    var missingId = R.id.leagueCacheHitRate
    val leagueCacheHitRate = rootView.findViewById<TextView>(R.id.leagueCacheHitRate)
    if (leagueCacheHitRate != null) {
      missingId = R.id.swipeRefreshLayout
      val swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
      if (swipeRefreshLayout != null) {
        missingId = R.id.upTime
        val upTime = rootView.findViewById<TextView>(R.id.upTime)
        if (upTime != null) {
          // The cast requires the layout root to be a FrameLayout.
          val binding = FragmentApiHealthBinding(rootView as FrameLayout,
                                                 leagueCacheHitRate,
                                                 swipeRefreshLayout,
                                                 upTime)
          // The binding is stored here so that onViewCreated and reload can reach the views
          // through binding.
          setBinding(binding)
          return binding.root
        }
      }
    }
    throw NullPointerException(
      "Missing required view with ID: " + rootView.resources.getResourceName(missingId))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only the refresh item triggers a reload, and the superclass result is still returned for
    // every item.
    if (item.itemId == R.id.refresh) reload()
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()

    // Reloads on each return to the foreground, so the shown values are fetched again after the
    // fragment was stopped.
    reload()
  }

  override fun onStop() {
    super.onStop()

    // Stops any pending load once the fragment is no longer visible, so no new results are posted
    // for it.
    loader?.cancel()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.swipeRefreshLayout.setOnRefreshListener { reload() }
  }

  fun reload() {
    // Cancelling first keeps an older loader from overwriting the new placeholders or results.
    loader?.cancel()

    binding.upTime.text = getString(R.string.up_time_format, "loading")

    // The format takes a rate, a hit count and a total, so the two dashes stand in for the counts
    // until data arrives.
    binding.leagueCacheHitRate.text = getString(R.string.league_cache_hit_rate_format,
                                                "loading",
                                                "-",
                                                "-")

    val loader = WebsiteAdapterLoader()
    loader.addAdapter(ApiStartUpTimeWebsiteAdapter(),
                      "http://stats.example/api3/get-start-up-ts",
                      null)
    loader.addAdapter(ApiCacheHitRateWebsiteAdapter(),
                      "http://stats.example/api3/get-league-hit-rate",
                      null)
    // Results are handed to the UI thread through runOnUiThread. Index 0 selects the up-time
    // branch of ApiHealthUpdater and index 1 selects the hit-rate branch.
    loader.setOnLoadedListener(object : OnLoadedListener {
      override fun onLoaded(websiteAdapter: WebsiteAdapter) {
        when (websiteAdapter) {
          is ApiStartUpTimeWebsiteAdapter -> {
            val startUpTime = websiteAdapter.result
            runOnUiThread(ApiHealthUpdater(0, this@ApiHealthFragment, startUpTime))
          }
          is ApiCacheHitRateWebsiteAdapter -> {
            val hitRate = websiteAdapter.result
            runOnUiThread(ApiHealthUpdater(1, this@ApiHealthFragment, hitRate))
          }
        }
      }
    })

    loader.start()
    // Stored only after start, so the next reload or onStop cancels this exact loader.
    this.loader = loader
  }
}
