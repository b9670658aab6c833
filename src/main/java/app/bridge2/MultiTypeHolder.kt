/*
 * Wraps one payload object behind many unrelated listener and callback interfaces, and the integer
 * kind set at construction tells which role the holder plays. Each constructor sets kind and
 * payload together. Most methods cast payload to the type their role expects and delegate to it,
 * so a call whose role does not match the stored payload throws ClassCastException. onTextChanged,
 * onTextSubmitted and toString also branch on kind. The real logic sits in rope balancing,
 * search-text handling, window insets, web messages and ad-signal reporting, while the
 * descriptor-builder setters return the holder unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge2

import adapters.HolderCallback

import adsconfig.AdsFlags

import adslog.AdLog

import adsruntime.AdsServices

import android.app.Activity
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView

import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver

import annotations.AnnotationSet

import billing.BillingOutcome
import billing.PurchasesOutcome

import app.ui.binding.AramBuildsBinding

import boundary.BoundaryCasts

import bytes.ByteSequence
import bytes.RopeBytes

import com.android.billingclient.api.ProxyBillingActivityV2
import com.dormetec.fenteria.aram_builds.AramBuildsFragment
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.google.android.datatransport.Priority
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.ads.zzbcn
import com.google.android.gms.internal.ads.zzgee
import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.internal.play_billing.P_2

import coordinator.ChildLayoutParams

import deferreds.DeferredResultImpl

import delegates.PropertyDelegate

import descriptors.DescriptorCopyBuilder
import descriptors.FunctionDeclaration
import descriptors.OwnerDescriptor
import descriptors.VisibilityRef

import errors.ErrorFunction

import fonts.FontCallback

import helpers.PeerFactory
import helpers.SignalGenerator
import helpers.WebViewInitResult

import inject.LazyProvider

import interaction.ViewListener

import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.util.Arrays
import java.util.Objects
import java.util.Stack
import java.util.concurrent.locks.Lock

import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality

import legacy.LegacyViewHelper

import locks.LockHandle

import names.DeclarationName

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import profiles.InstallResultCallback

import properties.PropertyInfo

import providers.ProviderQuery

import reporting.SignalReporter

import results.ActivityResultHandler

import scheduling.ScheduleResultCallback

import search.SearchState

import sessions.SessionRecord

import substitution.Substitution

import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent

import transportimpl.EventTransportFactoryImpl

import types.TypeReference

import ui.ViewStateCallback

import viewsupport.ContentInfoSource
import viewsupport.InsetsCompat
import viewsupport.InsetsListener
import viewsupport.ModernViewHelper
import viewsupport.ViewCompatState

import viewtools.ViewAction

import webmessages.MessageData
import webmessages.MessageListener

import webports.MessagePortImpl

import widgets.QueryTextListener

/**
 * A generic wrapper that can hold any object and implements many interfaces.
 * Use the ID to differentiate functionality
 */
open class MultiTypeHolder :
    WebMessageListenerBoundaryInterface,
    FontCallback,
    QueryTextListener,
    InstallResultCallback,
    zzgee,
    ActivityResultHandler,
    InsetsListener,
    e_2,
    ProviderQuery,
    PropertyDelegate,
    ViewListener,
    LockHandle,
    ContentInfoSource,
    DescriptorCopyBuilder
    {

    // Role selector fixed at construction; onTextChanged, onTextSubmitted and toString switch on
    // it, and the other methods assume a payload that matches it.
    @JvmField
    val kind: Int

    // The wrapped object, whose type depends on kind: a Stack for balance, an Int for the property
    // delegate, a Lock, a ContentInfo, a ContentProviderClient and so on. Only setValue changes it
    // after construction.
    @JvmField
    var payload: Any? = null

    // Leaves payload null and never reads flag. The property delegate relies on this, since
    // getValue treats a null payload as not yet initialized.
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(view: View) {
        kind = 26
        // On API 30 and above the view goes to ModernViewHelper, which also gets its view field
        // set; older releases use LegacyViewHelper. Both receive the same second argument.
        if (Build.VERSION.SDK_INT >= 30) {
            val helper = ModernViewHelper(view, 28)
            helper.view = view
            payload = helper
        } else {
            payload = LegacyViewHelper(view, 28)
        }
    }

    constructor(lock: Lock) {
        kind = 22
        payload = lock
    }

    constructor(uri: Uri, context: Context) {
        kind = 19
        // acquireUnstableContentProviderClient returns null when no provider matches the URI, so
        // query and close both tolerate a null payload.
        payload = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(info: ContentInfo) {
        kind = 24
        payload = info
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 11 starts with no payload; every other kind gets an empty Stack, which balance pops
        // and pushes as its working stack.
        payload = when (kind) {
            11 -> null
            else -> Stack<Any?>()
        }
    }

    /**
     * Pushes the pieces of [bytes] onto the stack held in [payload], merging the smaller
     * pieces on top so that the rope depth stays balanced.
     */
    fun balance(bytes: ByteSequence) {
        // A balanced sequence is a leaf for this algorithm and is pushed or merged; an unbalanced
        // one must be a RopeBytes and is split into its halves recursively, left first, so the
        // pieces reach the stack in order.
        if (bytes.isBalanced()) {
            val size = bytes.size()
            val minLengths = RopeBytes.MIN_LENGTH_BY_DEPTH
            // On a miss, binarySearch returns minus the insertion point minus one. The two steps
            // below turn that into insertion point minus one, the last depth whose minimum length
            // is at or below size. For example, -4 becomes -3 and then 2.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            // The top piece is merged only when it is shorter than the minimum length for the next
            // depth; otherwise bytes is pushed on its own at the end.
            val nextLength = minLengths[depth + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = payload as Stack<ByteSequence>
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val minLength = minLengths[depth]
                var prefix: ByteSequence = stack.pop()
                // Smaller pieces below the top are folded into prefix from the left, which keeps
                // the original byte order: each popped piece becomes the left child.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left = stack.pop()
                    prefix = RopeBytes(left, prefix)
                }
                var rope = RopeBytes(prefix, bytes)
                // Keeps absorbing lower stack entries while they are shorter than the minimum
                // length one depth above the combined rope, then pushes the result. A long enough
                // entry stops the loop.
                while (!stack.isEmpty()) {
                    val lengths = RopeBytes.MIN_LENGTH_BY_DEPTH
                    var ropeDepth = Arrays.binarySearch(lengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val limit = lengths[ropeDepth]
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeBytes(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(bytes)
        } else {
            // Any unbalanced sequence that is not a rope is rejected, because only RopeBytes
            // exposes left and right to recurse into.
            if (bytes !is RopeBytes) {
                val className = bytes.javaClass.toString()
                // Presizes the builder for the fixed message text plus the class name.
                val capacity = className.length + 49
                val message = O1_2.q(StringBuilder(capacity), "Has a new type of ByteString been created? Found ", className)
                throw IllegalArgumentException(message)
            }
            balance(bytes.left)
            balance(bytes.right)
        }
    }

    fun sendSessionEvent(event: SessionRecord?) {
        // The payload is a lazy provider, so the transport factory is only created on the first
        // send.
        val factory = (payload as LazyProvider).get() as EventTransportFactory
        val encoding = PayloadEncoding("json")
        // The transport is named "FIREBASE_APPQUALITY_SESSION", encodes events as JSON through a
        // HolderCallback wrapping this holder, and sends each event at default priority.
        val encoder = HolderCallback(this, 9)
        (factory as EventTransportFactoryImpl).createTransport("FIREBASE_APPQUALITY_SESSION", encoding, encoder)
            .send(TransportEvent(event, Priority.DEFAULT), ScheduleResultCallback(4))
    }

    fun hide(view: View) {
        if (view.parent != null) {
            // 8 is View.GONE. A detached view keeps its visibility, but the callback is notified
            // with 0 either way.
            view.visibility = 8
        }
        (payload as ViewStateCallback).onStateChanged(0)
    }

    fun completePurchases(result: BillingOutcome?, purchases: List<*>?) {
        val deferred = payload as DeferredResultImpl
        // Both arguments must be non-null; a null one throws NullPointerException before the
        // deferred result is completed.
        deferred.complete(PurchasesOutcome(result!!, purchases!!))
    }

    override fun unlock() {
        (payload as Lock).unlock()
    }

    override fun onView(view: View) {
        (payload as ViewAction).perform(view)
    }

    override fun zzb(value: Any?) {
        value as WebViewInitResult
        AdLog.debug("Initialized webview successfully for SDKCore.")
        // Success is reported and webViewReady is set only while the zzjn flag is on. With the
        // flag off, the success is just logged.
        if (AdsFlags.instance.flags.zza(zzbcn.zzjn) as Boolean) {
            (payload as SignalGenerator).apply {
                // sgi_rn carries the current retry counter, which zza increments, so success
                // reports show how many retries came before.
                SignalReporter.report(eventLogger, "sgs", Pair("se", "query_g"), Pair("ad_format", AdFormat.BANNER.name), Pair("rtype", Integer.toString(6)), Pair("scar", "true"), Pair("sgi_rn", Integer.toString(signalAttempts.get())))
                webViewReady.set(true)
            }
        }
    }

    override fun clip(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun contentInfo(): ContentInfo {
        return payload as ContentInfo
    }

    override fun flags(): Int {
        return (payload as ContentInfo).flags
    }

    override fun source(): Int {
        return (payload as ContentInfo).source
    }

    // Failure path for the same web view initialization that zzb completes. The exception is
    // reported and an "sgf" event logs its message alongside the attempt counter.
    override fun zza(e1: Throwable) {
        AdsServices.instance.exceptionReporter.zzw(e1, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        (payload as SignalGenerator).apply {
            val reason = e1.message
            val tag = Integer.toString(6)
            val atomicInteger = signalAttempts
            SignalReporter.report(eventLogger, "sgf", Pair("sgf_reason", reason), Pair("se", "query_g"), Pair("ad_format", AdFormat.BANNER.name), Pair("rtype", tag), Pair("scar", "true"), Pair("sgi_rn", Integer.toString(atomicInteger.get())))
            AdLog.error("Failed to initialize webview for loading SDKCore. ", e1)
            val config = AdsFlags.instance
            // Retries only while the flag is on and no success has been seen. getAndIncrement
            // compares the old count against the zzjo limit, so with a limit of 3 the counts 0, 1
            // and 2 retry and 3 stops.
            if (config.flags.zza(zzbcn.zzjn) as Boolean && !webViewReady.get()) {
                val attempt = atomicInteger.getAndIncrement()
                if (attempt < config.flags.zza(zzbcn.zzjo) as Int) {
                    retryWebViewInit()
                }
            }
        }
    }

    override fun onTextChanged(newText: String): Boolean {
        when (kind) {
            // Kind 2 pushes the text into the adapter's filter and reapplies it at once. Every
            // other kind is treated as the ARAM builds search.
            2 -> {
                val previousAdapter = payload as ChampionMasteriesFragment
                val adapter = previousAdapter.adapter
                adapter.filterText = newText
                adapter.applyFilter()
                return true
            }

            else -> {
                val payload = this.payload as AramBuildsFragment
                // Throws if the search query holds no value yet.
                val search = requireNotNull(payload.viewModel().searchQuery.d()) as SearchState
                if (newText.contains(",")) {
                    // a comma ends a query: the finished parts join the other queries, the last part stays current
                    val splitSearch = newText.split(",")
                    val newData = search.otherQueries.toMutableList()
                    val filter = splitSearch.subList(0, splitSearch.size - 1).filter { it.isNotBlank() }
                    newData.addAll(filter)
                    payload.viewModel().searchQuery.i(SearchState(splitSearch.last(), newData.toList()))
                } else if (search.currentQuery != newText) {
                    payload.viewModel().searchQuery.i(search.copy(newText))
                }
                return true
            }
        }

    }

    override fun onTextSubmitted(query: String): Boolean {
        return when (kind) {
            // Kind 2 filters as the user types, so submitting needs no extra work.
            2 -> {
                true
            }

            else -> {
                (this.payload as AramBuildsFragment).run {
                    with(binding() as AramBuildsBinding) {
                        // Appends a comma without submitting, the same marker onTextChanged treats
                        // as ending a query, then drops focus from the search view.
                        searchView.setQueryText(searchView.query.toString() + ",", false)
                        (binding() as AramBuildsBinding).searchView.clearFocus()
                    }
                }
                true
            }
        }

    }

    // Like every other DescriptorCopyBuilder setter in this class, ignores its argument and
    // returns this, so a chain of calls changes nothing and build only returns the payload.
    override fun setReceiverParameters(parameters: EmptyList): DescriptorCopyBuilder {
        return this
    }

    override fun setKind(kind: Kind): DescriptorCopyBuilder {
        return this
    }

    override fun keepSourceElement(): DescriptorCopyBuilder {
        return this
    }

    override fun setReturnType(type: TypeReference): DescriptorCopyBuilder {
        return this
    }

    override fun hideForResolution(): DescriptorCopyBuilder {
        return this
    }

    override fun setModality(modality: Modality?): DescriptorCopyBuilder {
        return this
    }

    override fun setValueParameters(parameters: List<*>): DescriptorCopyBuilder {
        return this
    }

    override fun build(): FunctionDeclaration {
        // The payload must already be an ErrorFunction; any other payload makes the cast throw.
        return payload as ErrorFunction
    }

    override fun onResult(code: Int, data: Serializable?) {
        // Codes without a name, such as 9, map to an empty string.
        val resultCode = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged, with data cast to Throwable; other codes are recorded
        // silently.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultCode, data as Throwable?)
        }
        (payload as ProfileInstallReceiver).resultCode = code
    }

    override fun getSupportedFeatures(): Array<String> {
        // Advertises to the web view boundary that this listener accepts both string and
        // array-buffer message payloads.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun setOwner(owner: OwnerDescriptor): DescriptorCopyBuilder {
        return this
    }

    override fun applyInsets(view: View?, insets: InsetsCompat): InsetsCompat {
        var result = insets
        val coordinator = payload as CoordinatorLayout
        // Does nothing when the incoming insets equal those already held in S, which avoids
        // repeated layout passes.
        if (!Objects.equals(coordinator.S, result)) {
            coordinator.S = result
            val drawBackground = result.topInset() > 0
            coordinator.T = drawBackground
            // The coordinator draws only when there is a top inset or a background, since
            // otherwise it has nothing to paint.
            coordinator.setWillNotDraw(!drawBackground && coordinator.background == null)
            if (!result.impl.isConsumed()) {
                val childCount = coordinator.childCount
                for (i in 0 until childCount) {
                    val child = coordinator.getChildAt(i)
                    val viewMap = ViewCompatState.viewMap
                    // Only children that fit system windows and have a behavior see the insets.
                    // Each behavior may return new insets, and the loop stops once one consumes
                    // them, so later children get nothing.
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as ChildLayoutParams).behavior
                        if (behavior != null) {
                            result = behavior.onApplyWindowInsets(coordinator, child, result)
                            if (result.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            // Runs on every change of insets, even when no child reacted.
            coordinator.requestLayout()
        }
        // Returns the insets as the last behavior left them, possibly consumed.
        return result
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopyBuilder {
        return this
    }

    override fun hideForSignatureClash(): DescriptorCopyBuilder {
        return this
    }

    override fun setSubstitution(substitution: Substitution?): DescriptorCopyBuilder {
        return this
    }

    override fun setName(name: DeclarationName): DescriptorCopyBuilder {
        return this
    }

    override fun dropOriginal(): DescriptorCopyBuilder {
        return this
    }

    override fun markSignatureChanged(): DescriptorCopyBuilder {
        return this
    }

    override fun markSubstituted(): DescriptorCopyBuilder {
        return this
    }

    override fun lock() {
        (payload as Lock).lock()
    }

    override fun setVisibility(visibility: VisibilityRef): DescriptorCopyBuilder {
        return this
    }

    override fun query(uri: Uri, strings: Array<String>?, strings1: Array<String>?): Cursor? {
        // A null client gives a null cursor. The strings1 values bind to the single "query = ?"
        // placeholder, and a RemoteException is logged and also turned into null.
        return (payload as ContentProviderClient?)?.run {
            try {
                query(uri,strings,"query = ?",strings1,null,null)
            } catch ( e: RemoteException) {
                Log.w("FontsProvider", "Unable to query the content provider", e)
                null
            }
        }
    }

    override fun getValue(property: PropertyInfo, thisRef: Any?): Any {
        // A null payload means setValue has not run yet; reading then throws IllegalStateException
        // naming the property.
        return (payload as Int?)?:throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun handleResult(o: Any?) {
        val result = o as ActivityResult
        (payload as ProxyBillingActivityV2).run {
            val resultData = result.r
            val responseCode: Int = P_2.c(resultData, "ProxyBillingActivityV2").a
            val receiver: ResultReceiver? = this.b0
            // The receiver, if set, gets the response code and the result data's extras; without a
            // receiver nothing is sent.
            receiver?.send(responseCode,resultData?.extras)
            val resultCode: Int = result.c
            // Logs whenever the activity result is not RESULT_OK or the billing response is
            // nonzero; in every case the activity then finishes.
            if (resultCode != Activity.RESULT_OK || responseCode != 0) {
                P_2.g("ProxyBillingActivityV2", "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode")
            }
            this.finish()
        }
    }

    override fun setValue(property: PropertyInfo, value: Any?) {
        // Accepts null, which puts the delegate back into its uninitialized state.
        payload = value as Int?
    }

    override fun close() {
        (payload as ContentProviderClient?)?.release()
    }

    override fun onFontReady(typeface: Typeface?) {
        (payload as com.google.android.material.internal.b_2).apply {
            if (m(typeface)) {
                i(false)
            }
        }
    }

    override fun onPostMessage(view: WebView?, message: InvocationHandler?, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: InvocationHandler?) {
        // Each boundary port is wrapped in a MessagePortImpl in the same order, and the wrappers
        // travel with the message.
        val wmbi = BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = wmbi.ports
        val messagePorts = arrayOfNulls<MessagePortImpl>(ports.size)
        for (i in ports.indices) {
            val port = MessagePortImpl()
            port.boundary = BoundaryCasts.castTo(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            messagePorts[i] = port
        }
        // With array-buffer support, type 0 carries a string and type 1 an array buffer. Any other
        // type yields null, and the message is dropped without reaching the listener. Without
        // support, the plain string data is used.
        val webMessage: MessageData? = if (FeatureFlags.arrayBufferMessages.isSupported()) {
            val wmpbi = BoundaryCasts.castTo(WebMessagePayloadBoundaryInterface::class.java, wmbi.messagePayload) as WebMessagePayloadBoundaryInterface
            when (wmpbi.type) {
                0 -> MessageData(wmpbi.asString, messagePorts)
                1 -> MessageData(wmpbi.asArrayBuffer, messagePorts)
                else -> null
            }
        } else {
            MessageData(wmbi.data, messagePorts)
        }
        if (webMessage != null) {
            val iobi: IsomorphicObjectBoundaryInterface = BoundaryCasts.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The reply proxy comes from the boundary object's peer, built with PeerFactory.
            val proxy = iobi.getOrCreatePeer(PeerFactory(iobi, 2)) as ReplyProxy
            (payload as MessageListener).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, proxy)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 21 shows the delegate's Int value or notes that it is unset; kind 24 wraps the
            // ContentInfo's own text; other kinds fall back to the default toString.
            21 -> O1_2.p(StringBuilder("NotNullProperty("),
                if ((payload as Int?) != null) "value=" + (payload as Int?) else "value not initialized yet", ')')
            24 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            else -> super.toString()
        }
    }


    companion object {

        /**
         * Wraps a new [android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo]
         * in a [MultiTypeHolder] of kind 28.
         */
        @JvmStatic
        fun obtainCollectionItem(
            rowIndex: Int, rowSpan: Int, columnIndex: Int, heading: Boolean, selected: Boolean, columnSpan: Int
        ): MultiTypeHolder {
            // Passes columnSpan before heading and selected to match obtain's parameter order,
            // which differs from this method's own order.
            return MultiTypeHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), 28)
        }

        @JvmField
        var cachedInstance: MultiTypeHolder? = null
    }
}
