/*
 * Base fragment that holds a view binding and pushes its root view below MainActivity's top bars.
 * onViewCreated subscribes to the activity's pendingInsetTop and pendingInsetBottom LiveData. The
 * companion callbacks store each latest value and call applyTopMargin with their sum, which adds
 * rootTopMargin. Lifecycle callbacks log to ErrorReporter. onResume also reports a screen view to
 * FirebaseAnalytics and registers a back-press callback that onPause removes. The binding is set
 * through setBinding or the binding setter and cleared in onDestroyView, so requireBinding works
 * only in between.
 */
package app.ui2

import base.BackPressHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.ui.ToolbarHost
import app.ui3.DensityUtils
import app.functions.ZeroArgFunction
import reporting.ErrorReporter
import app.tracking.ViewTrackers
import view.ViewProvider
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BaseBindingFragment2<T : ViewProvider> : Fragment() {
    companion object {
        /**
         * Keeps the value as lastInset and applies it plus the last app-bar offset, so inset 24
         * with offset -10 gives applyTopMargin(14); while ignored, lastInset keeps its old value.
         */
        @JvmStatic
        fun onSystemBarInsetsChanged(fragment: BaseBindingFragment2<*>, newInsetBottom: Int) {
            if (!fragment.ignoreSystemBarInsets) {
                fragment.lastInset = newInsetBottom
                fragment.applyTopMargin(newInsetBottom + fragment.lastAppBarOffset)
            }
        }
        /**
         * Stores lastAppBarOffset so the next system-inset change adds it back into the sum.
         */
        @JvmStatic
        fun onAppBarOffsetChanged(fragment: BaseBindingFragment2<*>, offset: Int) {
            if (!fragment._ignoreAppBarInsets) {
                fragment.lastAppBarOffset = offset
                fragment.applyTopMargin(fragment.lastInset + offset)
            }
        }
    }
    /**
     * Serves as the log prefix and as Firebase's screen_name; local and anonymous classes have no
     * canonical name, hence the fallback.
     */
    private val logTag: String = this::class.java.canonicalName ?: "UNKNOWN_CLASS"
    private var _binding: T? = null
    var rootTopMargin: Int = 0
        private set
    private var toolbarHeight: Int = 0
    private var _ignoreAppBarInsets: Boolean = false
    private var ignoreSystemBarInsets: Boolean = false
    private var ignoreDefaultInsets: Boolean = false
    private var lastAppBarOffset: Int = 0
    private var lastInset: Int = 0
    private var usingScrollingToolbar: Boolean = false
    private var extendScreenHeightByToolbarHeight: Boolean = false
    private var backPressCallback: BackPressCallback? = null
    /**
     * requireActivity throws when the fragment is not attached; the result is null only for a
     * different activity type.
     */
    val mainActivity: MainActivity? get() = requireActivity() as? MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onCreateView()")
        // Both start at the action bar height. With the no-argument Fragment constructor the super
        // call returns null, so the root view must come from a subclass override.
        rootTopMargin = DensityUtils.getActionBarHeight(requireContext())
        toolbarHeight = DensityUtils.getActionBarHeight(requireContext())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onViewCreated()")
        val mainActivity = requireActivity() as? MainActivity
        // disableDefaultInsets has effect only if called before this point; the observers are
        // bound to viewLifecycleOwner and stop at onDestroyView.
        if (mainActivity != null && (parentFragment == null || parentFragment is NavHostFragment) && requireActivity() is MainActivity && !ignoreDefaultInsets) {
            mainActivity.pendingInsetTop.observe(viewLifecycleOwner) { onSystemBarInsetsChanged(this, it) }
            mainActivity.pendingInsetBottom.observe(viewLifecycleOwner) { onAppBarOffsetChanged(this, it) }
        }
    }

    override fun onStart() {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onStart()")
        super.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onResume() {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onResume()")
        super.onResume()
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                Bundle().apply {
                    putString("screen_name", logTag)
                    putString("screen_class", MainActivity::class.java.simpleName)
                }
            )
        }
        // Any earlier callback is removed first, so resuming twice does not stack two handlers.
        if (this is BackPressHandler) {
            backPressCallback?.remove()
            backPressCallback = BackPressCallback(this, 1).also { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        }
    }

    override fun onPause() {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onPause()")
        super.onPause()
        // Dropping the callback here means a paused fragment no longer intercepts back presses.
        backPressCallback?.remove()
        backPressCallback = null
    }

    override fun onStop() {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onStop()")
        super.onStop()
    }

    fun applyInitialToolbarOffset() {
        // 48f goes through DensityUtils.dpToPx and is added to toolbarHeight, then truncated. If
        // the activity has no top inset yet, the new offset shows up on the next inset change.
        rootTopMargin = (DensityUtils.dpToPx(48f) + toolbarHeight).toInt()
        (requireActivity() as? MainActivity)?.pendingInsetTop?.value?.let { applyTopMargin(it) }
    }

    fun applyToolbarHeightOffset() {
        rootTopMargin = toolbarHeight
        (requireActivity() as? MainActivity)?.pendingInsetTop?.value?.let { applyTopMargin(it) }
    }

    /**
     * Applies 0 at once and ignores the activity's current inset, unlike resetOffsetFromActivity.
     */
    fun resetToolbarOffset() {
        rootTopMargin = 0
        applyTopMargin(0)
    }

    fun resetOffsetFromActivity() {
        rootTopMargin = 0
        (requireActivity() as? MainActivity)?.pendingInsetTop?.value?.let { applyTopMargin(it) }
    }

    fun applyTopMargin(top: Int) {
        // Only fragments shown directly in MainActivity (or its NavHostFragment) are offset.
        if (parentFragment != null && parentFragment !is NavHostFragment || requireActivity() !is MainActivity) return
        // In scrolling-toolbar mode the view is moved with translationY, and the bottom margin is
        // rootTopMargin + lastInset - toolbarHeight; root 112, inset 24 and toolbar 112 give 24.
        if (usingScrollingToolbar) {
            requireBinding().view.translationY = (top + rootTopMargin).toFloat()
            val layoutParams = requireBinding().view.layoutParams as ViewGroup.MarginLayoutParams
            val newBottomMargin = rootTopMargin + lastInset - toolbarHeight
            // Layout params are reassigned only on change, so repeated inset events with the same
            // value cause no new layout pass.
            if (layoutParams.bottomMargin != newBottomMargin) {
                layoutParams.bottomMargin = newBottomMargin
                requireBinding().view.layoutParams = layoutParams
            }

            val newTopMargin = if (extendScreenHeightByToolbarHeight) -toolbarHeight else 0
            if (layoutParams.topMargin != newTopMargin) {
                layoutParams.topMargin = newTopMargin
                requireBinding().view.layoutParams = layoutParams
            }
        } else {
            val layoutParams = requireBinding().view.layoutParams as ViewGroup.MarginLayoutParams
            // Top 24 with rootTopMargin 112 gives a 136 top margin.
            val newTopMargin = top + rootTopMargin
            if (layoutParams.topMargin != newTopMargin) {
                layoutParams.topMargin = newTopMargin
                requireBinding().view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Read by applyTopMargin on its next call; nothing is reapplied here.
     */
    fun enableExtendedScreenHeight() {
        extendScreenHeightByToolbarHeight = true
    }

    /**
     * Uses viewLifecycleOwner, so this must be called while the view exists; the observer ties the
     * tracker's view handling to the view lifecycle.
     */
    fun bindView(v: View) {
        val tracker = ViewTrackers.get()
        tracker.register(v)
        tracker.refresh(v)
        v.addOnAttachStateChangeListener(TrackerAttachStateListener(tracker, v, 2))
        viewLifecycleOwner.lifecycle.addObserver(ViewTrackerObserver(tracker, v))
    }

    fun bindToolbarLifecycle(menuProvider: MenuProvider) {
        // MainActivity's toolbar is its action bar: the menu goes to the activity's options menu.
        val host: androidx.core.view.MenuHost = (requireActivity() as? ToolbarHost)?.toolbar ?: requireActivity()
        host.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    fun bindViewPager(pager: ViewPager) {
        val tracker = ViewTrackers.get()
        tracker.register(pager)
        tracker.refresh(pager)
        val listener = PagerTrackerListener(tracker, pager)
        pager.addOnAttachStateChangeListener(TrackerAttachStateListener(tracker, pager, 1))
        viewLifecycleOwner.lifecycle.addObserver(PagerTrackerObserver(tracker, pager, listener, 1))
    }

    fun bindViewPager2(pager: ViewPager2) {
        val tracker = ViewTrackers.get()
        tracker.register(pager)
        tracker.refresh(pager)
        val callback = Pager2TrackerCallback(tracker, pager)
        pager.addOnAttachStateChangeListener(TrackerAttachStateListener(tracker, pager, 0))
        viewLifecycleOwner.lifecycle.addObserver(PagerTrackerObserver(tracker, pager, callback, 0))
    }

    fun postToUiThread(action: ZeroArgFunction) {
        val runnable = { action.get2() }
        // isAdded is checked both when posting and when running, because the fragment may detach
        // or the activity start finishing in between.
        if (isAdded) requireActivity().runOnUiThread { if (activity?.isFinishing == false && isAdded) runnable() }
    }

    /** The same for a plain function (the API stats pages' form). */
    fun runOnUiThread(action: () -> Unit) {
        if (isAdded) requireActivity().runOnUiThread { if (activity?.isFinishing == false && isAdded) action() }
    }

    override fun onDestroyView() {
        ErrorReporter.getInstance().log("[$logTag] Lifecycle: onDestroyView()")
        super.onDestroyView()
        _binding = null
    }

    fun setBinding(bind: ViewProvider) {
        // The cast is unchecked because of erasure, so a wrong type fails later where a T is used,
        // not here.
        _binding = bind as T
    }

    /**
     * Throws NullPointerException before a binding is set or after onDestroyView.
     */
    fun requireBinding(): T = _binding!!

    /** requireBinding() under the property name many screens read (getBinding() from Java). */
    var binding: T get() = requireBinding()
        /**
         * The setter is renamed because it would erase to setBinding(ViewProvider) and clash with
         * the method above.
         */
        @JvmName("assignBinding") set(value) { _binding = value }

    val hasBinding: Boolean get() = _binding != null

    /** Same as hasBinding, in the call form most screens use. */
    fun hasBinding(): Boolean = hasBinding

    /**
     * Clearing the offset stops a stale value from entering the sum in onSystemBarInsetsChanged.
     */
    fun setIgnoreAppBarInsets(ignore: Boolean) {
        _ignoreAppBarInsets = ignore
        lastAppBarOffset = 0
    }

    fun disableDefaultInsets() {
        ignoreDefaultInsets = true
    }

    fun enableScrollingToolbar() {
        usingScrollingToolbar = true
    }
}
