/*
 * Shows at most one banner in the container: the head of a priority queue of banner types. Callers
 * add types to `banners` and remove them through removeBanner, which then calls updateBanner.
 * updateBanner peeks the head and does nothing if it is already shown. It clears the container
 * when the queue is empty, and otherwise inflates and wires the layout for that type, optionally
 * fading it in. Set bannerText before the outdated-build banner is inflated, because its text is
 * copied only at that moment.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import app.champion.ui.ActionClickListener
import app.ui3.UiUtils

import com.dormetec.fenteria.R

import java.util.PriorityQueue

class ChampionBannerController(
  val fragment: ChampionHomeFragment,
  val container: FrameLayout
) {

  /**
   * The comparator orders types by the Int that BannerTypePriorityComparator.combine returns, and
   * peek() yields the type it orders first; 8 is only the initial capacity.
   */
  val banners = PriorityQueue<ChampionHomeFragment.BannerType>(8, Comparator { a, b ->
      BannerTypePriorityComparator().combine(a, b) as Int })
  val context: Context = container.context

  var currentBanner: ChampionHomeFragment.BannerType? = null
  var bannerView: View? = null
  var bannerText: String? = null

  fun removeBanner(bannerType: ChampionHomeFragment.BannerType, animate: Boolean) {
    banners.remove(bannerType)
    updateBanner(animate)
  }

  fun updateBanner(animate: Boolean) {
    val banner = banners.peek()

    // Returning here leaves the shown view, its listeners and bannerText untouched, so a new
    // bannerText is not applied while the same type stays at the head.
    if (banner == currentBanner) {
      return
    }

    currentBanner = banner

    // An empty queue peeks as null, which removes whatever banner was showing.
    if (banner == null) {
      container.removeAllViews()
      return
    }

    val view = when (banner) {
      ChampionHomeFragment.BannerType.OUTDATED_BUILD_BANNER -> {
        container.removeAllViews()
        // The view is inflated without attaching and then added by hand, after the old banner was
        // removed, so the container holds only this banner.
        LayoutInflater.from(context).inflate(R.layout.banner_tooltip, container, false).also {
          bannerView = it
          container.addView(it)

          val text = it.findViewById<TextView>(R.id.text)
          val closeButton = it.findViewById<ImageButton>(R.id.close)

          text.text = bannerText

          closeButton.setOnClickListener(ActionClickListener(this, 0))
        }
      }
      ChampionHomeFragment.BannerType.UPDATE_AVAILABLE_BANNER -> {
        container.removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.m8_counters_banner, container, false)
            .also {
              bannerView = it
              container.addView(it)

              val closeButton = it.findViewById<ImageButton>(R.id.close_button)

              // The whole banner and its close button get separate listeners, so tapping the body
              // and tapping close are handled differently.
              it.setOnClickListener(ActionClickListener(this, 1))
              closeButton.setOnClickListener(BannerClickListener(this))

            }
      }
    }

    // Without animate, the banner appears at its inflated alpha and the container is not expanded.
    if (animate) {
      view.alpha = 0.0f
      view.visibility = View.VISIBLE

      view.animate().alpha(1f)

      UiUtils.fadeIn(view, 300L, 50L, true)
      UiUtils.expand(container)
    }
  }
}
