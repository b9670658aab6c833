/*
 * Shows one build passed in the launching intent as a full-screen page of item and summoner
 * images, perks, skills and a grid of related items. onCreate binds every view by hand and reads
 * the build; if the build is missing it shows an error dialog and stops, leaving most state
 * uninitialised. Otherwise it loads an interstitial ad, sets up the grid, listeners and insets
 * handling, and starts a library load through AppServices. Tapping an image zooms it into a
 * full-screen layer; the closing flag, the zoom layer's visibility and the entry time decide how
 * resume, touch and back events behave.
 */
package com.dormetec.fenteria.activity

import androidx.appcompat.app.AlertDialog
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import services.AppServices
import callbacks.ActivityCallback
import app.callbacks.ActionFunction
import callbacks.ScrollSyncTask
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.ItemBuildContainer
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.ShowMoreView
import com.dormetec.fenteria.view.SkillSequenceView
import com.dormetec.fenteria.view.SquareImageView
import com.dormetec.fenteria.view.ViewOverlayCompat
import common.ActivityListener
import app.ui.listeners.InterstitialHolder
import databinding.ImmersiveBinding
import app.ui3.UiUtils
import immersive.AdapterEntry
import immersive.AnimatorResetTask
import app.ui.CancelFinishListener
import immersive.HeaderSpanSizeLookup
import immersive.HideZoomListener
import immersive.ImmersiveClickListener
import immersive.RelatedItemsAdapter
import immersive.ScrollAnimatorListener
import app.ui.AnimationUpdater
import immersive.SwipeGestureListener
import immersive.ZoomInTask
import immersive.ZoomOutEndListener
import androidx.core.view.WindowInsetsControllerCompat
import app.items.ItemInfo
import app.items.ItemDatabase
import app.ui4.ViewSnapshot
import app.perks.PerksLibrary
import app.settings.AppPreferences
import app.settings.DialogButtonListener
import tips.TipDialogs
import app.shared.core.util.DisplayUtils
import util.MyItemAnimator
import androidx.core.view.ViewCompat
import viewutil.ViewUtils
import windowinsets.ActivityInsetsListener

class ImmersiveActivity : BaseActivity() {

  companion object {
    const val MODE_DEFAULT = 0
    const val DEFAULT_MODE = MODE_DEFAULT

    @JvmStatic
    fun populateItemImages(
        activity: ImmersiveActivity,
        itemIds: List<Number>,
        itemContainer: ViewGroup
    ) {
      val layoutInflater = LayoutInflater.from(itemContainer.context)
      for (itemId in itemIds) {
        val itemViewId = itemId.toInt()
        val rootView =
            layoutInflater.inflate(R.layout.list_item_small_item, itemContainer, false)
                ?: throw NullPointerException("rootView")
        val imageView = rootView as SquareImageView

        UiUtils.loadImage(
            imageView,
            activity.buildCache.getItem(itemViewId),
            ActionFunction(9))
        itemContainer.addView(imageView)
      }
    }
  }

  /**
   * Set in onCreate only after a valid build is found.
   */
  lateinit var inflater: LayoutInflater

  /**
   * 40dp converted by DisplayUtils.dpToPx and truncated to Int.
   */
  var itemSizePx = 0

  /**
   * Filled in onCreate in layout order, item1 to item6.
   */
  lateinit var itemImages: Array<ImageView>
  /**
   * Filled in onCreate with summoner1 and summoner2, in that order.
   */
  lateinit var summonerImages: Array<ImageView>

  /**
   * Assigned only when the intent carries a non-null build. When closing is true it stays unset,
   * and reading it throws UninitializedPropertyAccessException.
   */
  lateinit var build: BuildConcentrate

  /**
   * The three libraries are read once in init and never reassigned.
   */
  val championCache: ChampionRepository
  val buildCache: ItemDatabase
  val perksCache: PerksLibrary

  /**
   * The caches refer to the library objects held by AppServices.get() at construction time.
   */
  init {
    val library = AppServices.get()
    championCache = library.championLibrary
    buildCache = library.itemLibrary
    perksCache = library.perksLibrary
  }

  lateinit var adapter: RelatedItemsAdapter

  /**
   * Stays 0 until onCreate sets it to 1500dp in pixels.
   */
  var scrollThreshold: Float = 0.toFloat()

  /**
   * Set when the build extra is missing. onResume, dispatchTouchEvent and onBackPressed test it
   * first, because in that case the lateinit views and listeners were never set.
   */
  var closing: Boolean = false
  /**
   * The thumbnail that was last zoomed. zoomOutImage animates back toward it.
   */
  var sourceImage: ImageView? = null

  var savedOffsetX: Float = Float.NEGATIVE_INFINITY
  var savedOffsetY: Float = Float.NEGATIVE_INFINITY

  /**
   * Wraps a SwipeGestureListener. Its detector property is cast to GestureDetector in
   * dispatchTouchEvent.
   */
  lateinit var gestureDetector: ActivityListener

  lateinit var binding: ImmersiveBinding

  /**
   * Created on the first animateScrollTo call and reused after that, so its listeners are attached
   * only once.
   */
  var scrollAnimator: ValueAnimator? = null

  lateinit var decorView: View
  lateinit var preferences: SharedPreferences

  /**
   * Wall-clock milliseconds at first entry. It is saved and restored so that recreation does not
   * restart the 30-second ad timer.
   */
  var enterTime: Long = 0
  /**
   * Limits the back-press interstitial to one per activity instance. It is not saved, so a
   * recreated instance starts false.
   */
  var adShown: Boolean = false

  /**
   * Scratch buffer for getLocationInWindow. zoomOutImage overwrites it between reads, so each
   * reading is copied into locals first.
   */
  val location = IntArray(2)

  var adsEnabled: Boolean = false
  var adController: InterstitialHolder? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val rootView = layoutInflater.inflate(R.layout.activity_immersive, null, false)
    // Updated before every lookup, so the exception names the first view that was not found.
    var missingId = 0
    // Each lookup returns null from the block if the view is absent, and the elvis below turns
    // that into an exception. A view of the wrong type throws ClassCastException instead. Several
    // views are only checked for presence and are not passed to ImmersiveBinding.
    binding =
        run bind@{
          missingId = R.id.immersive_btn_navigation
          val btnNavigation =
              ViewUtils.findChild(rootView, missingId) as ImageButton? ?: return@bind null
          missingId = R.id.img_anim
          ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_first_build_container
          ViewUtils.findChild(rootView, missingId) as ItemBuildContainer? ?: return@bind null
          missingId = R.id.immersive_first_build_title
          ViewUtils.findChild(rootView, missingId) as TextView? ?: return@bind null
          missingId = R.id.immersive_navigation_container
          val navigationContainer =
              ViewUtils.findChild(rootView, missingId) as LinearLayout? ?: return@bind null
          missingId = R.id.icon
          ViewUtils.findChild(rootView, missingId) as ImageView? ?: return@bind null
          missingId = R.id.ranked_champion_icon
          val championImage =
              ViewUtils.findChild(rootView, missingId) as ChampionImageView? ?: return@bind null
          missingId = R.id.immersive_item1
          val item1 = ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_item2
          val item2 = ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_item3
          val item3 = ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_item4
          val item4 = ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_item5
          val item5 = ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_item6
          val item6 = ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_zoom_ui
          val zoomUi = ViewUtils.findChild(rootView, missingId) as FrameLayout? ?: return@bind null
          missingId = R.id.immersive_build_container
          val buildContainer =
              ViewUtils.findChild(rootView, missingId) as ItemBuildContainer? ?: return@bind null
          missingId = R.id.immersive_group
          val group = ViewUtils.findChild(rootView, missingId) as Group? ?: return@bind null
          missingId = R.id.immersive_build_scroll
          ViewUtils.findChild(rootView, missingId) as HorizontalScrollView? ?: return@bind null
          missingId = R.id.immersive_build_title
          ViewUtils.findChild(rootView, missingId) as TextView? ?: return@bind null
          missingId = R.id.immersive_content_scroll_view
          val contentScrollView =
              ViewUtils.findChild(rootView, missingId) as ScrollView? ?: return@bind null
          missingId = R.id.immersive_side_scroll_view
          val sideScrollView =
              ViewUtils.findChild(rootView, missingId) as ScrollView? ?: return@bind null
          missingId = R.id.build_perks_view
          val perksView = ViewUtils.findChild(rootView, missingId) as PerksView? ?: return@bind null
          missingId = R.id.recycler_view
          val rvOtherBuilds =
              ViewUtils.findChild(rootView, missingId) as RecyclerView? ?: return@bind null
          missingId = R.id.immersive_main_scroll_view
          val mainScrollView =
              ViewUtils.findChild(rootView, missingId) as LinearLayout? ?: return@bind null
          missingId = R.id.matchup_search_edit_text
          val svSearch = ViewUtils.findChild(rootView, missingId) as SearchView? ?: return@bind null
          missingId = R.id.immersive_show_more
          val etSearchBuilds =
              ViewUtils.findChild(rootView, missingId) as ShowMoreView? ?: return@bind null
          missingId = R.id.immersive_skills_title
          ViewUtils.findChild(rootView, missingId) as TextView? ?: return@bind null
          missingId = R.id.skill_sequence_view
          val skillSequenceView =
              ViewUtils.findChild(rootView, missingId) as SkillSequenceView? ?: return@bind null
          missingId = R.id.immersive_second_build_container
          val secondBuildContainer =
              ViewUtils.findChild(rootView, missingId) as ItemBuildContainer? ?: return@bind null
          missingId = R.id.immersive_second_build_scroll
          ViewUtils.findChild(rootView, missingId) as HorizontalScrollView? ?: return@bind null
          missingId = R.id.immersive_second_build_title
          ViewUtils.findChild(rootView, missingId) as TextView? ?: return@bind null
          missingId = R.id.aram_item1
          val summoner1 =
              ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.aram_item2
          val summoner2 =
              ViewUtils.findChild(rootView, missingId) as SquareImageView? ?: return@bind null
          missingId = R.id.immersive_third_build_container
          ViewUtils.findChild(rootView, missingId) as ItemBuildContainer? ?: return@bind null
          missingId = R.id.immersive_text_switcher
          ViewUtils.findChild(rootView, missingId) as TextSwitcher? ?: return@bind null
          missingId = R.id.ranked_champion_name
          val textView = ViewUtils.findChild(rootView, missingId) as TextView? ?: return@bind null
          missingId = R.id.immersive_overlay
          val overlay =
              ViewUtils.findChild(rootView, missingId) as ViewOverlayCompat? ?: return@bind null
          ImmersiveBinding(
              rootView as FrameLayout,
              btnNavigation,
              navigationContainer,
              championImage,
              item1,
              item2,
              item3,
              item4,
              item5,
              item6,
              zoomUi,
              buildContainer,
              group,
              contentScrollView,
              sideScrollView,
              perksView,
              rvOtherBuilds,
              mainScrollView,
              svSearch,
              etSearchBuilds,
              skillSequenceView,
              secondBuildContainer,
              summoner1,
              summoner2,
              textView,
              overlay)
        }
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId))

    setContentView(binding.root)
    ViewUtils.setDecorFitsSystemWindows(window, false)

    // A fresh start has no bundle and uses the current time. A restored start reads the saved
    // value. If a bundle lacks the key, getLong returns 0, not null.
    enterTime = savedInstanceState?.getLong("enter_time") ?: System.currentTimeMillis()

    preferences = AppPreferences.preferences
    // Ads are on unless the bypass_ads preference is true. A missing preference counts as false.
    adsEnabled = !preferences.getBoolean("bypass_ads", false)

    val intent = intent

    val build = intent.getParcelableExtra<BuildConcentrate>("build_build_concentrate")

    // With no build, the activity only shows a dialog and returns early. Every later lateinit
    // field stays unset, which is why closing is raised before anything else.
    if (build == null) {
      closing = true
      val builder = AlertDialog.Builder(this)
      builder.setMessage(R.string.invalid_build)
      val alertDialog =
          builder
              .setPositiveButton(android.R.string.ok, DialogButtonListener(this, 2))
              .create().apply {
                setOnCancelListener(CancelFinishListener(this@ImmersiveActivity))
              }
      alertDialog.show()
      return
    }

    this.build = build

    // The interstitial is loaded up front so that it can be ready by the time onBackPressed may
    // show it.
    if (adsEnabled) {
      adController =
          InterstitialHolder(this, getString(R.string.admob_ad_interstitial_general_unit_id))
      adController!!.load()
    }

    val window = window

    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    inflater = LayoutInflater.from(this)

    itemSizePx = DisplayUtils.dpToPx(40f).toInt()
    decorView = window.decorView

    itemImages =
        arrayOf<ImageView>(
            binding.item1, binding.item2, binding.item3, binding.item4, binding.item5, binding.item6)
    summonerImages = arrayOf<ImageView>(binding.summoner1, binding.summoner2)

    val contentScrollView = binding.contentScrollView
    val sideScrollView = binding.sideScrollView

    // Search input is handled by an ActivityListener bound to this activity.
    binding.svSearch.setOnQueryTextListener(ActivityListener(this, 15))

    val navigationContainer = binding.navigationContainer
    val pL = binding.navigationContainer.paddingLeft
    val pT = binding.navigationContainer.paddingTop
    val pR = binding.navigationContainer.paddingRight
    val pB = binding.navigationContainer.paddingBottom
    navigationContainer.setPadding(pL, pT, pR, pB)

    binding.btnNavigation.setOnClickListener(ImmersiveClickListener(this, 0))

    val adapter = RelatedItemsAdapter(this)
    this.adapter = adapter
    // The last row is re-notified so it picks up the new divider height.
    adapter.relatedDividerHeight = DisplayUtils.dpToPx(48f).toInt()
    adapter.notifyItemChanged(adapter.itemCount - 1)

    // Passed to GridAutofitLayoutManager as its column width, 58dp in pixels.
    var columnWidth = DisplayUtils.dpToPx(58f).toInt()
    val rv = binding.rvOtherBuilds

    rv.setHasFixedSize(true)

    val layoutManager =
        GridAutofitLayoutManager(this, columnWidth).apply {
          // HeaderSpanSizeLookup is built from the RecyclerView and this layout manager, and
          // decides each position's span.
          setSpanSizeLookup(
              HeaderSpanSizeLookup(rv, this, 0))
        }

    rv.layoutManager = layoutManager
    rv.adapter = this.adapter

    val animator = MyItemAnimator()
    animator.staggerDelay = 10
    rv.itemAnimator = animator

    // Posted so the task runs after the first layout pass. At that point both scroll views have
    // measured content.
    contentScrollView.post(ScrollSyncTask(sideScrollView, 4, contentScrollView))

    binding.etSearchBuilds.setOnClickListener(ImmersiveClickListener(this, 1))

    // Starts loading the shared libraries. The result comes back through an ActivityCallback bound
    // to this activity.
    AppServices.get().loadAllIfNeeded(false, ActivityCallback(this, 12))

    gestureDetector = ActivityListener(this, SwipeGestureListener(this, 0))

    scrollThreshold = DisplayUtils.dpToPx(1500f)

    // The tip is shown at most once. The preference is written false right after the dialog is
    // shown, so the tip stays off even if the user closes it at once.
    if (preferences.getBoolean("tip_immsersive", true)) {
      val dialog =
          TipDialogs.newInstance(
              TipDialogs.createArgs(
                  R.string.tip_immersive_title, R.string.tip_immersive_message, "title", "message"))
      dialog.showDialog(supportFragmentManager, "tip")
      preferences.edit().putBoolean("tip_immsersive", false).apply()
    }

    // Window insets on the root view are handled by ActivityInsetsListener, since the decor no
    // longer fits system windows.
    ViewCompat.setOnApplyWindowInsetsListener(
        binding.root, ActivityInsetsListener(this, 1, this))
  }

  /**
   * Rebuilds the grid's entries from the items that share a tag with the given item. An id below 0
   * or one the database does not know still resets the adapter, leaving only the header and fixed
   * entries.
   */
  fun refreshRelatedBuilds(id: Int) {
    val relatedBuilds = mutableListOf<ItemInfo>()

    if (id >= 0) {
      var build: ItemInfo?
      build = buildCache.getItem(id)

      if (build != null) {
        val builds = buildCache.getAllItems()
        // True when the item has an empty recipeB and a non-empty recipeA. In that case only other
        // items of the same shape are kept, and the item itself is excluded. Otherwise every item
        // sharing a tag is kept, including the item itself.
        val allBuilds = build.recipeB.isEmpty() && build.recipeA.isNotEmpty()

        // Loops run over tags first, so an item matching two tags is added twice. For example,
        // with tags [A, B] and an item tagged A and B, that item appears twice.
        for (bTypeId in build.tags) {
          for (b in builds) {
            if (b.tags.contains(bTypeId)) {
              if (!allBuilds ||
                  b.id != build.id && b.recipeB.isEmpty() && b.recipeA.isNotEmpty()) {
                relatedBuilds.add(b)
              }
            }
          }
        }
      }
    }

    val entries = adapter.entries
    entries.clear()
    adapter.relatedEntries.clear()
    // Order is a header entry of type 3, then the fixed entries, then one type-2 entry per related
    // item via commitRelatedEntries.
    entries.add(AdapterEntry(3, null))
    entries.addAll(adapter.fixedEntries)
    for (b in relatedBuilds) {
      adapter.relatedEntries.add(AdapterEntry(2, b))
    }
    adapter.commitRelatedEntries()

    var animating = binding.rvOtherBuilds.itemAnimator as MyItemAnimator
    // Animations are skipped while the list is replaced. AnimatorResetTask runs 300 ms later on
    // the view.
    animating.instantMode = true
    binding.rvOtherBuilds.postDelayed(AnimatorResetTask(animating, 0), 300)
    adapter.setLoading(false)
  }

  override fun onResume() {
    super.onResume()

    if (closing) return

    // Restores the system bars to match the zoom state, since they may have been reset while
    // paused.
    if (binding.zoomUi.visibility == View.VISIBLE) {
      hideSystemUi()
    } else {
      showSystemUi()
    }
  }

  override fun onDestroy() {
    // Drops the interstitial holder so it does not outlive the activity.
    adController = null
    super.onDestroy()
  }

  /**
   * Every event goes to the gesture detector before normal dispatch. The detector's result is
   * ignored, so child views still receive all events.
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    if (!closing) {
      (gestureDetector.detector as GestureDetector).onTouchEvent(ev)
    }
    return super.dispatchTouchEvent(ev)
  }

  override fun onBackPressed() {
    if (closing) {
      super.onBackPressed()
      return
    }

    // While zoomed, back closes the zoom layer instead of leaving the activity.
    if (binding.zoomUi.visibility == View.VISIBLE) {
      zoomOutImage(null)
    } else {
      val timeSinceEntry = System.currentTimeMillis() - enterTime
      // The ad shows only if ads are enabled, more than 30000 ms have passed since entry, and it
      // has not shown yet. Entering at t and pressing back at t+45s shows it; at t+20s it does
      // not.
      if (adsEnabled && timeSinceEntry > 30000 && !adShown) {
        adShown = true
        adController?.show(this, "immersive_activity")
      }
      try {
        // An IllegalStateException from super.onBackPressed is caught so the back press does not
        // crash the activity.
        super.onBackPressed()
      } catch (ignored: IllegalStateException) {
      }
    }
  }

  /**
   * Records the thumbnail for the later zoom-out and copies its drawable into img_anim. The layer
   * is made visible at alpha 0, and ZoomInTask is posted so it runs after layout, when the layer
   * has a size.
   */
  fun zoomInImage(imgV: ImageView) {
    sourceImage = imgV
    hideSystemUi()

    imgV.getLocationInWindow(location)

    val imgX = location[0]
    val imgY = location[1]

    val animImage = findViewById<ImageView>(R.id.img_anim)
    animImage.setImageDrawable(imgV.drawable)
    binding.zoomUi.visibility = View.VISIBLE
    binding.zoomUi.alpha = 0f

    val runnable = ZoomInTask(this, animImage, imgV, imgX, imgY)

    binding.zoomUi.post(runnable)
  }

  @Suppress("DEPRECATION")
  fun hideSystemUi() {
    val window: Window = window

    val windowInsetsControllerCompat: WindowInsetsControllerCompat =
        WindowInsetsControllerCompat(window, decorView)
    ViewUtils.setDecorFitsSystemWindows(window, false)

    // Hidden bars can be revealed briefly by a swipe without ending immersive mode.
    windowInsetsControllerCompat.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    // 7: status bars, navigation bars and caption bar
    windowInsetsControllerCompat.hide(7)
  }

  /**
   * Animates img back onto sourceImage's window position and size, then fades out the zoom layer.
   * It does nothing if the layer is already hidden.
   */
  fun zoomOutImage(img: ImageView?) {
    if (binding.zoomUi.visibility != View.VISIBLE) return

    val sourceImage = sourceImage

    // Without both images there is nothing to animate back, so the overlay is only cleared
    if (sourceImage == null || img == null) {
      val overlay = binding.overlay
      overlay.entries.clear()
      overlay.invalidate()
    } else {
      sourceImage.getLocationInWindow(location)

      // target position without taking into account the size difference (which will change)
      var tX = (location[0] - (img.width - sourceImage.width) / 2).toFloat()
      var tY = (location[1] - (img.height - sourceImage.height) / 2).toFloat()

      img.getLocationInWindow(location)

      val startX: Float = location[0].toFloat()
      val startY: Float = location[1].toFloat()

      // The scale factor is the source size over the zoomed size, 40/200 = 0.2 in the example
      // above.
      val sX = sourceImage.width.toFloat() / img.width.toFloat()
      val sY = sourceImage.height.toFloat() / img.height.toFloat()

      binding.zoomUi.animate().alpha(1.0f).setDuration(300)

      img.x = startX
      img.y = startY

      val overlay = binding.overlay
      // A snapshot of img is drawn on the overlay, and the real view is then hidden while it
      // animates.
      overlay.entries.add(ViewSnapshot(img))
      overlay.invalidate()

      img.visibility = View.INVISIBLE

      val actionAnim = ViewCompat.animate(img)
      val viewRef = java.lang.ref.WeakReference<View>(img)

      viewRef.get()?.animate()?.scaleX(sX)
      viewRef.get()?.animate()?.scaleY(sY)

      viewRef.get()?.animate()?.x(tX)
      viewRef.get()?.animate()?.y(tY)

      actionAnim.setDuration(300)
      // ZoomOutEndListener receives both views and this activity when the animation ends.
      actionAnim.setListener(ZoomOutEndListener(img, sourceImage, this, 0))
    }

    val actionAnim = ViewCompat.animate(binding.zoomUi)

    actionAnim.alpha(0.0f)
    // HideZoomListener runs when the fade of the zoom layer ends. The system bars are shown right
    // away, not after the fade.
    actionAnim.setListener(HideZoomListener(this, MODE_DEFAULT))
    this.showSystemUi()
  }

  @Suppress("DEPRECATION")
  fun showSystemUi() {
    val window: Window = window
    val windowInsetsControllerCompat: WindowInsetsControllerCompat =
        WindowInsetsControllerCompat(window, decorView)

    ViewUtils.setDecorFitsSystemWindows(window, false)
    // The default behaviour brings back normal, non-transient system bars.
    windowInsetsControllerCompat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    // 7: status bars, navigation bars and caption bar
    windowInsetsControllerCompat.show(7)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Keeps the ad timer's start across recreation. onCreate reads it back.
    outState.putLong("enter_time", enterTime)
  }

  /**
   * Smoothly scrolls the main scroll view to sY over 500 ms. For example, it animates scrollY from
   * 200 to 800.
   */
  fun animateScrollTo(sY: Int) {

    // Already at the target: any running animation is cancelled, and no new one starts.
    if (binding.mainScrollView.scrollY == sY) {
      if (scrollAnimator != null && scrollAnimator!!.isRunning) {
        scrollAnimator?.cancel()
      }
      return
    }

    if (scrollAnimator != null) {
      scrollAnimator!!.cancel()
    }
    var sa = scrollAnimator

    if (sa == null) {
      // AnimationUpdater and ScrollAnimatorListener are attached only here, when the animator is
      // created. Reusing it later avoids stacking duplicate listeners.
      sa = ValueAnimator.ofInt(binding.mainScrollView.scrollY, sY).apply {
        this.addUpdateListener(AnimationUpdater(this@ImmersiveActivity, 0))
        this.addListener(ScrollAnimatorListener(this, 0, this@ImmersiveActivity))
      }

      scrollAnimator = sa
    }

    val valueAnimator = sa!!
    valueAnimator.duration = 500

    // The start value is reset to the current scroll position, so an interrupted scroll resumes
    // from where it stopped.
    valueAnimator.setIntValues(binding.mainScrollView.scrollY, sY)

    valueAnimator.start()
  }
}
