/*
 * Runs one deferred action per instance, chosen by kind, with target and argument holding the
 * objects the action works on. Most kinds cast both fields and forward a single call, such as
 * delivering loaded data to a listener, re-reporting a pager's current page or starting a database
 * load. Others change views or layout parameters directly. Kinds 27 and 28 use the private
 * helpers, which lock on target while handing over or adding providers. Any kind above 28 or below
 * 0 notifies a list of listeners.
 */
package app.callbacks

import E0.w_2
import T3.z_2
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.lifecycle.q_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import anim.FadeAnimations
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController.GameModeFilter
import com.dormetec.fenteria.matchups.AddChampionMatchupNoteFragment
import com.dormetec.fenteria.mybuild.BuildsListener
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.dormetec.fenteria.release_debug.LorvaNexActivity
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import com.dormetec.fenteria.summonerlookup.websiteadapter.ChampionMasteriesWebsiteAdapter
import com.dormetec.fenteria.view.CustomViewPager
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.ItemFilterView
import com.dormetec.fenteria.view.LoadingView
import com.otaliastudios.zoom.ZoomLayout
import databinding.AddMatchupNoteBinding
import app.ui.binding.ChampionDetailBinding
import app.ui.binding.FragmentBinding
import app.encyclopedia.EncyclopediaTabsController
import encyclopedia.ItemListAdapter
import errors.DbErrorCallback
import ui.HostFragment
import ui.HostTabFragment
import ui.ViewPager2PageListener
import ui.ViewPagerPageListener
import w3.t_2
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

/** Runs one of several small deferred actions, selected by [kind]. */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Runnable {

    /**
     * This is a one-shot handover: b must still hold the marker g6.n_2.d, or the call throws.
     * Inside the lock, a is taken and cleared and b is set to delegate, so any later call fails
     * the check. The taken handler then receives delegate outside the lock, and a null a throws at
     * the !!.
     */
    private fun provide() {
        val provider = target as g6.n_2
        val delegate = argument as F6.b_2
        if (provider.b !== g6.n_2.d) {
            throw IllegalStateException("provide() can be called only once.")
        }
        val handler = synchronized(provider) {
            val current = provider.a
            provider.a = null
            provider.b = delegate
            current
        }
        handler!!.b(delegate)
    }

    /**
     * While b is null, the provider is queued unresolved in a. Once b exists, provider.get() is
     * called at once and its result is added to b instead.
     */
    private fun addProvider() {
        val lazySet = target as g6.m_2
        val provider = argument as F6.b_2
        synchronized(lazySet) {
            if (lazySet.b == null) {
                lazySet.a.add(provider)
            } else {
                lazySet.b.add(provider.get())
            }
        }
    }

    override fun run() {
        when (kind) {

            0 -> {
                val fragment = target as ChampionMasteriesFragment
                // Drops the result when the fragment's view is not available, before the binding
                // is touched.
                if (!fragment.isViewAvailable()) {
                    return
                }

                val adapter = argument as ChampionMasteriesWebsiteAdapter
                // -1 means the masteries were loaded without an error.
                if (adapter.errorCode == -1) {
                    val data = adapter.data as List<ChampionMasteries>
                    val staticAdapter = fragment.adapter
                    // Items are cleared before addAll, so the list holds only the new masteries
                    // and never merges with earlier ones.
                    staticAdapter.items.clear()
                    staticAdapter.items.addAll(data)
                    staticAdapter.cachedItems = emptyList()
                    staticAdapter.refreshItems()
                    val binding = fragment.requireBinding() as FragmentBinding
                    LoadingView.showContent(binding.loadingView, 3)
                } else {
                    val binding = fragment.requireBinding() as FragmentBinding
                    // Any code other than -1 is passed unchanged to the loading view.
                    binding.loadingView.showError(adapter.errorCode)
                }
            }
            1 -> {
                val zoomLayout = target as ZoomLayout
                // Existing children are removed first so the zoom layout holds only the new root.
                // That root starts fully transparent before the fade.
                zoomLayout.removeAllViews()
                val binding = argument as ChampionDetailBinding
                val root = binding.root
                zoomLayout.addView(root)
                root.alpha = 0f
                FadeAnimations.fadeIn(root, 125L, 0L, false)
            }

            2 -> {
                // Runs the command, then lets the executor continue.
                val command = target as Runnable
                val rec = argument as w_2
                try {
                    // d() runs in finally, so it is called even when command throws. The exception
                    // still propagates afterwards.
                    command.run()
                } finally {
                    rec.d()
                }
            }
            3 -> {
                (target as K.b_2).j(argument as Typeface)
            }
            4 -> {
                // Pins both scroll views to the second one's current height.
                val first = target as ScrollView
                val layoutParams = first.layoutParams as LinearLayout.LayoutParams
                val second = argument as ScrollView
                layoutParams.height = second.height
                // After this assignment second shares first's LayoutParams object. secondParams is
                // therefore that same object, and the weight of 0 applies to both views.
                second.layoutParams = layoutParams
                val secondParams = second.layoutParams as LinearLayout.LayoutParams
                secondParams.height = second.height
                secondParams.weight = 0f
                first.layoutParams = secondParams
            }
            5 -> {
                val fragment = target as HostFragment
                val activity = fragment.w()
                // The runnable is skipped when the activity is gone or finishing, or when S()
                // returns false. Kind 6 applies the same guard to a HostTabFragment.
                if (activity == null || activity.isFinishing || !fragment.S()) {
                    return
                }
                (argument as Runnable).run()
            }
            6 -> {
                val fragment = target as HostTabFragment
                val activity = fragment.w()
                if (activity == null || activity.isFinishing || !fragment.S()) {
                    return
                }
                (argument as Runnable).run()
            }
            7 -> {
                // The current item is read when this runs, not when it was posted, so the listener
                // receives the page shown at that moment.
                val i: Int = (argument as ViewPager2).getCurrentItem()
                (target as ViewPager2PageListener).onPageSelected(i)
            }
            8 -> {
                val i: Int = (argument as ViewPager).getCurrentItem()
                (target as ViewPagerPageListener).onPageSelected(i)
            }

            9 -> {
                val view = target as View
                view.visibility = View.GONE
                // Alpha is restored to 1 after hiding, so the view is fully opaque the next time
                // it becomes visible.
                view.alpha = 1f
                (argument as HideCallback).onHidden()
            }

            10 -> {
                val fragment = target as DbErrorCallback
                val exception = argument as CustomUserDataDbHelper.DbException
                // Only a callback whose kind is 13 reacts, and every other kind ignores the
                // exception. The full stack trace is formatted with Locale.US and passed to
                // showMessage.
                when (fragment.kind) {
                    13 -> {
                        val sw = StringWriter()
                        exception.printStackTrace(PrintWriter(sw))
                        val exceptionAsString: String = sw.toString()
                        val s: String = java.lang.String.format(Locale.US, "Error: %s", exceptionAsString)
                        (fragment.target as LorvaNexActivity)
                            .showMessage(s)
                    }
                }
            }

            11 -> {
                val x = target as z_2
                val seekMap = argument as t_2
                // c0 takes seekMap only while V is null; otherwise a new w3.o_2 built from the
                // same constant tested below is stored. e0 holds only when j0 is false and
                // seekMap.i() equals that constant, and f0 then becomes 7, else 1.
                x.c0 = if (x.V == null) seekMap else w3.o_2(-9223372036854775807L)
                x.d0 = seekMap.i()
                x.e0 = !x.j0 && seekMap.i() == -9223372036854775807L
                x.f0 = if (x.e0) 7 else 1
                x.K.r(x.d0, seekMap.c(), x.e0)
                if (!x.Z) {
                    x.u()
                }
            }

            12 -> {
                val scroller = target as FastScroller
                val recyclerView = argument as RecyclerView
                // Calling onScrolled with zero deltas makes the scroller update from the list's
                // current position without a real scroll event.
                scroller.scrollListener.onScrolled(recyclerView, 0, 0)
            }

            13 -> {
                val view = target as a3.c_2
                // d() runs only once the view has a positive measured width and height. The
                // showcase position is set either way.
                if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
                    view.d()
                }
                view.setShowcasePosition((argument as b3.a_2).b())
            }

            14 -> {
                val dispatcher = target as androidx.lifecycle.h_2
                val runnable = argument as Runnable
                // offer returns false when the queue has no room, and that case throws instead of
                // dropping the runnable. a() runs only after a successful enqueue.
                if (!dispatcher.d.offer(runnable)) throw IllegalStateException("cannot enqueue any more runnables")
                dispatcher.a()
            }
            15 -> {
                val workManager = target as androidx.work.impl.a_2
                val request = argument as j1.j
                // Every listener in j is called with the request and false while the lock on k is
                // held.
                synchronized(workManager.k) {
                    for (listener in workManager.j) {
                        listener.d(request, false)
                    }
                }
            }
            16 -> {
                ((target as c1.d_2).c as j1.c_2).m(argument as b1.j, 3)
            }

            // Kinds 17 to 22 each forward argument to one method of target with no other work.
            17 -> {
                (target as N7.b_2).a(argument as CustomChampionData)
            }

            18 -> {
                (target as BuildsListener).onBuildsLoaded(argument as ArrayList<*>)
            }

            19 -> {
                (target as N7.b_2).a(argument as ArrayList<*>)
            }

            20 -> {
                (target as N7.d_2).h(true, argument as ArrayList<*>, null)
            }

            21 -> {
                (target as CustomUserDataDbHelper).loadCustomChampionData(argument as N7.b_2)
            }

            22 -> {
                (target as CustomUserDataDbHelper).loadBuilds(argument as BuildsListener)
            }

            23 -> {
                val note = target as AddMatchupNoteBinding
                val input = note.noteInput
                input.requestFocus()
                // Focus is requested first. If w() returns null or the service is not an
                // InputMethodManager, the input keeps focus but no keyboard is requested.
                val context: Context? = (argument as AddChampionMatchupNoteFragment).w()
                val service = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                (service as? InputMethodManager)?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
            24 -> {
                val activity = target as ComponentActivity
                val listener = argument as androidx.activity.c_2
                val callback = q_2(listener, 1, activity)
                activity.c.a(callback)
            }
            25 -> {
                // controllers[1] must be an ItemListAdapter. Spinner positions follow the enum
                // order from 0 to 5. Because the when is exhaustive, a new GameModeFilter value
                // will not compile until it gets a position here.
                val encoreFilter = ((target as EncyclopediaTabsController).controllers[1] as ItemListAdapter).gameModeFilter
                val spinner = (argument as ItemFilterView).spinner

                spinner.setSelection(
                    when (encoreFilter) {
                        GameModeFilter.All -> 0
                        GameModeFilter.Classic -> 1
                        GameModeFilter.Aram -> 2
                        GameModeFilter.Urf -> 3
                        GameModeFilter.Cherry -> 4
                        GameModeFilter.SwiftPlay -> 5
                    }
                )
            }
            26 -> {
                val originRef = target as CustomViewPager
                // INVISIBLE hides the pager while keeping its layout space. onPagerHidden runs
                // while isPagerShown is still true, and the flag is cleared only afterwards.
                originRef.visibility = View.INVISIBLE
                val targetRef = argument as EncyclopediaTabsController
                targetRef.onPagerHidden()
                targetRef.isPagerShown = false
            }
            27 -> {
                provide()
            }
            28 -> {
                addProvider()
            }
            else -> {
                // This branch runs for any kind above 28 or below 0. Each listener, in list order,
                // receives the same f value read from argument.
                val listeners = target as List<g1.a_2>
                for (listener in listeners) {
                    listener.a((argument as M9.q_2).f)
                }
            }
        }
    }

}
