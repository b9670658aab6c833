/*
 * Adapts one stored object, `target`, to many unrelated callback, listener and visitor interfaces,
 * so that each instance acts as whichever listener its target suits. Every method that uses the
 * target casts it to the one type it needs. Examples are Resources for track labels, a
 * CountDownLatch for task completion, an ArrayList for collecting elements and a
 * DeclarationContainer for reflection references. A call on an instance built with a different
 * target fails at the cast, so the constructor used decides which methods may be called. Among the
 * methods here, only setCrashlyticsCore replaces the target after construction.
 */
package app.bridge

import analytics.AnalyticsEventListener

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.V_2
import androidx.viewpager2.widget.ViewPager2

import breadcrumbs.BreadcrumbProvider

import championfilter.NameFilter

import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.view.AdvancedChampionsView
import com.dormetec.fenteria.view.HorizontalScrollViewCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.c_2
import com.google.android.gms.common.internal.d_2
import com.google.android.gms.common.internal.f_2
import com.google.android.gms.internal.measurement.zzs
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.internal.common.a_2

import crashreport.BreadcrumbSink
import crashreport.BreadcrumbTask
import crashreport.CrashReportCore

import descriptorimpl.ClassNode
import descriptorimpl.ConstructorNode
import descriptorimpl.FunctionTypeNode
import descriptorimpl.PackageFragmentNode
import descriptorimpl.PropertyAccessorNode
import descriptorimpl.PropertyNode
import descriptorimpl.TypeAliasNode
import descriptorimpl.TypeArgumentNode
import descriptorimpl.TypeParameterNode
import descriptorimpl.TypeProjectionNode
import descriptorimpl.ValueParameterNode
import descriptorimpl.ValueParameterTypeNode

import descriptors.DescriptorVisitor
import descriptors.FunctionNode

import fileshare.StreamWriter

import gmsclient.ConnectionFailureHandler

import logging.LoggerProvider

import measurement.LogChannel
import measurement.MeasurementLogger
import measurement.MeasurementRuntime
import measurement.MeasurementService

import media.TrackFormat

import mediautil.DeviceInfo

import offsets.OffsetListener

import pager.PagerAccessibilityProvider

import recycler.AdapterHolder

import reflection.DeclarationContainer
import reflection.FunctionRef
import reflection.MutablePropertyRef0
import reflection.MutablePropertyRef1
import reflection.MutablePropertyRef2
import reflection.PropertyRef0
import reflection.PropertyRef1
import reflection.PropertyRef2

import scrolling.ScrollPositionListener

import taskutil.TaskUtils

import tasks.CancelListener
import tasks.FailureListener
import tasks.PendingTask
import tasks.PendingTaskImpl
import tasks.SuccessListener
import tasks.TaskContinuation

import threading.ThreadGuard

import viewsupport.InsetsListener
import viewsupport.WindowInsetsWrapper

import widget.QueryTextListener

import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

import org.json.JSONException
import org.json.JSONObject

class CallbackAdapter : ViewCommand, QueryTextListener, V_2, DescriptorVisitor, ScrollPositionListener, d_2, c_2,
    SuccessListener, FailureListener, CancelListener, OffsetListener, InsetsListener, AnalyticsEventListener,
    BreadcrumbProvider, TaskContinuation {

    /**
     * Holds the wrapped object. It stays null after the no-argument constructor, and then every
     * cast to a non-null type throws; only recordAnalyticsBreadcrumb casts to a nullable type and
     * tolerates that.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Starts with an empty ArrayList of the given initial capacity, which is the target that add
     * and addSpread expect.
     */
    constructor(capacity: Int) {
        this.target = ArrayList<Any?>(capacity)
    }

    /**
     * Wraps the container that createDescriptor and createPropertyAccessor pass to every
     * reflection reference they build.
     */
    constructor(container: DeclarationContainer) {
        this.target = container
    }

    // The kind selects which backing object this adapter wraps.
    constructor(kind: Int, flag: Boolean) {
        // Kind 9 gives an empty LinkedList and kind 16 gives a latch with count 1 for the task
        // callbacks. Any other kind gives a node provider built around this adapter itself, not
        // around a separate target.
        this.target = when (kind) {
            9    -> LinkedList<Any?>()
            16   -> CountDownLatch(1)
            else ->
                if (Build.VERSION.SDK_INT >= 26) {
                    // From API 26 the V26 provider is chosen; on older versions the legacy
                    // provider is chosen.
                    NodeProviderV26(this)
                } else {
                    NodeProviderLegacy(this)
                }
        }
    }

    /**
     * Leaves target null until setCrashlyticsCore or a direct assignment sets it.
     */
    constructor()

    companion object {
        // Obtains a non-hierarchical collection info, with the third argument fixed to false, and
        // wraps it as the target of a new adapter.
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): CallbackAdapter {
            return CallbackAdapter(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        // Copies every bundle key into a parameters object and pairs it with the name. For
        // example, name buy and a bundle holding item=5 give name buy with parameters {item: 5}.
        @JvmStatic
        fun bundleToJson(bundle: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            // JSONObject.put with a null value removes the mapping instead of storing it, so a
            // null name leaves the event without a name key.
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }

    /**
     * Function types produce no reference; this method returns null for any descriptor.
     */
    override fun visitFunctionType(descriptor: FunctionTypeNode, data: Any?): Any? {
        return null
    }

    /**
     * The accessor is handed to createDescriptor, so it is referenced through a FunctionRef in the
     * same way as a plain function.
     */
    override fun visitPropertyAccessor(descriptor: PropertyAccessorNode, data: Any?): Any? {
        return createDescriptor(descriptor, data)
    }

    /**
     * Joins the language display name and the role-flag text with joinNonEmpty. When both are
     * empty, it falls back to format.label, and then to an empty string. It needs a Resources
     * target because the joining and flag strings come from it.
     */
    fun getTrackLabel(format: TrackFormat): String {
        val language = format.language
        val empty = TextUtils.isEmpty(language)
        val fallback = ""
        var displayName: String
        // A missing language, or the tag und, contributes no language part.
        if (!empty && "und" != language) {
            val sdkInt = DeviceInfo.sdkInt
            // From API 21 the value is parsed as a language tag; older versions pass it whole to
            // the Locale constructor as the language.
            val locale = if (sdkInt >= 21) Locale.forLanguageTag(language) else Locale(language)
            val displayLocale: Locale
            // The name is rendered for the display-category locale from API 24 and for the plain
            // default locale before that. For example, fr under an English display locale gives
            // French.
            if (sdkInt >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                displayLocale = Locale.getDefault()
            }
            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Capitalise the first code point of the language name.
                    val offset = displayName.offsetByCodePoints(0, 1)
                    // offsetByCodePoints keeps a surrogate pair together, so only the first whole
                    // character is upper-cased; for example, français becomes Français.
                    displayName = displayName.substring(0, offset).uppercase(displayLocale) +
                            displayName.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        var label = joinNonEmpty(displayName, getFlagsLabel(format))
        if (TextUtils.isEmpty(label)) {
            // Used only when neither the language nor the flags produced any text.
            val formatLabel = format.label
            label = if (!TextUtils.isEmpty(formatLabel)) formatLabel else fallback
        }
        return label
    }

    override fun visitTypeAlias(descriptor: TypeAliasNode, data: Any?): Any? {
        return null
    }

    /**
     * Adds one resource string for each set role bit, tested in the fixed order 2, 4, 8 and then
     * the 0x440 mask, so the strings always appear in that order. For example, roleFlags 6 yields
     * the strings for bits 2 and 4.
     */
    fun getFlagsLabel(format: TrackFormat): String {
        val roleFlags = format.roleFlags
        val resources = target as Resources
        var label: String
        if ((roleFlags and 2) != 0) {
            label = resources.getString(2132017553)
        } else {
            label = ""
        }
        if ((roleFlags and 4) != 0) {
            label = joinNonEmpty(label, resources.getString(2132017556))
        }
        if ((roleFlags and 8) != 0) {
            label = joinNonEmpty(label, resources.getString(2132017555))
        }
        // The 0x440 mask tests two bits at once, so one or both of them being set adds the same
        // string only once.
        return if ((roleFlags and 0x440) != 0) joinNonEmpty(label, resources.getString(2132017554)) else label
    }

    /**
     * Returns null for every position, as does getPageAt below.
     */
    fun getPageForPosition(position: Int): NodeInfo? {
        return null
    }

    fun getPageAt(position: Int): NodeInfo? {
        return null
    }

    /**
     * Skips empty parts and folds the remaining ones left to right through a two-argument format
     * string. For example, parts a, empty, b and c give format(format(a, b), c). No parts, or only
     * empty ones, give an empty string.
     */
    fun joinNonEmpty(vararg parts: String): String {
        var joined = ""
        for (part in parts) {
            if (part.length > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = part
                } else {
                    // The first non-empty part is kept as-is; each later non-empty part is
                    // combined with the text built so far.
                    joined = (target as Resources).getString(2132017549, joined, part)
                }
            }
        }
        return joined
    }

    /**
     * Writes the writer's output to cacheDir/fileprovider/fileName and returns a content URI under
     * the authority packageName.fileprovider. That authority must match a FileProvider entry whose
     * paths cover this folder, or getUriForFile throws. The target must be an Application.
     */
    fun writeToCacheUri(fileName: String, writer: StreamWriter): Uri {
        val context: Context = target as Application
        val file = File(context.cacheDir, "fileprovider/$fileName")
        // A directory at the target path is deleted first so that a regular file can be opened
        // there.
        if (file.isDirectory()) {
            file.delete()
        }
        // Creates any missing parent folders, which a fileName such as a/b.txt needs.
        file.getParentFile()?.mkdirs()
        // use closes the stream even when writeTo throws, and the exception still reaches the
        // caller.
        file.outputStream().use {
            writer.writeTo(it)
        }
        return FileProvider.getUriForFile(context, context.applicationContext.packageName + ".fileprovider", file)
    }

    fun onActivityResultCode(i: Int, i2: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Maps the level's ordinal to a channel of the service's logger: 0 goes to debug, 1 to error,
     * 4 to warn, 3 to verbose and any other ordinal to info. For 1 and 4, internal is checked
     * first, so internal true selects the internal channel whatever reported is; otherwise
     * reported false selects the unreported channel.
     */
    fun logEvent(level: zzs, message: String?, args: List<*>, internal: Boolean, reported: Boolean) {
        val provider: LoggerProvider = target as MeasurementService
        val channel: LogChannel
        when (level.ordinal) {
            0    -> channel = provider.logger().debug
            1    -> {
                if (internal) {
                    channel = provider.logger().errorInternal
                } else if (!reported) {
                    channel = provider.logger().errorUnreported
                } else {
                    channel = provider.logger().error
                }
            }
            4    -> {
                if (internal) {
                    channel = provider.logger().warnInternal
                } else if (!reported) {
                    channel = provider.logger().warnUnreported
                } else {
                    channel = provider.logger().warn
                }
            }
            3    -> channel = provider.logger().verbose
            else -> channel = provider.logger().info
        }
        // One to three arguments are passed individually, with the message placed where each
        // channel method expects it. An empty list, or more than three arguments, logs the message
        // alone.
        when (args.size) {
            1    -> channel.logWithArg(args[0], message)
            2    -> channel.logWithTwoArgs(args[0], message, args[1])
            3    -> channel.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> channel.logMessage(message)
        }
    }

    /**
     * Gets the runtime for the Service target with both other arguments null, and makes sure its
     * logger is initialised before returning it.
     */
    fun getServiceLogger(): MeasurementLogger {
        val logger = MeasurementRuntime.getInstance(target as Service, null, null).logger
        MeasurementRuntime.ensureInitialized(logger)
        return logger
    }

    /**
     * When result.r is 0, asks the client for the remote service with its own scopes. Otherwise it
     * passes the result to onConnectionFailed of whatever f_2.zzc returns, but only when that is
     * not null.
     */
    override fun a(result: ConnectionResult) {
        val succeeded = result.r == 0
        val client = target as f_2
        if (succeeded) {
            client.getRemoteService(null, client.getScopes())
            return
        }
        if (f_2.zzc(client) != null) {
            f_2.zzc(client).onConnectionFailed(result)
        }
    }

    /**
     * Requests the page one past the current item of the view passed in, not of the provider's
     * pager. For example, current item 2 requests item 3, and only when viewPager.V_3 is true. The
     * method reports the action as handled either way.
     */
    override fun perform(view: View): Boolean {
        val item = (view as ViewPager2).currentItem + 1
        val viewPager = (target as PagerAccessibilityProvider).viewPager as ViewPager2
        if (viewPager.V_3) {
            viewPager.d(item, true)
        }
        return true
    }

    override fun visitClassDescriptor(descriptor: ClassNode, data: Any?): Any? {
        return null
    }

    override fun visitTypeParameter(descriptor: TypeParameterNode, data: Any?): Any? {
        return null
    }

    override fun visitValueParameter(descriptor: ValueParameterNode, data: Any?): Any? {
        return createDescriptor(descriptor, data)
    }

    /**
     * Forwards both ints unchanged to the held adapter's l. A null adapter turns the call into a
     * no-op, as in h, m and u.
     */
    override fun f(first: Int, second: Int) {
        val adapter = (target as AdapterHolder).adapter
        adapter?.l(first, second)
    }

    /**
     * onSuccess, onFailure and onCanceled each count the latch down once. With the count of 1 set
     * by kind 16, the first completion of any kind releases waiters, and further countDown calls
     * at zero have no effect.
     */
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun h(first: Int, second: Int) {
        val adapter = (target as AdapterHolder).adapter
        adapter?.o(first, second)
    }

    override fun visitConstructor(descriptor: ConstructorNode, data: Any?): Any? {
        return null
    }

    override fun visitTypeArgument(descriptor: TypeArgumentNode, data: Any?): Any? {
        return null
    }

    /**
     * Stores the insets on the app bar only when it fits system windows, and null otherwise. The
     * app bar is updated only when Objects.equals sees a change, so repeated equal insets skip the
     * relayout. The incoming insets are returned unchanged in every case.
     */
    override fun applyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val appBarLayout = target as AppBarLayout
        val appliedInsets: WindowInsetsWrapper?
        if (appBarLayout.fitsSystemWindows) {
            appliedInsets = insets
        } else {
            appliedInsets = null
        }
        if (!Objects.equals(appBarLayout.K, appliedInsets)) {
            appBarLayout.K = appliedInsets
            // Drawing is switched on only when c0 is set and the top inset is greater than zero.
            appBarLayout.setWillNotDraw(!(appBarLayout.c0 != null && appBarLayout.getTopInset() > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    override fun visitPackageFragment(descriptor: PackageFragmentNode, data: Any?): Any? {
        return null
    }

    /**
     * Replaces the model's filters with a single NameFilter for the new text, then refreshes the
     * list. Without a model, nothing happens. Returning false leaves the event to default
     * handling.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        val listModel = (target as ChampionTabbedFragment).championListModel
        if (listModel != null) {
            val filter = NameFilter(newText)
            // The main-thread check runs before the model's filters are read and again before they
            // are replaced.
            ThreadGuard.ensureMainThread()
            val filters = listOf(filter)
            ThreadGuard.ensureMainThread()
            filters.equals(listModel.championFilters)
            listModel.championFilters = filters
            listModel.refresh()
        }
        return false
    }

    override fun m(first: Int, second: Int) {
        val adapter = (target as AdapterHolder).adapter
        adapter?.p(first, second)
    }

    // Picks the property reference type from the receiver count and mutability.
    override fun createPropertyAccessor(descriptor: PropertyNode, data: Any?): Any? {
        // Gives 0, 1 or 2 receivers. For example, an extension var declared inside a class has
        // both receivers and maps to MutablePropertyRef2, while a top-level val maps to
        // PropertyRef0.
        val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
                (if (descriptor.extensionReceiver != null) 1 else 0)
        val mutable = descriptor.isVar
        val container = target as DeclarationContainer
        if (mutable) {
            if (receiverCount == 0) {
                return MutablePropertyRef0(container, descriptor)
            }
            if (receiverCount == 1) {
                return MutablePropertyRef1(container, descriptor)
            }
            if (receiverCount == 2) {
                return MutablePropertyRef2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return PropertyRef0(container, descriptor)
            }
            if (receiverCount == 1) {
                return PropertyRef1(container, descriptor)
            }
            if (receiverCount == 2) {
                return PropertyRef2(container, descriptor)
            }
        }
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    /**
     * With null settings, it logs a warning and returns a task built by TaskUtils.forResult with a
     * null result. Otherwise it passes the task from a_2.a and the task from the controller's m.g
     * call to TaskUtils.whenAll and returns that task. The target must be a CrashReportCore.
     */
    override fun then(settings: Any?): PendingTaskImpl {
        val task: PendingTaskImpl
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = TaskUtils.forResult(null)
        } else {
            val core = target as CrashReportCore
            val controllerTask = a_2.a(core.controller)
            val controller = core.controller
            task = TaskUtils.whenAll(Arrays.asList<PendingTask>(controllerTask, controller.m.g(null, controller.e.a)))
        }
        return task
    }

    /**
     * Forwards the result unchanged to the handler held as target.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        (target as ConnectionFailureHandler).onConnectionFailed(result)
    }

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun visitValueParameterType(descriptor: ValueParameterTypeNode, data: Any?): Any? {
        return null
    }

    /**
     * Serialises the event with bundleToJson and prefixes it with $A$:. It then submits a
     * BreadcrumbTask to the session log's disk-write worker, carrying the milliseconds elapsed
     * since the session start; for example, a start of 1000 and a current time of 4500 give 3500.
     * A null target skips the event, and a JSONException is logged rather than thrown.
     */
    override fun recordAnalyticsBreadcrumb(bundle: Bundle, name: String?) {
        val sink = target as BreadcrumbSink?
        if (sink != null) {
            try {
                val breadcrumb = "\$A\$:" + bundleToJson(bundle, name)
                val sessionLog = sink.sessionLog
                val offsetMillis = System.currentTimeMillis() - sessionLog.startTimeMillis
                sessionLog.workers.diskWriteWorker.submit(BreadcrumbTask(sessionLog, offsetMillis, breadcrumb, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Replaces whatever the target held, so later breadcrumbs go to this sink.
     */
    override fun setCrashlyticsCore(handler: BreadcrumbSink) {
        this.target = handler
    }

    override fun u(first: Int, second: Int, payload: Any?) {
        val adapter = (target as AdapterHolder).adapter
        adapter?.n(first, second, payload)
    }

    /**
     * Copies the horizontal offset unchanged onto the held view's scroll view, so both share the
     * same scrollX.
     */
    override fun onScrollChanged(scrollX: Int) {
        ((target as AdvancedChampionsView).binding.scrollView as HorizontalScrollViewCompat).scrollX = scrollX
    }

    /**
     * Every FunctionNode, of whatever kind, becomes a FunctionRef over the target container;
     * several visit methods share this path.
     */
    override fun createDescriptor(descriptor: FunctionNode, data: Any?): Any? {
        return FunctionRef(target as DeclarationContainer, descriptor)
    }

    /**
     * Needs an ArrayList target, either from the capacity constructor or passed in directly.
     */
    fun add(element: Any?) {
        (target as ArrayList<Any?>).add(element)
    }

    // Appends every element of an array, collection, iterable or iterator.
    fun addSpread(container: Any?) {
        if (container == null) {
            return
        }
        val list = target as ArrayList<Any?>
        // Arrays reserve room once before copying, and an empty array adds nothing.
        if (container is Array<*>) {
            if (container.size > 0) {
                list.ensureCapacity(list.size + container.size)
                Collections.addAll(list, *container)
            }
        } else if (container is Collection<*>) {
            list.addAll(container)
        } else if (container is Iterable<*>) {
            for (element in container) {
                list.add(element)
            }
        } else {
            // Any other value, such as a map or a string, is neither iterable nor an iterator, so
            // it throws.
            if (container !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass.toString())
            }
            // The iterator is drained, so the caller cannot read its elements again afterwards.
            while (container.hasNext()) {
                list.add(container.next())
            }
        }
    }

    /**
     * Type projections share the FunctionRef path of createDescriptor.
     */
    override fun visitTypeProjection(descriptor: TypeProjectionNode, data: Any?): Any? {
        return createDescriptor(descriptor, data)
    }
}
