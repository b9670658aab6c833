/*
 * Keeps one untyped value and one int code, and reuses the pair for several unrelated jobs: a
 * lazily loaded media codec list, a growable long array, a per-key cache of weakly held bitmaps, a
 * zoom gesture state machine, a variable-length integer reader, list-change forwarding to an
 * adapter, and a billing override request. Each constructor or factory sets value and code for one
 * of these jobs, and each method then casts value to the type its job expects. A holder must stay
 * with methods of a single job. In the bitmap cache, code counts operations until the next
 * eviction; in the touch methods it is the current gesture state.
 */
package app.core

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ListUpdateCallback
import app.binder.RemoteProxy
import app.bridge.BridgeCallbacks
import app.champion.ui.BuildItemsAdapter
import app.cache.CacheEntry
import app.cache.CacheValue
import app.encoding.ProtobufTag
import app.extractor.PeekableInput
import app.io.DataSink
import app.logging.DebugLog
import app.util.ScratchBuffer
import coil.memory.MemoryCache
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.play_billing.I1_2
import com.google.android.gms.internal.play_billing.J1_2
import com.google.android.gms.internal.play_billing.P_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf
import java.io.EOFException
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

class DispatchHolder : DataSink, ListUpdateCallback, BridgeCallbacks {
    /**
     * Each method casts this to its own expected type, so calling a method meant for another job
     * throws ClassCastException.
     */
    @JvmField
    var value: Any? = null

    /**
     * Its meaning depends on the job: array length, list offset, cache operation counter, gesture
     * state, bytes spanned by integers read so far, codec list kind, or billing operation
     * selector.
     */
    @JvmField
    var code = 0

    constructor()

    constructor(value: Any?, code: Int) {
        this.value = value
        this.code = code
    }

    constructor(connectionResult: ConnectionResult, port: Int) {
        com.google.android.gms.common.internal.v_2.h(connectionResult)
        value = connectionResult
        code = port
    }

    /**
     * Only the listed counts set code; 12 and 16 leave it at 0, so the long array starts empty
     * with capacity 32. Any other count gets ScratchBuffer(8), which the integer reader peeks at
     * most 8 bytes into.
     */
    constructor(channelCount: Int, logMessages: Boolean) {
        when (channelCount) {
            5 -> {
                code = 0
                value = StringBuilder()
            }
            7 -> {
                code = 1
                value = Collections.singletonList<Any?>(null)
            }
            12 -> {
                value = LongArray(32)
            }
            16 -> {
                value = LinkedHashMap<Any?, Any?>()
            }
            else -> value = ScratchBuffer(8)
        }
    }

    /**
     * The first call passes code to MediaCodecList as its kind and caches the resulting array in
     * value, so this and getCodecInfo share one lookup whichever runs first.
     */
    override fun getCodecCount(): Int {
        if (value == null) {
            value = MediaCodecList(code).codecInfos
        }
        return (value as Array<MediaCodecInfo>).size
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if (value == null) {
            value = MediaCodecList(code).codecInfos
        }
        return (value as Array<MediaCodecInfo>)[index]
    }

    override fun requiresFeature(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        // A null capabilities argument throws NullPointerException here rather than returning
        // false.
        return capabilities!!.isFeatureRequired(feature)
    }

    override fun supportsFeature(feature: String?, codecName: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return capabilities!!.isFeatureSupported(feature)
    }

    fun appendLong(value: Long) {
        // Full means code equals the capacity; the capacity then doubles, so the 33rd append grows
        // 32 slots to 64.
        if (code == (this.value as LongArray).size) {
            this.value = (this.value as LongArray).copyOf(code * 2)
        }
        (this.value as LongArray)[code++] = value
    }

    fun toConfig(): ProtobufTag {
        // After createDefault, this yields a tag of 0 with the default integer encoding.
        return ProtobufTag(code, (value as Protobuf.IntEncoding))
    }

    fun getLong(i: Int): Long {
        // The bound is code, the logical size, so slots added by doubling but never written are
        // rejected.
        if (i < 0 || i >= code) {
            throw IndexOutOfBoundsException("Invalid index $i, size is $code")
        }
        return (value as LongArray)[i]
    }

    // Forwards the move to the adapter, shifted by the offset held in code.
    override fun f(fromPosition: Int, toPosition: Int) {
        val offset = code
        (value as BuildItemsAdapter).moveItem(fromPosition + offset, offset + toPosition)
    }

    override fun h(position: Int, count: Int) {
    }

    @Synchronized
    fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String?, Any?>, percent: Int) {
        @Suppress("UNCHECKED_CAST")
        val bitmaps = value as LinkedHashMap<MemoryCache.Key?, ArrayList<CacheEntry>>
        var entries = bitmaps[key]
        // The first put for a key creates its list.
        if (entries == null) {
            entries = ArrayList()
            bitmaps[key] = entries
        }
        // The identity hash is stored so a match can be checked cheaply before dereferencing the
        // weak reference.
        val newEntry = CacheEntry(System.identityHashCode(bitmap), WeakReference(bitmap), extras, percent)
        var i = 0
        val size = entries.size
        // Entries stay ordered by size, largest first.
        while (i < size) {
            val entry = entries[i]
            // Insertion goes before the first entry whose size is not above percent; for sizes
            // [80, 50, 20], a new bitmap at 50 lands at index 1, giving [80, 50, 50, 20]. The same
            // bitmap instance at that spot is replaced instead.
            if (percent >= entry.size) {
                if (entry.identityHashCode == newEntry.identityHashCode && entry.bitmap.get() === bitmap) {
                    entries[i] = newEntry
                } else {
                    entries.add(i, newEntry)
                }
                break
            }
            i++
        }
        // No smaller or equal entry was found, so the entry goes last.
        if (i == size) entries.add(newEntry)
        // The test uses the value before the increment, so starting from 0 the eleventh put or get
        // triggers eviction, which resets code to 0.
        if (code++ >= 10) evictStale()
    }

    override fun m(position: Int, count: Int) {
    }

    @Synchronized
    fun getBitmap(key: MemoryCache.Key): CacheValue? {
        @Suppress("UNCHECKED_CAST")
        val entries = (value as LinkedHashMap<MemoryCache.Key?, ArrayList<CacheEntry>?>)[key] ?: return null
        var result: CacheValue? = null
        val size = entries.size
        var i = 0
        // Returns the first, and so largest, entry whose bitmap is still reachable; collected
        // entries are skipped here and only removed by evictStale.
        while (i < size) {
            val entry = entries[i]
            val bitmap = entry.bitmap.get()
            result = if (bitmap != null) CacheValue(bitmap, entry.extras) else null
            if (result != null) {
                break
            }
            i++
        }
        // Reads count toward eviction the same way puts do.
        if (code++ >= 10) evictStale()
        return result
    }

    // Drops entries whose bitmaps have been garbage collected.
    fun evictStale() {
        code = 0
        @Suppress("UNCHECKED_CAST")
        val iterator = (value as LinkedHashMap<MemoryCache.Key, ArrayList<CacheEntry>>).values.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()
            // Empty lists and single-entry lists whose bitmap is gone are dropped through the
            // iterator to avoid concurrent modification.
            if (entries.size <= 1) {
                val release = entries.firstOrNull()?.bitmap?.get() == null
                if (release) iterator.remove()
                continue
            }
            val size = entries.size
            var removals = 0
            for (i in 0 until size) {
                // Subtracting the removals keeps e on the shifted index: for [live, dead, dead,
                // live], indices 0, 1, 1, 1 are checked and [live, live] remains.
                val e = i - removals
                if (entries[e].bitmap.get() == null) {
                    entries.removeAt(e)
                    removals++
                }
            }
            if (entries.isEmpty()) iterator.remove()
        }
    }

    override fun isEnabled(): Boolean {
        // Always enabled.
        return true
    }

    override fun onViewTapped(view: View?): Boolean {
        (value as BottomSheetBehavior<*>).q(code)
        return true
    }

    // Returns 0 when the event is not used, 1 when it is only observed and 2 when it is taken over.
    fun processTouchEvent(event: MotionEvent): Int {
        DebugLog.log(0, "processTouchEvent:", "start.")
        // While ANIMATING, every event is taken over without reaching the detectors.
        if (code == 3) {
            return 2
        }
        val engine = (value as com.otaliastudios.zoom.a_2).c
        val scaleResult = engine.k.e.onTouchEvent(event)
        DebugLog.log(0, "processTouchEvent:", "scaleResult:", scaleResult)
        var touchResult = scaleResult
        // The second detector is skipped while PINCHING; otherwise its result is OR-ed with the
        // first.
        if (code != 2) {
            touchResult = touchResult or engine.j.x.onTouchEvent(event)
            DebugLog.log(0, "processTouchEvent:", "flingResult:", touchResult)
        }
        // Lifting or cancelling during SCROLLING ends the scroll gesture.
        if (code == 1) {
            val e = event.actionMasked
            if (e == MotionEvent.ACTION_UP || e == MotionEvent.ACTION_CANCEL) {
                DebugLog.log(1, "processTouchEvent:", "up event while scrolling, dispatching endScrollGesture.")
                engine.j.a()
            }
        }
        // Example: while PINCHING, a consumed event returns 2; a consumed event while IDLE returns
        // 1; an unconsumed one requests IDLE and returns 0.
        return if (touchResult && code != 0) {
            DebugLog.log(0, "processTouchEvent:", "returning: TOUCH_STEAL")
            2
        } else if (touchResult) {
            DebugLog.log(0, "processTouchEvent:", "returning: TOUCH_LISTEN")
            1
        } else {
            DebugLog.log(0, "processTouchEvent:", "returning: TOUCH_NO")
            trySetState(0)
            0
        }
    }

    fun trySetState(newState: Int): Boolean {
        DebugLog.log(0, "trySetState:", stateName(newState))
        val engine = (value as com.otaliastudios.zoom.a_2).c
        // No state change is possible until the engine part reports ready.
        if (!engine.i.isReady) {
            return false
        }
        // Repeating the current state succeeds without work, except ANIMATING, which falls through
        // so pending animators are cancelled again.
        if (newState == code && newState != 3) {
            return true
        }
        when (newState) {
            0 -> {
                val callbacks = engine.e
                for (listener in callbacks.listeners) {
                    // Listeners do no work on the idle notification.
                }
            }
            // SCROLLING is refused from PINCHING or ANIMATING, and PINCHING or FLINGING are
            // refused while ANIMATING.
            1 -> if (code == 2 || code == 3) return false
            2 -> if (code == 3) return false
            4 -> if (code == 3) return false
        }
        // Leaving ANIMATING cancels and clears every pending animator; leaving FLINGING
        // force-finishes the fling.
        when (code) {
            3 -> {
                val pendingAnimations = engine.i.animators
                val iterator = pendingAnimations.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as ValueAnimator).cancel()
                }
                pendingAnimations.clear()
            }
            4 -> engine.j.y.forceFinished(true)
        }
        DebugLog.log(1, "setState:", stateName(newState))
        code = newState
        return true
    }

    // Reads a variable-length integer whose first byte's leading zeros give the number of extra bytes.
    @Throws(HttpDataSource.HttpDataSourceException::class, EOFException::class, InterruptedIOException::class)
    fun readVariableLength(input: PeekableInput): Long {
        val buffer = value as ScratchBuffer
        input.peek(buffer.data, 0, 1, false)
        val prefix = buffer.data[0].toInt() and 0xFF
        // A zero first byte returns Long.MIN_VALUE and leaves code unchanged.
        if (prefix == 0) {
            return Long.MIN_VALUE
        }
        var mask = 0x80
        var extraBytes = 0
        // Counts leading zero bits of the first byte to get the number of extra bytes.
        while (prefix and mask == 0) {
            mask = mask shr 1
            ++extraBytes
        }
        // Clearing the marker bit and appending the extra bytes: for 0x41 then 0x23, one extra
        // byte gives 0x01 then 0x0123, which is 291, and code grows by 2.
        var result = prefix and mask.inv()
        input.peek(buffer.data, 1, extraBytes, false)
        for (i: Int in 0 until extraBytes) {
            result = result shl 8
            result += buffer.data[i + 1].toInt() and 0xFF
        }
        code += 1 + extraBytes
        return result.toLong()
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // Adds the same offset that the move forwarding uses before refreshing the adapter.
        val s = position + code
        (value as BuildItemsAdapter).refreshItems(s, count)
    }

    // Asks the billing service for an override of the operation selected by code; on failure the future is completed with 0.
    fun retrieveBillingOverride(sku: J1_2) {
        val client = value as PerkItem
        val requestCode = code
        try {
            // A missing service becomes an exception so it takes the same error path as a failed
            // call.
            if (client.service == null) {
                throw NullPointerException()
            }
            val service = client.service
            val packageName = client.context.packageName
            // Any code outside 2 to 7 selects QUERY_SKU_DETAILS_ASYNC.
            val operation =
                when (requestCode) {
                    2 -> {
                        "LAUNCH_BILLING_FLOW"
                    }
                    3 -> {
                        "ACKNOWLEDGE_PURCHASE"
                    }
                    4 -> {
                        "CONSUME_ASYNC"
                    }
                    5 -> {
                        "IS_FEATURE_SUPPORTED"
                    }
                    6 -> {
                        "START_CONNECTION"
                    }
                    7 -> {
                        "QUERY_PRODUCT_DETAILS_ASYNC"
                    }
                    else -> {
                        "QUERY_SKU_DETAILS_ASYNC"
                    }
                }
            val callback = BillingOverrideCallback(sku)
            val proxy: RemoteProxy = service as com.google.android.gms.internal.play_billing.f_2
            // The parcel carries the package name, the operation and the callback binder in that
            // order.
            val parcel = proxy.obtainData()
            parcel.writeString(packageName)
            parcel.writeString(operation)
            parcel.writeStrongBinder(callback)
            try {
                proxy.remote.transact(1, parcel, null, 1)
            } finally {
                // Recycled in finally so the parcel is returned even when transact throws.
                parcel.recycle()
            }
        } catch (e: Exception) {
            // After reporting the error, the sku is flagged, and its three references are cleared
            // only when the future's state update succeeds.
            client.reportError(107, 28, ChampionWrapper.ERROR_RESULT)
            P_2.h("BillingClientTesting", "An error occurred while retrieving billing override.", e)
            sku.d = true
            val future = sku.b
            if (future != null) {
                val state = future.r
                if (I1_2.J.E(state, null, 0)) {
                    I1_2.c(state)
                    sku.a = null
                    sku.b = null
                    sku.c = null
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun createDefault(): DispatchHolder {
            val container = DispatchHolder()
            // Sets value for toConfig; code stays 0.
            container.value = Protobuf.IntEncoding.DEFAULT
            return container
        }

        @JvmStatic
        fun stateName(state: Int): String {
            // Any state outside 0 to 4 yields an empty name in the log lines.
            var stateName = ""
            when (state) {
                0 -> stateName = "IDLE"
                1 -> stateName = "SCROLLING"
                2 -> stateName = "PINCHING"
                3 -> stateName = "ANIMATING"
                4 -> stateName = "FLINGING"
            }
            return stateName
        }
    }
}
