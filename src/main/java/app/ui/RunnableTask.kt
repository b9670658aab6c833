/*
 * Runs one of many unrelated actions, chosen by kind, using three untyped arguments that each
 * branch casts to the types it needs. Most branches forward their arguments to a listener,
 * callback or completer: media data and error events, work completion, crash attributes, font
 * loading and copied builds. Other branches edit a build's item slots, or show a cooldown dialog
 * and switch a summoner page. The secondary constructor fixes kind 3 for a flag, completer and
 * block. Arguments of the wrong type for the kind throw when run is called.
 */
package app.ui

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.F0_2
import androidx.fragment.app.t0_2

import app.analytics.EventCollector
import app.bundle.BundleArgs
import app.callbacks.ActionFunction
import app.chip.ChipSearchBar
import app.crash.CrashReporter
import app.dialogs.DialogFactory
import app.emoji.EmojiFontConfig
import app.events.ErrorListener
import app.events.EventSource
import app.execution.ExecutionListener
import app.execution.WorkToken
import app.fonts.FontLoader
import app.fonts.LoadCallback
import app.functions.ThreeArgFunction
import app.functions.ZeroArgFunction
import app.futures.FutureHolder
import app.items.ItemInfo
import app.keys.KeyValueStore
import app.ui.listeners.InterstitialHolder
import app.media.MediaData
import app.media.MediaEventListener
import app.media.PeriodId
import app.player.PlayerCore
import app.queue.PeriodSource
import app.shape.EventHolder
import app.source.SourceEvent
import app.tasks.EventRelay
import app.tasks.WorkLauncher
import app.ui3.UiUtils
import app.util.CollectionUtils
import app.util3.AppUtils
import app.util3.MathUtils
import app.view.InsetsUtil
import app.work.Logger

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.dormetec.fenteria.summonerlookup.SummonerProfileFragment
import com.dormetec.fenteria.tft.TftBuild
import com.google.common.collect.ImmutableList

import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Lambda

import org.json.JSONException
import org.json.JSONObject

class RunnableTask : Runnable {
    /**
     * Picks the branch in run; first, second and third must hold the types that branch casts them
     * to.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }
    /**
     * Builds a kind 3 task. run skips the block when the flag is set; otherwise it hands the
     * block's result or thrown error to the completer.
     */
    constructor(
        first: AtomicBoolean,
        second: androidx.concurrent.futures.b_2<Any?>,
        third: ZeroArgFunction
    ) {
        this.kind = 3
        this.first = first
        this.second = second
        this.third = third as Lambda<*>
    }

    override fun run(
    ) {
        when(this.kind)
        {
        0->{
            val kind = ImmersiveActivity.DEFAULT_MODE
            val itemView = this.first as ImageView
            val buildConcentrate = itemView
                .tag as ItemInfo
            val slotView = this.second as ImageView
            val slot = slotView
                .tag as Int
            val activity = this.third as ImmersiveActivity
            val list = activity.build.finalItems.toMutableList()
            val size = list.size
            val itemId = buildConcentrate.id
            // Writes the item id into slot and pads any gap with -1. With three ids and slot 5,
            // indices 3 and 4 become -1 and index 5 gets the id. slot must not be negative.
            if (slot < size) {
                list[slot] = itemId
            } else{
                while (list.size <  slot) {
                list.add(-1)
            }
                list.add(itemId)}
            // The edited copy replaces finalItems; the build changes only through this assignment.
            activity.build.finalItems = list
            UiUtils.loadImage(slotView, buildConcentrate, ActionFunction(14))
            // The picked item view animates to alpha 0, with ImageRequests(activity, 1) passed as
            // the end action.
            val insetsUtil = InsetsUtil.animate(itemView)
            insetsUtil.alpha( 0.0f)
            insetsUtil.withEndAction(ImageRequests(activity, 1))
        }

        1->{
            // Forwards the event's index and PeriodId, with the data, to a MediaEventListener.
            val event = this.first as SourceEvent
            val index = event
                .index
            val listener = this.second
            val data = this.third as MediaData?
            (listener as MediaEventListener).onDataEvent(index, event.periodId as PeriodId?, data)
        }
        2->{
            val completer = this.second as androidx.concurrent.futures.b_2<Any?>
            val block = this.third as ZeroArgFunction
            // Kinds 2 and 3 differ only in how third is cast. When the AtomicBoolean is true, the
            // block does not run and the completer is not called.
            if (!(first as AtomicBoolean).get()) {
                try {
                    completer.a(block.invoke())
                } catch ( throwable: Throwable) {
                    // Any Throwable from the block goes to completer.b instead of escaping run.
                    completer.b(throwable)
                }
            }
        }

        3->{
            val completer = this.second as androidx.concurrent.futures.b_2<Any?>
            val block = this.third as Lambda<*>
            if (!(first as AtomicBoolean).get()) {
                try {
                    completer.a((block as ZeroArgFunction).invoke())
                } catch ( throwable: Throwable) {
                    completer.b(throwable)
                }
            }
        }
        4->{
            val container = this.first as ViewGroup
            val controller = this.third as androidx.fragment.app.d_2
            val view = this.second as View
            container.endViewTransition(view)
            controller.c.a.c((controller))
        }
        5->{
            val inFragment = (first as F0_2).c
            val outFragment = (second as F0_2).c
            val impl = t0_2.a
        }
        6->{
                // See onWorkFinished, which waits on the future on the running thread.
                onWorkFinished(
                    this.first as androidx.work.impl.a_2,
                    this.second as FutureHolder,
                    this.third as androidx.work.impl.d_2
                )
        }
        7->{
            ((this.first as WorkLauncher).processor as androidx.work.impl.a_2).i(
                this.second as WorkToken,
                this.third as InterstitialHolder
            )
        }
         8->
        {
            val companion = CustomUserDataDbHelper.Companion
            val builds = (this.second as ArrayList<*>).withIndex()
            val arrayList = ArrayList<TftBuild>(CollectionUtils.sizeOrDefault(builds, 10))
            // Each build is paired with the number at the same index of third, so third must be at
            // least as long as second and hold Numbers. The copy gets that value as a Long.
            for(entry in builds)
            {
                arrayList.add( TftBuild.copyOf(
                    entry.value as TftBuild,null,null,0L,((this.third as ArrayList<*>)[entry.index] as Number).toLong(),511))
            }

            (this.first as ThreeArgFunction).invoke(true, arrayList, null)
        }
        9->{
            val json = this.first as JSONObject?
            val timeout=if (json!=null)
                try {
                    json.getLong("suggestedTimeout")
                } catch (
                    e: JSONException
                )            {
                    Log.e(SummonerProfileFragment.TAG, "", e)
                    120000L
                }
            else 120000L
            val bundle=Bundle()
            val fragment = second as SummonerProfileFragment
            // The message shows timeout / 1000 by integer division, so 120000 appears as 120 and
            // 45500 as 45.
            bundle.putCharSequence("message",
                fragment.K(
                    R.string.failed_summoner_api_call_has_cooldown,
                    (timeout / 1000)))
            bundle.putInt("positive_text", android.R.string.ok)
                // The dialog appears only when fragment.y() is non-null, but the CHAMPIONS page is
                // applied either way.
                fragment
                    .y()?.apply {
                        DialogFactory.create(this, 0, BundleArgs.of(bundle), "asdf", 1).show(true, true)
            }
            SummonerProfileFragment.applyPage(fragment, SummonerProfileFragment.SummonerPage.CHAMPIONS, third as SummonerInfo)
        }
        10->{
            initEmojiCompat(first as EmojiFontConfig,
                second as android.support.v4.media.session.b_2,
                third as ThreadPoolExecutor
            )
        }
11->{val k = second as String
    val v = third as String
    val reporter = this.first as CrashReporter
    val core = reporter.controller
    // A rejected key or value throws IllegalArgumentException. Debuggable apps rethrow it; others
    // log it and drop the attribute.
    try {
        (core.d.x as KeyValueStore).put(k, v)
    } catch (e:IllegalArgumentException) {
        val ctx = core.a
        // A null context counts as not debuggable.
        if (ctx != null && (ctx.getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            throw e
        }
        Log.e("FirebaseCrashlytics",
            "Attempting to set custom attribute with null key, ignoring.",
            null)
    }
}
        12->{
            val first=first as PlayerCore
            val second=second
            val third=third

            val periodSource=second as PeriodSource
            val list=periodSource.getPeriods()

            val markupEditorEditor = first.collector
            val player = markupEditorEditor.player
            val tracker = markupEditorEditor.tracker
            // Items and anchor are set before findPlayingItem, which takes them as arguments. With
            // an empty period list, the previous anchor and watcher stay.
            tracker.items = ImmutableList.t(list)
            if (!list.isEmpty()) {
                tracker.anchorView = list[0] as PeriodId
                tracker.watcher = third as PeriodId
            }
            // chipView is computed only while it is null, so later runs keep the first result.
            if (tracker.chipView == null) {
                tracker.chipView = ChipSearchBar.findPlayingItem(player, tracker.items, tracker.anchorView, tracker.host)
            }
            tracker.updateItems(player.getTimeline())
        }
        13-> {
          // Kinds 13 and 14 unpack a Pair of index and PeriodId for the relay's EventCollector;
          // kind 13 forwards data and kind 14 an exception.
          val collector=((first as EventRelay).holder as EventHolder).listener as EventCollector
            val pair=second as Pair<*,*>
            collector.onDataEvent(pair.first as Int,pair.second as PeriodId?,third as MediaData?)
        }
        14->{
            val collector=((first as EventRelay).holder as EventHolder).listener as EventCollector
            val pair=second as Pair<*,*>
            collector.onError(pair.first as Int,pair.second as PeriodId?,third as Exception?)
        }
        else ->{
            // Any kind not listed, including negative values, forwards an EventSource's error to
            // an ErrorListener.
            val source = this.first as EventSource
            val index = source
                .index
            val listener = this.second
            val error = this.third as Exception?
            (listener as ErrorListener).onError(index, source.periodId, error)
        }}
    }
    /**
     * Stores the executor under loader.lock before calling load. A missing font provider becomes a
     * RuntimeException handled by the same catch.
     */
    private fun initEmojiCompat(
        config: EmojiFontConfig,
        callback: android.support.v4.media.session.b_2,
        executor: ThreadPoolExecutor
    ) {
            try {
            val holder = MathUtils.createLoader(config.request) ?: throw  RuntimeException("EmojiCompat font provider not available on this device.")
            val loader=holder.loader as FontLoader

            synchronized( loader.lock) {
                loader.executor=  executor
            }
            holder.loader.load(LoadCallback(callback, executor))
        } catch ( throwable: Throwable) {
            // Any failure, including the missing-provider case, goes to callback.u, and the
            // executor is shut down.
            callback.u((throwable))
            executor.shutdown()
        }
    }

    private fun onWorkFinished(
        processor: androidx.work.impl.a_2,
        result: FutureHolder,
        wrapper: androidx.work.impl.d_2
    ) {
        // An interrupted wait or a failed future counts as true, the same as a true result.
        val booleanValue = try {
            result.future.get() as Boolean
        } catch ( iE: InterruptedException) {
            true
        } catch ( eE: ExecutionException) {
            true
        }

        // The check and the notifications run under processor.k, so listeners are called while
        // that lock is held.
        synchronized( processor.k) {
            val workId = AppUtils.workIdOf(wrapper.a)
            val specId = workId.specId
            // processor.b is called only when processor.d returns this exact wrapper object, not
            // merely an equal one.
            if (processor.d(specId) === wrapper)
     processor.b(specId)
            val logger = Logger.getInstance()
            val listeners=processor.j as ArrayList<ExecutionListener>
            // Every listener in processor.j gets the work id and the result, whether or not the
            // wrapper matched.
            for(listener in listeners) {

                listener.onExecuted(workId, booleanValue)

            }
        }
    }
}
