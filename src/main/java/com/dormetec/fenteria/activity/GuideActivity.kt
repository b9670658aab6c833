/*
 * Shows a guide whose address and champion id arrive in the launching intent, and lets the user
 * open the guide in a browser or turn it into a saved build. newIntent packs both values; onCreate
 * reads them, logs a view event, ties the app bar title colour to scroll position and shows the
 * progress bar. Once AppServices reports it is loaded, a GuideFetchThread is started with this
 * activity, the URL and the screen width. The build menu callback reads guide and loadFailed to
 * decide between building and explaining why it cannot. onDestroy sets destroyed and interrupts a
 * fetch thread that is still running.
 */
package com.dormetec.fenteria.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.core.widget.NestedScrollView

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.databinding.ActivityGuideBinding
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.scrape.obj.FullGuide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.shared.core.fetch.GuideFetchThread
import app.shared.core.util.AppBarController
import app.settings.AppPreferences
import app.shared.core.util.DisplayUtils
import services.AppServices
import app.shared.core.data.ChampionLibrary
import app.shared.core.data.ItemLibrary
import app.shared.core.data.SummonerLibrary

import q.w.m

class GuideActivity : BaseActivity() {

    /**
     * Falls back to 0 when the intent carries no champion id; it is copied into every build made
     * here.
     */
    var championId = 0
    lateinit var summonerLibrary: SummonerLibrary
    lateinit var itemLibrary: ItemLibrary
    lateinit var championLibrary: ChampionLibrary
    /**
     * Stays null until a guide is available; createBuild refuses to build while it is null.
     */
    var guide: FullGuide? = null
    lateinit var sumIcons: Array<ImageView>
    lateinit var inflater: LayoutInflater

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var appBarController: AppBarController
    var url: String? = null
    /**
     * Only chooses which message createBuild shows while guide is null.
     */
    var loadFailed = false
    var destroyed = false
    /**
     * Kept so onDestroy can interrupt a fetch still in progress.
     */
    var fetchThread: Thread? = null

    lateinit var binding: ActivityGuideBinding

    fun openInBrowser() {
        val viewIntent = Intent(Intent.ACTION_VIEW)
        viewIntent.data = Uri.parse(url)
        DisplayUtils.launchIntent(this, supportFragmentManager, viewIntent)
    }

    /**
     * Swaps progress and content for the error panel; the button is shown only when buttonText is
     * non-null, otherwise it is hidden and buttonCb is ignored.
     */
    fun showError(errorMsg: String, buttonText: String?, buttonCb: View.OnClickListener?) {
        binding.errorView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.scrollView.visibility = View.GONE

        binding.errorText.text = errorMsg
        if (buttonText != null) {
            binding.errorButton.visibility = View.VISIBLE
            binding.errorButton.setOnClickListener(buttonCb)
            binding.errorButton.text = buttonText
        } else {
            binding.errorButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        inflater = LayoutInflater.from(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.o(true)

        // A missing extra leaves url null, which is reported through showError once services are
        // loaded.
        url = intent.getStringExtra(EXTRA_URL)
        championId = intent.getIntExtra(EXTRA_CHAMPION_ID, 0)

        val bundle = Bundle()
        bundle.putString("guide_url", url)
        firebaseAnalytics.logEvent("view_guide", bundle)

        // adjust color of the title based on how collapsed the appbar is
        appBarController = AppBarController(this, binding.appBar,
            checkNotNull(DisplayUtils.findTitleView(binding.toolbar)),
            m.k(this, R.attr.colorSecondary), 0.5f)
        appBarController.attach()
        appBarController.setProgress(0.0f)

        binding.viewEntireGuideButton.setOnClickListener {
            openInBrowser()
        }

        // Progress stays 0 for the first 60dp of scroll, then rises linearly over the next 40dp
        // and is capped at 1. If dp(40f) gives 80 and dp(60f) gives 120, scrollY 160 gives
        // adjusted 40 and progress 1 - (80 - 40) / 80 = 0.5, while scrollY 300 gives 1 - (80 -
        // 180) / 80 = 2.25, capped to 1.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollYAdjusted = if (scrollY < 0) 0 else scrollY

            val transitionZone = DisplayUtils.dp(40f).toInt()
            val adjustedScrollY = scrollYAdjusted - DisplayUtils.dp(60f).toInt()
            val progress = if (adjustedScrollY < 0) {
                0f
            } else {
                (1f - ((transitionZone - adjustedScrollY).toFloat() / transitionZone)).coerceAtMost(1f)
            }
            appBarController.setProgress(progress, animate = true)
        })

        sumIcons = arrayOf(binding.sum1, binding.sum2)

        val globals = AppServices.getInstance()

        summonerLibrary = globals.summonerLibrary
        itemLibrary = globals.itemLibrary
        championLibrary = globals.championLibrary

        // Starts in the loading state: progress visible, content and error hidden until the fetch
        // or showError changes them.
        binding.errorView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE

        AppServices.getInstance().runWhenLoaded {
            // The callback can arrive after the activity has begun finishing or has been destroyed.
            // In that case no fetch thread is started.
            if (isFinishing || destroyed) return@runWhenLoaded
            destroyed = false

            // No fetch is possible without an address, so the error is shown without a retry
            // button.
            if (url == null) {
                showError(getString(R.string.error_guide_no_url), null, null)
                return@runWhenLoaded
            }

            loadFailed = false
            // The activity itself is passed to the thread along with the screen width.
            val t = GuideFetchThread(this, url!!, DisplayUtils.getScreenWidth(this))
            t.start()
            fetchThread = t
        }
        AppPreferences.preferences.getBoolean("bypass_ads", false)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_guide, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        // Interrupting only a live thread avoids touching a finished one; destroyed is set first
        // so a late runWhenLoaded callback will not start a new fetch.
        if (fetchThread?.isAlive == true) {
            fetchThread?.interrupt()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The browser item is handled here; any other id is offered to BuildPopupMenuHelper and
        // falls through to the superclass only if the helper returns false.
        return if (item.itemId == R.id.show_guide_in_browser) {
            openInBrowser()
            true
        } else if (BuildPopupMenuHelper.handleMenuItem(
                        this, item.itemId, object : BuildPopupMenuHelper.BuildMenuCallback {
                    // Reports a build error in a dialog with a single OK button.
                    override fun onError(error: String) {
                        val args = Bundle().apply {
                            putCharSequence("message", error)
                            putInt("positive_text", android.R.string.ok)
                        }
                        DisplayUtils.newErrorDialog(args).show(supportFragmentManager, "meh")
                    }

                    override fun onBuildSaved() {
                        Snackbar.make(binding.root, R.string.build_saved, Snackbar.LENGTH_LONG).n()
                    }

                    override fun createBuild(): BuildConcentrate? {
                        // Without a loaded guide no build is returned; the snackbar says the load
                        // failed if loadFailed is set, otherwise asks the user to wait.
                        if (guide == null) {
                            Snackbar.make(binding.root,
                                    getString(if (loadFailed) R.string.build_failed_to_load else R.string.wait_until_guide_loads),
                                    Snackbar.LENGTH_LONG).n()
                            return null
                        }

                        // Summoner names that the library cannot resolve are skipped, so the array
                        // may hold fewer ids than the guide lists.
                        val sumIds = ArrayList<Int>()
                        for (s in guide?.summonerNames ?: emptyArray()) {
                            val sum = summonerLibrary.getSummoner(s)
                            if (sum != null) {
                                sumIds.add(sum.id)
                            }
                        }

                        val buildSegments = ArrayList<BuildSegment>()
                        for (guideSegment in guide?.buildSegments ?: emptyList()) {
                            var name: String? = null
                            // Three known segment names map to their tags; any other name becomes
                            // CORE_ITEMS and keeps its name in the description. A segment called
                            // "Boots" with description "vs AD" becomes a core segment described
                            // "Boots - vs AD".
                            val tag = when (guideSegment.name) {
                                "Core Items" -> BuildSegment.Tag.CORE_ITEMS
                                "Situational Items" -> BuildSegment.Tag.SITUATIONAL
                                "Starting Items" -> BuildSegment.Tag.STARTING_ITEMS
                                else -> {
                                    name = guideSegment.name
                                    BuildSegment.Tag.CORE_ITEMS
                                }
                            }
                            // Item names the library does not know are dropped, so a segment can
                            // end up with fewer items or none.
                            val itemIds = guideSegment.itemNames.mapNotNull {
                                itemLibrary.getItem(it)?.id
                            }.toList()
                            val desc = if (name != null) "$name - ${guideSegment.description}" else guideSegment.description
                            buildSegments.add(BuildSegment(itemIds, tag, desc))
                        }

                        // Title, notes and skill order come from the guide as they are; the
                        // champion id is the one from the intent, not from the guide.
                        val build = BuildConcentrate.Builder().apply {
                            title = guide?.title
                            championId = this@GuideActivity.championId
                            summonerIds = sumIds.toIntArray()
                            this.buildSegments = buildSegments
                            notes = guide?.notes
                            skillOrder = guide?.skillOrder
                        }
                        return build.build()
                    }
                })) true
        else
            super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG = GuideActivity::class.java.simpleName

        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_CHAMPION_ID = "extra_champion_id"

        fun newIntent(context: Context, championId: Int, url: String): Intent {
            // A non-positive id is recorded as a non-fatal exception, but the intent is still
            // built and returned with that id.
            if (championId <= 0) {
                FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("Invalid champion id: $championId"))
            }
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_CHAMPION_ID, championId)
            return intent
        }
    }
}
