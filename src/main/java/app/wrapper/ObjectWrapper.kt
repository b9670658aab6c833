/*
 * Wraps a single untyped target object and implements many unrelated callback interfaces. Each
 * method casts target to the one type it expects and forwards to it, so a method used on a wrapper
 * built around a different type throws ClassCastException. The secondary constructors choose the
 * target: nothing, a new task object, a copy-on-write list, a main-looper Handler, or a
 * corruption-handling lambda. The methods cover encyclopedia search filtering, window-inset
 * storage, multi-select deletion of saved builds, WebView provider adapters, remapping of app set
 * ID task failures, and session start bookkeeping for a tracker. The z and p0 action-mode
 * callbacks form a pair: z hides the bottom bar and locks paging, and p0 restores both.
 */
package app.wrapper

import U.o0_2
import U.s_2

import V.p_2

import X0.o_2

import app.ui4.IndexListener

import app.ui.binding.ChampionTabbedBinding
import app.ui.binding.EncyclopediaBinding

import toolbar.setupToolbar

import c5.P_2
import c5.Z0_2
import c5.f0_2
import c5.q1_2
import c5.r0_2
import c5.w0_2

import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.AdvancedChampionsView
import com.dormetec.fenteria.view.HorizontalScrollViewCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.measurement.internal.zzjh
import com.google.android.material.appbar.CollapsingToolbarLayout

import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView

import androidx.datastore.core.CorruptionException
import androidx.viewpager2.widget.ViewPager2

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.Lambda

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import p.P0_2

public final class ObjectWrapper(public var target: Any?) : p_2, n.a_2, f5.b_2, o_2, IndexListener, q1_2, P_2, b9.a_2, com.google.android.gms.common.internal.b_2, c0.a_2, P0_2, f5.f_2, s_2, j4.o_2 {

  /**
   * Leaves target null, so any method that casts it will throw.
   */
  public constructor() : this(target = null)
  
  /**
   * The target depends on kind: 22 gives a new f5.p_2, 24 gives an empty CopyOnWriteArrayList, and
   * any other value, for example 5, gives a Handler on the main looper.
   */
  public constructor(kind: Int) : this(
    when (kind) {
      22 -> f5.p_2()
      24 -> CopyOnWriteArrayList<Any?>()
      else -> {
        // Main-looper handler, built through reflection below API 28
        val mainLooper = Looper.getMainLooper()
        if (Build.VERSION.SDK_INT >= 28) {
          M.a_2.a(mainLooper)
        } else {
          // Below API 28 the three-argument Handler constructor is reached by reflection, with no
          // callback and true as the boolean argument.
          try {
            Handler::class.java
              .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
              .newInstance(mainLooper, null, true)
          } catch (e: InvocationTargetException) {
            // The wrapped cause is unwrapped so that callers see the constructor's own failure:
            // unchecked exceptions and errors are rethrown unchanged, and checked ones are
            // wrapped.
            val cause = e.cause
            if (cause is RuntimeException) throw cause
            if (cause is Error) throw cause
            throw RuntimeException(cause)
          } catch (e: ReflectiveOperationException) {
            // If the constructor cannot be reached at all, this logs a warning and falls back to a
            // plain Handler, which drops the boolean flag.
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            Handler(mainLooper)
          }
        }
      }
    }
  )
  
  /**
   * Stores the lambda as target, and c invokes it later.
   */
  public constructor(produceNewData: (CorruptionException) -> Any?) : this(target = produceNewData as Lambda<*>)
  
  public fun findKotlinClass(classId: B8.b_2, jvmMetadataVersion: A8.f_2): k1.e_2? {
    // Builds a binary class name by turning nested-name dots into '$'. For example, package a.b
    // with class Outer.Inner gives a.b.Outer$Inner, and the package prefix is skipped when
    // packageFqName.d() is true. Target must be a ClassLoader, and the method returns null if
    // either lookup step yields null.
    val fqName: String = classId.b.b().replace('.', '$')
    val packageFqName: B8.c_2 = classId.a
    val kotlinClassFqName = if (packageFqName.d()) fqName else packageFqName.toString() + "." + fqName
    val kotlinClass = Q9.b_2.F(target as ClassLoader, kotlinClassFqName)
    if (kotlinClass != null) {
      val reflectKotlinClass = S4.a_2.h(kotlinClass)
      if (reflectKotlinClass != null) {
        return k1.e_2(reflectKotlinClass, 22)
      }
    }
    return null
  }
  
  public override fun l(newText: String): Boolean {
    val fragment = target as EncyclopediaFragment
    // Without a binding, the method consumes the event and does nothing else.
    if (!fragment.hasBinding()) return true
    val adapter = fragment.allItemAdapter
    val query = adapter.query
    // Filters are re-run only when the text differs from the current query, ignoring case. The
    // query is stored lowercased with Locale.US so the result does not depend on the device
    // locale.
    if (query == null || !query.equals(newText, ignoreCase = true)) {
      adapter.query = newText.lowercase(Locale.US)
      adapter.applyFilters()
    }
    (fragment.requireBinding() as EncyclopediaBinding).recyclerView.i0(0)
    return true
  }
  
  public override fun j0(view: View, insets: o0_2): o0_2 {
    val abl = target as CollapsingToolbarLayout
    val win = abl.fitsSystemWindows
    // h0 holds the insets only when fitsSystemWindows is set, and null otherwise. A layout is
    // requested only when that stored value actually changes.
    if (abl.h0 != if (win) insets else null) {
      abl.h0 = if (win) insets else null
      abl.requestLayout()
    }
    return insets.a.c()
  }
  
  public override fun e(type: Any?): Iterable<Any?>? {
    // Maps each supertype to its class descriptor and passes it through target's f, keeping the
    // original when f returns null. Supertypes without a class descriptor become null and are
    // dropped by filterNotNull.
    return (type as d8.e_2).J().m().map map@{ superType ->
      val declarationDescriptor = superType.C().l()
      var possiblyBuiltinsRelatedClassDescriptor = (declarationDescriptor?.a() as? d8.e_2)
      if (possiblyBuiltinsRelatedClassDescriptor != null) {
        possiblyBuiltinsRelatedClassDescriptor = (target as kotlin.reflect.jvm.internal.impl.builtins.jvm.c_2).f(possiblyBuiltinsRelatedClassDescriptor) ?: possiblyBuiltinsRelatedClassDescriptor
      }
      possiblyBuiltinsRelatedClassDescriptor ?: return@map null
    }.filterNotNull()
  }
  
  @Suppress("UNCHECKED_CAST")
  public override fun c(ex: CorruptionException): Any? {
    return (target as (CorruptionException) -> Any?)(ex)
  }
  
  /**
   * Sets the horizontal scroll view's scroll X directly to the reported position.
   */
  public override fun onPositionChanged(position: Int) {
    ((target as AdvancedChampionsView).views.scrollView as HorizontalScrollViewCompat).setScrollX(position)
  }
  
  public override fun then(task: f5.h_2): Any? {
    var result = task
    // Successful and cancelled tasks pass through unchanged. Failures that are not ApiException,
    // or that carry any other status code, also return the original task.
    if (!task.h()) {
      val isCancelled = (task as f5.p_2).d
      if (!isCancelled) {
        val exception: Exception? = task.e()
        if (exception is ApiException) {
          val statusCode = exception.c.c
          when (statusCode) {
            // Status codes 43001, 43002, 43003 and 17 replace the task with the one from the
            // client's a().
            43001, 43002, 43003, 17 -> result = ((target as F1_2).s as com.google.android.gms.internal.appset.b_2).a()
            43000 -> {
              val ex = Exception("Failed to get app set ID due to an internal error. Please try again later.")
              val tcs: f5.p_2 = f5.p_2()
              tcs.j(ex)
              result = tcs
            }
            // Returning here has the same effect as assigning result; each branch for 43000 and 15
            // hands back a new failed task with its own message.
            15 -> {
              val ex = Exception("The operation to get app set ID timed out. Please try again later.")
              val tcs: f5.p_2 = f5.p_2()
              tcs.j(ex)
              return tcs
            }
          }
        }
      }
    }
    return result
  }
  
  public override fun onConnected(bundle: Bundle?) {
    val dataClient = target as M4.g_2
    dataClient.z()
  }
  
  public override fun onConnectionSuspended(cause: Int) {
    val dataClient = target as M4.g_2
    dataClient.onConnectionSuspended(cause)
  }
  
  public override fun f(url: String?, status: Int, ex: IOException?, data: ByteArray?, headers: MutableMap<String?, String?>?) {
    val client = target as com.google.android.gms.measurement.internal.b_2
    client.J(url, status, ex, data, headers)
  }
  
  /**
   * The result is ignored; only the completion source's l() is called.
   */
  public override fun g(result: Any?) {
    val taskCompletionSource = (target as V.e_2).c as f5.i_2
    taskCompletionSource.a.l()
  }
  
  public override fun getStatics(): StaticsBoundaryInterface? {
    // Both factory calls wrap the provider object through I9.b_2.e into the requested boundary
    // interface, whereas h returns the feature list unwrapped.
    return I9.b_2.e(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface
  }
  
  public override fun createWebView(webview: WebView?): WebViewProviderBoundaryInterface? {
    return I9.b_2.e(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(webview)) as WebViewProviderBoundaryInterface
  }
  
  public override fun h(): Array<String>? {
    return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
  }
  
  public override fun i() {
  }
  
  public override fun a0(mode: n.b_2, menuItem: MenuItem): Boolean {
    // Only this one menu item is handled; any other item returns false so that other handlers can
    // take it.
    if (menuItem.itemId == 2131362311) {
      val fragment = target as MyBuildsFragment
      val selected = fragment.adapter.builds.filter { fragment.adapter.selectedIds.contains(it.id) }
      if (selected.isNotEmpty()) {
        val adapter = fragment.adapter
        val selectedIds = selected.map { it.id }.toSet()
        // The adapter drops the selected builds and rebuilds its items before the database delete
        // is requested. mode.a() below runs even when nothing was selected.
        adapter.builds = adapter.builds.filter { !selectedIds.contains(it.id) }
        adapter.rebuildItems()
        fragment.customUserDataDbHelper.deleteEntries(selected, V1.w0_2(selected, 0))
      }
      mode.a()
      return true
    }
    return false
  }
  
  public override fun a(name: String?, info: String?, extras: Bundle?): Unit {
    // A non-empty name is rejected. A null or empty name logs an "_err" event with the given
    // extras at the current time.
    if (!TextUtils.isEmpty(name)) {
      throw IllegalStateException("Unexpected call on client side")
    }
    (target as w0_2).n2("auto", "_err", extras, true, true, System.currentTimeMillis())
  }
  
  public fun maybeStartSession(): Unit {
    val tracker = target as Z0_2
    tracker.U1()
    val sessionState = tracker.S1()
    // When Z1 reports true for the current time, the Q flag is set. A session starts at once only
    // if the process importance is 100, the foreground level.
    if (sessionState.Z1(System.currentTimeMillis())) {
      tracker.S1().Q.a(true)
      val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
      ActivityManager.getMyMemoryState(runningAppProcessInfo)
      if (runningAppProcessInfo.importance == 100) {
        tracker.zzj().R.d("Detected application was in foreground")
        startNewSession(System.currentTimeMillis())
      }
    }
  }
  
  public fun resumeSession(timestamp: Long, isFirstLogged: Boolean): Unit {
    val tracker = target as Z0_2
    tracker.U1()
    tracker.b2()
    // The Q flag set here, or left set by an earlier call, makes this call start a new session
    // after U is updated to the timestamp.
    if (tracker.S1().Z1(timestamp)) {
      tracker.S1().Q.a(true)
      (tracker.c as f0_2).j().d2()
    }
    tracker.S1().U.d(timestamp)
    if (tracker.S1().Q.b()) {
      startNewSession(timestamp)
    }
  }
  
  public fun startNewSession(timestamp: Long): Unit {
    val tracker = target as Z0_2
    tracker.U1()
    val service = tracker.c as f0_2
    // Nothing is recorded while service.e() is false.
    if (!service.e()) return
    tracker.S1().U.d(timestamp)
    val elapsedRealtime = SystemClock.elapsedRealtime()
    tracker.zzj().R.b(elapsedRealtime, "Session started, time")
    // The session id is the timestamp in whole seconds; for example, 12_345_678 ms gives 12_345.
    val sessionId = timestamp / 1000L
    tracker.V1().c2(timestamp, sessionId, "auto", "_sid")
    tracker.S1().V.d(sessionId)
    // The Q flag is cleared so that resumeSession does not start a second session for the same
    // pending request.
    tracker.S1().Q.a(false)
    val bundle = Bundle()
    bundle.putLong("_sid", sessionId)
    tracker.V1().b2(timestamp, bundle, "auto", "_s")
    val firstReferrer = tracker.S1().a0.s()
    // The "_ssr" event is logged only when a first referrer has been stored.
    if (!TextUtils.isEmpty(firstReferrer)) {
      val referrerBundle = Bundle()
      referrerBundle.putString("_ffr", firstReferrer)
      tracker.V1().b2(timestamp, referrerBundle, "auto", "_ssr")
    }
  }
  
  public override fun q(query: String): Boolean {
    // Submitting a query does nothing extra, because l already filters as text changes.
    return true
  }
  
  public override fun z(mode: n.b_2, menu: o.k_2): Boolean {
    val fragment = target as MyBuildsFragment
    // If fragment.S() is false, the mode is refused before any UI changes.
    if (!fragment.S()) return false
    mode.d().inflate(2131689476, menu)
    (fragment.w() as MainActivity).getBottomBar().visibility = 8
    val tabbedFragment = fragment.G() as ChampionTabbedFragment
    tabbedFragment.onActionModeStarted()
    (tabbedFragment.requireBinding() as ChampionTabbedBinding).viewPager.isUserInputEnabled = false
    val header = tabbedFragment.championBuilds!!
    setupToolbar(tabbedFragment, header.toolbar, true)
    return true
  }
  
  public override fun d(mode: n.b_2?, menu: o.k_2): Boolean {
    return false
  }
  
  public override fun b(view: View): Boolean {
    // Targets the page before the view's current one, so 3 becomes 2. The move happens only when
    // the target pager's V_3 is set, but true is returned either way.
    val newPage = (view as ViewPager2).currentItem - 1
    val x = (target as j1.i_2).x as ViewPager2
    if (x.V_3) x.d(newPage, true)
    return true
  }
  
  public override fun p0(mode: n.b_2): Unit {
    val fragment = target as MyBuildsFragment
    // Teardown is skipped if the fragment fails S() or has no binding.
    if (!fragment.S() || !fragment.hasBinding()) return
    fragment.preferences = null
    val adapter = fragment.adapter
    adapter.selectedIds.clear()
    adapter.rebuildItems()
    adapter.selectionMode = false
    (fragment.w() as MainActivity).getBottomBar().visibility = 0
    val tabbedFragment = fragment.G() as ChampionTabbedFragment
    tabbedFragment.onActionModeFinished()
    (tabbedFragment.requireBinding() as ChampionTabbedBinding).viewPager.isUserInputEnabled = true
    val header = tabbedFragment.championBuilds!!
    setupToolbar(tabbedFragment, header.toolbar, true, scrollTo = 21)
    (tabbedFragment.requireBinding() as ChampionTabbedBinding).root.post(V1.x_2(tabbedFragment, 0))
  }
  
  public override fun j(listener: E2.c_2): Unit {
    listener.j((target as WindowManager).defaultDisplay)
  }
  
  public companion object {
    public fun ofString(value: String): ObjectWrapper {
      // Only a one-character string is mapped through r0_2.e on its character. An empty or longer
      // string, such as "ab", yields UNINITIALIZED.
      val state = if (!TextUtils.isEmpty(value) && value.length <= 1) r0_2.e(value[0]) else zzjh.UNINITIALIZED
      return ObjectWrapper(state)
    }
  }
  
}
