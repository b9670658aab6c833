/*
 * Bundles several unrelated helpers behind one class whose six untyped fields mean different
 * things depending on which constructor built the instance. Built from a MainActivity and a
 * Toolbar, it drives a chip text input: setTextWatcher attaches a listener, shows the container
 * and optionally the keyboard, and reset clears and hides it again. Built with no arguments, it
 * holds drawable id arrays that getTintList checks to choose a ColorStateList. Built from a
 * TimelinePeriod, its fields hold period ids, a list and a map that updateItems rebuilds against a
 * new MediaTimeline. The companion holds stateless helpers for tint lists, layered tiled
 * drawables, ad-aware period matching, color filters and a no-ads ping.
 */
package app.chip

import adutil.AdLog
import adutil.PingSender
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import callbacks.PingCallback
import colors.ColorMixer
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.gms.internal.ads.zzbhx
import com.google.android.gms.internal.ads.zzbpg
import com.google.android.gms.internal.ads.zzbtd
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.collect.o_2
import com.hootsuite.nachos.NachoTextView
import compat.ColorResources
import errors.IterationErrors
import keyboard.KeyboardHelper
import mediasource.PeriodId
import mediautil.TimeUtil
import options.ClientOptions
import packages.PackageInfoLookup
import playback.MediaTimeline
import playback.PlayerState
import playback.TimelinePeriod
import streams.StreamListeners
import tasks.TaskScheduler
import tint.DrawableManager
import tint.ThemeColors
import tint.TintFilters
import java.util.Collections
import java.util.TreeMap

/**
 * Methods cast fields to the type one particular constructor stored, so each method works only on
 * an instance from the matching constructor; for example reset on an instance from the no-argument
 * constructor fails its first cast, because chipView holds an IntArray there.
 */
class ChipSearchBar {
    /**
     * Set once per constructor: the ad client factory, the activity, the application context, the
     * first id array, an unmodifiable view of the given set, the task scheduler or the timeline
     * period.
     */
    @JvmField
    val host: Any?

    @JvmField
    var items: Any? = null

    /**
     * The view whose visibility setTextWatcher and reset toggle, a TreeMap, an id array, or, in
     * the timeline form, the PeriodId-to-MediaTimeline map that updateItems replaces on each call.
     */
    @JvmField
    var container: Any? = null

    /**
     * The NachoTextView in the toolbar form; in the timeline form a PeriodId that updateItems
     * offers even when items does not list it.
     */
    @JvmField
    var chipView: Any? = null

    /**
     * In the toolbar form the clear control, shown only while the chip text is non-empty and wired
     * to empty the text when tapped; in the no-argument form an id array read by getTintList.
     */
    @JvmField
    var anchorView: Any? = null

    /**
     * In the toolbar form, the TextWatcher last passed to setTextWatcher, kept so the next call or
     * reset can detach it, and null after reset. The listener added in the toolbar constructor is
     * not stored here, so it stays attached.
     */
    @JvmField
    var watcher: Any? = null

    /**
     * anchorView is left null by this constructor.
     */
    constructor(
        clientFactory: AdClientFactory?,
        primaryProxy: AdServiceProxy?,
        adConfig: zzbhx?,
        adSettings: zzbtd?,
        secondaryProxy: AdServiceProxy?,
    ) {
        host = clientFactory
        items = primaryProxy
        container = adConfig
        chipView = adSettings
        watcher = secondaryProxy
    }

    /**
     * Looks up the container, the chip input and the clear control inside the toolbar, colors the
     * chips and attaches a permanent listener for the clear control. The view found with the
     * second id must be a NachoTextView, or the cast throws.
     */
    constructor(activity: MainActivity, toolbar: Toolbar) {
        host = activity
        val context: Context = toolbar.context
        items = context
        val containerView: View = toolbar.findViewById(2131363206)
        container = containerView
        val textView: View = toolbar.findViewById(2131363208)
        val editText = textView as NachoTextView
        chipView = editText
        val closeView: View = toolbar.findViewById(2131363204)
        anchorView = closeView
        editText.apply {
            setChipBackground(ColorResources.getColorStateList(activity, 2131099716))
            setChipTextColor(ColorResources.getColor(activity, 2131099688))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Runs after every edit, including the clearing done by reset and by the clear
                // control, so the control disappears as soon as the text becomes empty.
                override fun afterTextChanged(s: Editable?) {
                    (anchorView as View).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    /**
     * Stores the application context rather than the passed one, so the instance does not keep an
     * activity reachable.
     */
    constructor(context: Context, reportingName: String?) {
        host = context.applicationContext
        items = reportingName
        container = TreeMap<Any, Any>()
        val packageName = context.packageName
        // Builds "package-versionName", e.g. "com.example.app-2.1"; if the lookup throws
        // NameNotFoundException it logs the error and uses "package-missing" instead.
        val versionTag = try {
            "$packageName-${PackageInfoLookup.forContext(context).getPackageInfo(0, context.packageName).versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            AdLog.error("Unable to get package version name for reporting", e)
            "$packageName-missing"
        }
        watcher = versionTag
    }

    /**
     * getTintList tests ids against items, anchorView and watcher with arrayContains, so moving an
     * id between those arrays changes which tint it gets.
     */
    constructor() {
        host = intArrayOf(
            2131230836,
            2131230834,
            2131230760,
        )
        items = intArrayOf(
            2131230784,
            2131230819,
            2131230791,
            2131230786,
            2131230787,
            2131230790,
            2131230789,
        )
        container = intArrayOf(
            2131230833,
            2131230835,
            2131230777,
            2131230829,
            2131230830,
            2131230831,
            2131230832,
        )
        chipView = intArrayOf(
            2131230809,
            2131230775,
            2131230808,
        )
        anchorView = intArrayOf(
            2131230827,
            2131230837,
        )
        watcher = intArrayOf(
            2131230763,
            2131230769,
            2131230764,
            2131230770,
        )
    }

    constructor(set: Set<*>?, name: String?, className: String?) {
        val defaultOptions = ClientOptions.DEFAULT
        // host is an unmodifiable view, so later changes to the caller's set show through it; a
        // null set becomes the empty set.
        host = if (set == null) Collections.emptySet<Any>() else Collections.unmodifiableSet(set)
        val extraEntries: Map<Any, Any> = Collections.emptyMap()
        container = name
        chipView = className
        anchorView = defaultOptions
        val collected = HashSet<Any?>(host as Collection<*>)
        val iterator = extraEntries.values.iterator()
        // The extra map is always empty, so this never throws.
        if (iterator.hasNext()) {
            throw IterationErrors.unexpectedElement(iterator)
        }
        // items wraps a copy, so unlike host it does not change when the caller's set changes
        // afterwards.
        items = Collections.unmodifiableSet(collected)
    }

    constructor(taskRunner: TaskScheduler) {
        host = taskRunner
        watcher = StreamListeners.DEFAULT
    }

    /**
     * Starts with no listed period ids and an empty timeline map; updateItems later fills
     * container from items and from the single PeriodId fields.
     */
    constructor(period: TimelinePeriod?) {
        host = period
        items = ImmutableList.of<Any>()
        container = ImmutableMap.of<Any, Any>()
    }

    /**
     * Pairs the id with the given timeline when that timeline still has the period uid; otherwise
     * reuses the timeline stored for this id by the previous updateItems, and offers nothing when
     * there is none. A null id is ignored.
     */
    fun addItemIfPresent(builder: o_2<PeriodId, MediaTimeline>, periodId: PeriodId?, timeline: MediaTimeline) {
        if (periodId == null) return

        if (timeline.getIndexOfPeriod(periodId.periodUid) != -1) {
            builder.b(periodId, timeline)
        } else {
            // container must already be an ImmutableMap, from the timeline constructor or an
            // earlier updateItems.
            @Suppress("UNCHECKED_CAST")
            val cachedTimeline = (container as ImmutableMap<PeriodId, MediaTimeline>)[periodId]
            if (cachedTimeline != null) {
                builder.b(periodId, cachedTimeline)
            }
        }
    }

    // Returns the tint list for the given drawable id, or null when it has none.
    fun getTintList(context: Context, resId: Int): ColorStateList? {
        // Specific ids are tested first, then array membership; an id matched nowhere gets null.
        // Needs the no-argument constructor, since items, anchorView and watcher are cast to
        // IntArray.
        if (resId == 2131230780) {
            return ColorResources.getColorStateList(context, 2131099669)
        }
        if (resId == 2131230826) {
            return ColorResources.getColorStateList(context, 2131099672)
        }
        if (resId == 2131230825) {
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val themeColors = ThemeColors.getThemeAttrColorStateList(context, 2130968916)
            // A stateful theme list supplies its own disabled color; otherwise the disabled color
            // comes from getDisabledThemeAttrColor. The checked color comes from a separate
            // attribute in both branches.
            if (themeColors != null && themeColors.isStateful) {
                states[0] = ThemeColors.DISABLED_STATE_SET
                colors[0] = themeColors.getColorForState(states[0], 0)
                states[1] = ThemeColors.CHECKED_STATE_SET
                colors[1] = ThemeColors.getThemeAttrColor(context, 2130968863)
                // The empty state set matches every state, so it must stay last: ColorStateList
                // uses the first entry whose state set matches.
                states[2] = ThemeColors.EMPTY_STATE_SET
                colors[2] = themeColors.defaultColor
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, 2130968916)
                states[1] = ThemeColors.CHECKED_STATE_SET
                colors[1] = ThemeColors.getThemeAttrColor(context, 2130968863)
                states[2] = ThemeColors.EMPTY_STATE_SET
                colors[2] = ThemeColors.getThemeAttrColor(context, 2130968916)
            }
            return ColorStateList(states, colors)
        }
        if (resId == 2131230768) {
            return createButtonColorStateList(context, ThemeColors.getThemeAttrColor(context, 2130968861))
        }
        if (resId == 2131230762) {
            // Passes 0 as the base, so the default state gets color 0 and the pressed and focused
            // states get the highlight composited over it.
            return createButtonColorStateList(context, 0)
        }
        if (resId == 2131230767) {
            return createButtonColorStateList(context, ThemeColors.getThemeAttrColor(context, 2130968858))
        }
        // These two ids skip the array checks and fall through to the shared list returned at the
        // end.
        if (resId != 2131230821 && resId != 2131230822) {
            if (arrayContains(items as IntArray, resId)) {
                return ThemeColors.getThemeAttrColorStateList(context, 2130968865)
            }
            if (arrayContains(anchorView as IntArray, resId)) {
                return ColorResources.getColorStateList(context, 2131099668)
            }
            if (arrayContains(watcher as IntArray, resId)) {
                return ColorResources.getColorStateList(context, 2131099667)
            }
            if (resId == 2131230818) {
                return ColorResources.getColorStateList(context, 2131099670)
            }
            return null
        }
        return ColorResources.getColorStateList(context, 2131099671)
    }

    /**
     * Clears the text before detaching the watcher, so both the current watcher and the
     * constructor's listener see the empty text. Needs the activity-and-toolbar constructor, since
     * the fields are cast to views and MainActivity.
     */
    fun reset() {
        val editText: TextView = chipView as NachoTextView
        editText.text = ""

        KeyboardHelper.hide(host as MainActivity)

        (container as View).visibility = View.GONE
        val currentWatcher = watcher as TextWatcher?
        if (currentWatcher != null) {
            editText.removeTextChangedListener(currentWatcher)
            watcher = null
        }
    }

    /**
     * Detaches any watcher set by an earlier call first, so at most one watcher from this method
     * is attached at a time; the clear control's click listener is replaced on every call.
     */
    fun setTextWatcher(textWatcher: TextWatcher, enabled: Boolean) {
        val currentWatcher = watcher as TextWatcher?
        val editText = chipView as NachoTextView

        currentWatcher?.let {
            editText.removeTextChangedListener(it)
        }

        this.watcher = textWatcher
        (anchorView as View).setOnClickListener {
            editText.setText("")
        }

        editText.addTextChangedListener(textWatcher)

        // Focus and keyboard are requested in a posted runnable, so they run after the container
        // below is already visible; with enabled false the runnable does nothing.
        editText.post {
            if (enabled) {
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                editText.requestFocus()
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        (container as View).visibility = View.VISIBLE
    }

    /**
     * Rebuilds container from scratch, so ids no longer offered are dropped. With an empty items
     * list, anchorView, watcher and chipView are offered in that order, each skipped when equal to
     * one already offered; otherwise each listed id is offered, then chipView unless the list
     * contains it.
     */
    fun updateItems(timeline: MediaTimeline) {
        val scratchItems = o_2<PeriodId, MediaTimeline>(4)
        val periodIds = items as ImmutableList<*>

        if (periodIds.isEmpty()) {
            addItemIfPresent(scratchItems, anchorView as PeriodId?, timeline)
            if (watcher != anchorView) {
                addItemIfPresent(scratchItems, watcher as PeriodId?, timeline)
            }
            if (chipView != anchorView && chipView != watcher) {
                addItemIfPresent(scratchItems, chipView as PeriodId?, timeline)
            }
        } else {
            var i = 0

            while (i < periodIds.size) {
                val item = periodIds[i] as PeriodId?
                addItemIfPresent(scratchItems, item, timeline)
                i++
            }

            if (!periodIds.contains(chipView)) {
                addItemIfPresent(scratchItems, chipView as PeriodId?, timeline)
            }
        }

        // container is replaced only after every id is processed, so addItemIfPresent reads the
        // previous map throughout the rebuild.
        container = scratchItems.a()
    }

    /**
     * Builds an AdLoaderBuilderTask on this instance and casts what execute(context, false)
     * returns; any other return type throws ClassCastException.
     */
    fun createAdLoaderBuilder(context: Context, adapterCreator: zzbpg): AdLoaderBuilderClient {
        return AdLoaderBuilderTask(this, context, adapterCreator).execute(context, false) as AdLoaderBuilderClient
    }

    companion object {
        @JvmStatic
        fun arrayContains(array: IntArray, value: Int): Boolean {
            // Linear scan; an empty array returns false.
            for (element in array) {
                if (element == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createButtonColorStateList(context: Context, baseColor: Int): ColorStateList {
            // Disabled is listed first, so a disabled button shows the disabled color even when
            // pressed; pressed and focused share one composited color, and any other state gets
            // baseColor.
            val colors = IntArray(4)
            val highlightColor = ThemeColors.getThemeAttrColor(context, 2130968864)
            colors[0] = ThemeColors.getDisabledThemeAttrColor(context, 2130968861)
            colors[1] = ColorMixer.compositeColors(highlightColor, baseColor)
            colors[2] = ColorMixer.compositeColors(highlightColor, baseColor)
            colors[3] = baseColor
            val states = arrayOf(
                ThemeColors.DISABLED_STATE_SET,
                ThemeColors.PRESSED_STATE_SET,
                ThemeColors.FOCUSED_STATE_SET,
                ThemeColors.EMPTY_STATE_SET,
            )
            return ColorStateList(states, colors)
        }

        // Finds the period id that matches the player's current period and ad position.
        @JvmStatic
        fun findMatchingPeriodId(
            player: PlayerState,
            periodIds: ImmutableList<*>,
            fallback: PeriodId?,
            period: TimelinePeriod,
        ): PeriodId? {
            // periodUid stays null for an empty timeline.
            val timeline = player.getCurrentTimeline()
            val periodIndex = player.getCurrentPeriodIndex()
            val periodUid: Any? = if (timeline.isEmpty()) {
                null
            } else {
                timeline.getUidOfPeriod(periodIndex)
            }
            // Computed only during content: the content position in ms is converted to µs and
            // shifted by the period's offset in its window, e.g. 5,000 ms with an offset of
            // 1,000,000 µs gives 4,000,000 µs. During an ad or on an empty timeline it is -1.
            val nextAdGroupIndex: Int = if (!player.isPlayingAd() && !timeline.isEmpty()) {
                timeline.getPeriod(periodIndex, period, false)
                    .getAdGroupIndexAfterPositionUs(TimeUtil.msToUs(player.getContentPosition()) - period.positionInWindowUs)
            } else {
                -1
            }
            // Returns the first listed id that matches, so list order decides when several match.
            for (i in 0 until periodIds.size) {
                val periodId = periodIds[i] as PeriodId
                if (isMatchingPeriod(
                        periodId,
                        periodUid,
                        player.isPlayingAd(),
                        player.getCurrentAdGroupIndex(),
                        player.getCurrentAdIndexInAdGroup(),
                        nextAdGroupIndex,
                    )
                ) {
                    return periodId
                }
            }
            // The fallback is tried only when the list is empty; a non-empty list without a match
            // returns null even if the fallback would match.
            if (periodIds.isEmpty() && fallback != null && isMatchingPeriod(
                    fallback,
                    periodUid,
                    player.isPlayingAd(),
                    player.getCurrentAdGroupIndex(),
                    player.getCurrentAdIndexInAdGroup(),
                    nextAdGroupIndex,
                )
            ) {
                return fallback
            }
            return null
        }

        // Builds a layer drawable with a background, a secondary progress and a horizontally tiled progress layer.
        @JvmStatic
        fun createTiledLayerDrawable(drawableManager: DrawableManager, context: Context, sizeRes: Int): LayerDrawable {
            // Each source drawable is reused only when it is already a BitmapDrawable of exactly
            // this square size; otherwise it is drawn into a new ARGB_8888 bitmap of that size,
            // e.g. a 16 px dimension gives a 16×16 bitmap.
            val dimensionPixelSize = context.resources.getDimensionPixelSize(sizeRes)
            val drawable = drawableManager.getDrawable(context, 2131230823)
            val secondaryDrawable = drawableManager.getDrawable(context, 2131230824)
            val backgroundLayer: BitmapDrawable
            val progressLayer: BitmapDrawable
            if (drawable is BitmapDrawable && drawable.intrinsicWidth == dimensionPixelSize &&
                drawable.intrinsicHeight == dimensionPixelSize
            ) {
                backgroundLayer = drawable
                // A separate BitmapDrawable over the same bitmap, so enabling X tiling on the
                // progress layer leaves the background layer drawing the bitmap once.
                progressLayer = BitmapDrawable(drawable.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable.draw(canvas)
                backgroundLayer = BitmapDrawable(bitmap)
                progressLayer = BitmapDrawable(bitmap)
            }
            // Only the progress layer repeats horizontally; the background and secondary layers
            // draw their bitmap once.
            progressLayer.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryLayer: BitmapDrawable
            if (secondaryDrawable is BitmapDrawable && secondaryDrawable.intrinsicWidth == dimensionPixelSize &&
                secondaryDrawable.intrinsicHeight == dimensionPixelSize
            ) {
                secondaryLayer = secondaryDrawable
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                secondaryDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                secondaryDrawable.draw(canvas)
                secondaryLayer = BitmapDrawable(bitmap)
            }
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(backgroundLayer, secondaryLayer, progressLayer))
            // Assigns the standard framework ids that progress widgets use to find their layers,
            // matched by index to the array order above.
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        /**
         * Uids must be equal first. During an ad, the id's ad group and ad index must equal the
         * player's; during content, the id must have no ad group (-1) and its nextAdGroupIndex
         * must equal the value computed by findMatchingPeriodId.
         */
        @JvmStatic
        fun isMatchingPeriod(
            periodId: PeriodId,
            periodUid: Any?,
            isPlayingAd: Boolean,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            nextAdGroupIndex: Int,
        ): Boolean {
            if (!periodId.periodUid.equals(periodUid)) {
                return false
            }
            val periodAdGroupIndex = periodId.adGroupIndex
            return isPlayingAd && periodAdGroupIndex == adGroupIndex && periodId.adIndexInAdGroup == adIndexInAdGroup ||
                !isPlayingAd && periodAdGroupIndex == -1 && periodId.nextAdGroupIndex == nextAdGroupIndex
        }

        @JvmStatic
        fun setColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate() gives this drawable its own state, so the filter does not reach other
            // drawables loaded from the same resource; a null mode falls back to
            // TintFilters.DEFAULT_MODE.
            drawable.mutate().colorFilter =
                TintFilters.getPorterDuffColorFilter(color, mode ?: TintFilters.DEFAULT_MODE)
        }

        @JvmStatic
        fun reportNoAdsFallback(context: Context, flow: String?) {
            // The bundle carries action "no_ads_fallback" and the given flow, stored as null when
            // flow is null; the version string and the sender wrapped in PingCallback both come
            // from the AdEnvironment singleton.
            val bundle = Bundle()
            bundle.putString("action", "no_ads_fallback")
            bundle.putString("flow", flow)
            val environment = AdEnvironment.INSTANCE
            val pingSender = environment.pingSender
            val versionString = environment.versionInfo.versionString
            PingSender.sendPing(context, versionString, bundle, PingCallback(pingSender))
        }
    }
}
