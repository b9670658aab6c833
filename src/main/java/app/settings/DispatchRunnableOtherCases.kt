/*
 * Runs one of many deferred steps, chosen by the kind number, and casts the single target to the
 * type that step works on. Most kinds are a short call on the target. Kind 1 recreates an activity
 * by a path that depends on the API level. Kind 22 builds emoji metadata from a fetched font and
 * hands the outcome to the loader's callback under its lock. Kind 25 writes marked key data to a
 * metadata store. Any kind without its own branch, including numbers skipped in the sequence,
 * falls to the else branch, which casts the target as a ScheduledTask.
 */
package app.settings

import app.ui3.DensityUtils
import app.ui3.VisibilityHelper
import app.ui3.ClickDelegate
import app.callbacks.TaskDispatcher
import app.ui.binding.ChampionHomeBinding
import app.ui.binding.MatchupsBinding
import app.ui.binding.CompositionBinding
import app.champion.ui.ClickHandler
import app.compat.ActivityRelauncher
import app.compat.RecreateLifecycleCallbacks
import app.tasks.IndexedRunnable
import app.concurrent.CountdownGate
import ads.AdContainerController
import com.dormetec.fenteria.mainactivity.animateIn
import app.sheets.SideSheetHolder
import app.fields.SearchFieldController
import app.fields.ClearableFieldController
import app.coroutines.CoroutineElement
import app.activity.DelayedRunner
import app.activity.ViewController
import app.widgets.SwitchController
import app.emojiloader.EmojiLoadRequest
import app.emoji.EmojiMetadataRepo
import app.emoji.EmojiMetadataReader
import app.typeface.TypefaceCompatHolder
import app.fonts.FontFileUtils
import app.util3.AppUtils
import app.video.VideoSurfaceHolder
import app.watch.Watcher
import app.watch.WatcherTask
import app.scheduling.TaskScheduler
import app.holders.NumberFormatHolder
import app.metadata.KeyMap
import app.metadata.MetadataStore
import app.session.MetadataWriter
import app.analytics.EventDispatcher
import app.analytics.ListenerEvent
import app.scheduled.ScheduledTask

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.summonerlookup.SummonerLookupController
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.PerksView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// DispatchRunnable's kinds that cannot compile yet, split out of it unchanged: library steps under
// invented names (an activity recreate compat, a countdown gate, side and bottom sheets, text fields,
// ProcessLifecycleOwner, a time picker, emoji2's font metadata loader, a video surface, Firebase
// session metadata, a carousel, analytics events, scheduled tasks) and steps of screens of other
// versions (the home tab's stale-builds panel on AppUtils, the summoner suggestions, a switch).
class DispatchRunnableOtherCases(val target: Any?, val kind: Int) : Runnable {

    /**
     * The callback is checked under the lock first, and if it is already cleared, loading stops at
     * once. Otherwise the font is fetched and the typeface and metadata are built outside the
     * lock. The callback is then called under the lock with either the repo or the thrown error,
     * and cleanUp follows in both cases.
     */
    private fun loadEmojiMetadata() {
        val loader = this.target as EmojiLoadRequest
        synchronized(loader.lock) {
            if (loader.callback == null) {
                // This early return skips cleanUp, which runs only after a fetch is attempted.
                return
            }
        }
        try {
            val fontInfo = loader.retrieveFontInfo()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                // Result code 2 only briefly takes the lock
                synchronized(loader.lock) {}
            }
            // Any non-zero code throws, so the catch below runs instead of building a typeface.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Each Trace.beginSection is paired with an endSection in a finally block, so the
            // nested sections close in reverse order even when creation throws. The inner
            // createFromFontInfo section ends before the font file is mapped.
            val repo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                Trace.beginSection(AppUtils.truncateSectionName("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceCompatHolder.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = FontFileUtils.mmap(fontInfo.uri, loader.context)
                // A file that cannot be mapped, or a typeface that could not be built, becomes an
                // exception, so both are required before the repo is created.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadataRepo(typeface, EmojiMetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            synchronized(loader.lock) {
                // The safe call skips delivery when the callback was cleared during the unlocked
                // build.
                loader.callback?.v(repo)
            }
            loader.cleanUp()
        } catch (e: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.u(e)
            }
            loader.cleanUp()
        }
    }

    /**
     * queuedWrite is cleared before the keys are read, so a change made after this point can queue
     * another write. The mark is tested and cleared together with the snapshot under the holder's
     * monitor, while the store write happens outside it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun writePendingKeys() {
        val holder = this.target as NumberFormatHolder
        (holder.queuedWrite as AtomicReference<Any?>).set(null)
        val map = synchronized(holder) {
            val keys = holder.keys as AtomicMarkableReference<KeyMap>
            if (keys.isMarked) {
                val snapshot = keys.reference.toMap()
                // The mark is cleared but the same map is kept, so a later change can set the mark
                // again without replacing the reference.
                keys.set(keys.reference, false)
                snapshot
            } else {
                null
            }
        }
        // A null snapshot means nothing was marked, and no write is made.
        if (map != null) {
            val writer = holder.writer as MetadataWriter
            (writer.store as MetadataStore).writeKeyData(writer.sessionId as String, map, holder.isInternal)
        }
    }

    /**
     * Each kind's target is cast on use, so a target of the wrong type fails only when that kind
     * runs.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val activity = this.target as Activity
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On SDK 26 and 27 the reflective relaunch method is required. Every SDK
                        // below 28 also needs one of the two stop methods. For example, SDK 27
                        // with a null relaunchMethod skips straight to the plain recreate below.
                        val relaunchViaActivityThread = sdk == 26 || sdk == 27
                        val relaunchMethod = ActivityRelauncher.relaunchMethod
                        if ((!relaunchViaActivityThread || relaunchMethod != null) &&
                            (ActivityRelauncher.stopMethodTwoArgs != null || ActivityRelauncher.stopMethodThreeArgs != null)
                        ) {
                            try {
                                val token = ActivityRelauncher.tokenField.get(activity)
                                // The activity thread is read only when a token was found, and
                                // both must be non-null for the reflective path.
                                val activityThread =
                                    if (token != null) ActivityRelauncher.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreateLifecycleCallbacks(activity)
                                    // The callbacks are registered and a step carrying them and
                                    // the token is posted before the relaunch. The second post
                                    // sits in finally, so it is queued even if the relaunch
                                    // throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRelauncher.mainHandler
                                    handler.post(IndexedRunnable(callbacks, 9, token))
                                    try {
                                        // On SDK 26 and 27 the relaunch goes through the reflected
                                        // method. On lower SDKs the callbacks wrap a normal
                                        // recreate.
                                        if (relaunchViaActivityThread) {
                                            relaunchMethod.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(IndexedRunnable(application, 10, callbacks))
                                    }
                                    return
                                }
                            } catch (e: Throwable) {
                                // Fall back to a plain recreate below
                            }
                        }
                        // This line is reached when the reflective setup is missing, a reflected
                        // value is null, or anything in that path threw.
                        activity.recreate()
                    }
                }
            }
            2 -> {
                val gate = this.target as CountdownGate
                // The count drops only while the gate is unfinished, under its lock. Reaching
                // exactly zero completes the gate and going below zero fails it. For example, a
                // remaining count of 1 becomes 0 and completes, while a count of 0 becomes -1 and
                // fails.
                synchronized(gate.lock) {
                    if (!gate.finished) {
                        gate.remaining -= 1L
                        val remaining = gate.remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                gate.fail(IllegalStateException())
                            } else {
                                gate.complete()
                            }
                        }
                    }
                }
            }
            5 -> {
                val holder = this.target as SideSheetHolder
                // The flag is cleared first, so another settling step can be posted. If the value
                // in M is set and continueSettling returns true, settling toward targetState
                // continues. Otherwise, when L equals 2, f is called with targetState.
                holder.settlingPosted = false
                val behavior = holder.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.M
                if (dragHelper != null && dragHelper.continueSettling()) {
                    holder.continueSettlingTo(holder.targetState)
                } else if (behavior.L == 2) {
                    behavior.f(holder.targetState)
                }
            }
            6 -> (this.target as SearchFieldController).showSearchFieldOptionsDeferred(true)
            7 -> {
                val controller = this.target as ClearableFieldController
                // The icon's checked state and the stored flag both follow the popup's current
                // visibility.
                val popupShowing = controller.textView.isPopupShowing
                controller.setIconChecked(popupShowing)
                controller.popupShowing = popupShowing
            }
            8 -> (this.target as TextInputLayout).x.requestLayout()
            10 -> {
                val homeFragment = this.target as ChampionHomeFragment
                // A parent that is not a ChampionTabbedFragment, or a null champion, leaves the
                // panel hidden.
                val fragment = homeFragment.parentFragment as? ChampionTabbedFragment
                if (fragment != null) {
                    val champion = fragment.champion
                    if (champion != null) {
                        val storage = AppUtils.storage()
                        // The panel appears only when all four stored build keys exist for this
                        // champion's key and the binding is ready.
                        if (storage.contains(champion.key + "_cgg_gv2_moshi_")
                            && storage.contains(champion.key + "_probuilds_gv2")
                            && storage.contains(champion.key + "_mobafire_g")
                            && storage.contains(champion.key + "_other_builds")
                            && homeFragment.isBindingReady()
                        ) {
                            val binding = homeFragment.requireBinding() as ChampionHomeBinding
                            val clickHandler = ClickHandler(homeFragment, 0)
                            val panel = binding.content.loadingPanel
                            panel.show(true, true, true)
                            val context = panel.context
                            val message = context.getString(2132017269)
                            panel.message.text = message
                            val action = context.getString(2132018535)
                            val button = panel.actionButton
                            button.text = action
                            // The action button's click goes through a ClickDelegate that wraps a
                            // ClickHandler for this home fragment.
                            button.setOnClickListener(ClickDelegate(0, clickHandler))
                            panel.container.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // A null target is allowed and does nothing.
            14 -> (this.target as CoroutineElement?)?.cancel(null)
            15 -> {
                val owner = this.target as ProcessLifecycleOwner
                val registry = owner.registry
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP then needs no started
                // activity and a pause already sent, in this run or an earlier one. For example,
                // counters of 0 and 0 with no earlier pause send both events in that order.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            16 -> (this.target as SummonerLookupController).updateSummonerSuggestionContent2()
            17 -> (this.target as e_2).m()
            18 -> {
                val runner = this.target as DelayedRunner
                val pending = runner.pendingRunnable
                // The pending step runs before the field is cleared, so if run throws, the step
                // stays pending.
                if (pending != null) {
                    pending.run()
                    runner.pendingRunnable = null
                }
            }
            19 -> ViewController.invokeOnDetach(this.target as ViewController)
            20 -> (this.target as BottomSheetBehavior<*>).q(BottomSheetBehavior.STATE_EXPANDED)
            21 -> (this.target as SwitchController).updateSwitch(false)
            22 -> loadEmojiMetadata()
            23 -> {
                val holder = this.target as VideoSurfaceHolder
                val surface = holder.surface
                if (surface != null) {
                    // Each listener's player is detached from the surface before the surface is
                    // released. The texture is released before the surface, and both fields are
                    // then cleared.
                    for (listener in holder.listeners) {
                        listener.player.setVideoSurface(null)
                    }
                }
                holder.surfaceTexture?.release()
                surface?.release()
                holder.surfaceTexture = null
                holder.surface = null
            }
            24 -> {
                val watcher = this.target as Watcher
                // A new WatcherTask with index 0 is built for each run and given to the watcher's
                // scheduler.
                val task = WatcherTask(watcher, 0)
                (watcher.scheduler as TaskScheduler).schedule(task)
            }
            25 -> writePendingKeys()
            26 -> (this.target as CarouselLayoutManager).z0()
            // 27 (the team composition's placeholder fade) stands in app.fenteria.observers.ViewStateObserver.kt (CompositionPlaceholderEnd).
            28 -> with(this.target as EventDispatcher) {
                // The event is dispatched before the pool is released.
                dispatch(currentState(), 1028, ListenerEvent(18))
                pool.release()
            }
            else -> {
                // The done flag makes this a one-shot step. The listener is notified if present,
                // the task is removed from its owner's list, and the task is marked done. Any
                // later run of it does nothing.
                val task = this.target as ScheduledTask
                if (!task.done) {
                    task.listener?.onComplete(task.result)
                    task.owner.tasks.remove(task)
                    task.done = true
                }
            }

        }
    }
}
