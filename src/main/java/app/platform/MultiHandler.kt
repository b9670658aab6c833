/*
 * Implements many unrelated callback interfaces in one class. Each instance carries an integer
 * kind and a target object, and each method casts target to the type it works on. A method
 * therefore only works on an instance whose target has that type; any other target makes the cast
 * throw. Many interface methods are empty or return null, so those callbacks do nothing on any
 * instance.
 */
package app.platform

import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Handler
import android.util.Log

import c5.O
import c5.w_2
import c5.x_2

import coil.memory.MemoryCache

import com.google.android.gms.internal.ads.zzapt
import com.google.android.gms.internal.ads.zzapy
import com.google.android.gms.internal.ads.zzcao
import com.google.android.gms.internal.ads.zzcha
import com.google.android.gms.internal.ads.zzfqs

import D1.v_2

import i4.z_2

import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import o.B_2
import o.k_2
import o.u_2

import org.json.JSONObject

import p.S_2
import p.m_2

import r9.A_2

import s3.H_2
import s3.n_2

import u8.p_2
import u8.q_2

/**
 * Handler whose role is selected by [kind]; [target] holds the object that role works on.
 */
open class MultiHandler(var target: Any?, val kind: Int) :
    u_2,
    S_2,
    m_2,
    f5.d_2,
    zzfqs,
    zzcha,
    d8.M_2,
    v1.e_2,
    zzapt,
    p_2 {

    constructor(kind: Int, ignored: Boolean) : this(null, kind)

    constructor(packageFragment: q8.p_2) : this(packageFragment, 17)

    /**
     * Target becomes a settings JSON file inside the directory held by fileStore.s, which
     * readCachedSettings later opens; kind is 15.
     */
    constructor(fileStore: s6.c_2) : this(File(fileStore.s as File, "com.crashlytics.settings.json"), 15)

    constructor(attributes: s3.d_2) : this(null, 11) {
        val builder = AudioAttributes.Builder().setContentType(attributes.c).setFlags(attributes.r)
            .setUsage(attributes.s)
        // The value of z_2.a gates two extra builder steps: at 29 or above x is applied, and at 32
        // or above y too, so 30 applies only x.
        val sdkInt = z_2.a
        if (sdkInt >= 29) {
            s3.b_2.a(builder, attributes.x)
        }
        if (sdkInt >= 32) {
            s3.c_2.a(builder, attributes.y)
        }
        // Target is replaced by the built attributes only after every optional setter has run.
        target = builder.build()
    }

    constructor(kind: Int) : this(null, kind) {
        // Kind 10 gets an O built with minutes, 22 an empty insertion-ordered set, and any other
        // kind an empty HashMap.
        target = when (kind) {
            10 -> O(u9.c_2.i, TimeUnit.MINUTES)
            22 -> LinkedHashSet<Any?>()
            else -> HashMap<Any?, Any?>()
        }
    }

    /**
     * Always null, so every lookup through this method misses.
     */
    override fun d(key: MemoryCache.Key): v1.a_2? = null

    override fun a(key: MemoryCache.Key, inBitmap: Bitmap, flags: Map<*, *>) {
        // The bitmap's size is computed here and handed to the target together with key, bitmap
        // and flags.
        val sizeInBytes = android.support.v4.media.session.b_2.h(inBitmap)
        val dispatchHolder = target as v_2
        dispatchHolder.r(key, inBitmap, flags, sizeInBytes)
    }

    override fun c(newCount: Int) {}

    override fun o() {}

    override fun p(frameType: B8.f_2?, streamId: B8.b_2?, data: B8.f_2?) {}

    override fun r(frameType: B8.f_2?, data: G8.f_2?) {}

    override fun t(streamId: B8.f_2?, data: Any?) {}

    override fun q(streamId: B8.b_2?, data: B8.f_2?): p_2? = null

    override fun u(streamId: B8.f_2): q_2? {
        // Only a stream whose b() equals "b" gets a handler; all others get null.
        if ("b" != streamId.b()) return null
        return v8.c_2(this, 2)
    }

    override fun b(menuItem: k_2?, checked: Boolean) {
        if (menuItem is B_2) {
            val parent = menuItem.A
            parent.k().c(false)
        }
        val dispatchHolder = target as androidx.appcompat.widget.b_2
        val listener = dispatchHolder.y ?: return
        listener.b(menuItem, checked)
    }

    override fun e(menuItem: k_2?): Boolean {
        val bottomBarView = target as androidx.appcompat.widget.b_2
        val previouslySelected = bottomBarView.s
        // Reselecting the current item returns false with no callback. Otherwise c0 changes before
        // the listener check, even when no listener exists.
        if (menuItem === previouslySelected) return false
        val selectedTab = menuItem as B_2
        val actualTab = selectedTab.B
        bottomBarView.c0 = actualTab.a_3
        val listener = bottomBarView.y ?: return false
        return listener.e(menuItem)
    }

    override fun f(position: Int) {}

    override fun g(position: Int) {}

    override fun h(position: Int, positionOffset: Float) {}

    override fun toString(): String = when (kind) {
        17 -> {
            val fragment = target as q8.p_2
            val props = android.support.v4.media.session.b_2.p(
                fragment.M,
                q8.p_2.Q[0]
            ) as Map<*, *>
            "${fragment}: ${props.keys}"
        }
        else -> super.toString()
    }

    fun openCachedEntry(): Y6.d_2? {
        val holder = target as E0.j
        val diskCache = holder.d as coil.disk.a_2
        // Holding the disk cache's lock across holder.d(true) and the lookup keeps both steps
        // together against other code that synchronizes on the same cache.
        val snapshot = synchronized(diskCache) {
            holder.d(true)
            diskCache.g((holder.c as p1.b_2).a)
        }
        return if (snapshot != null) Y6.d_2(snapshot, 1) else null
    }

    @Synchronized
    fun removeRoute(route: A_2) {
        @Suppress("UNCHECKED_CAST")
        val callbackSet = target as LinkedHashSet<A_2>
        callbackSet.remove(route)
    }

    fun putFactory(clazz: Class<*>, factory: r7.a_2) {
        @Suppress("UNCHECKED_CAST")
        val factoryMap = target as HashMap<Class<*>, r7.a_2>
        factoryMap.put(clazz, factory)
    }

    fun onAudioSinkError(exception: Exception) {
        i4.a_2.q("MediaCodecAudioRenderer", "Audio sink error", exception)
        val renderer = target as H_2
        val eventDispatcher = renderer.j1
        val handler = eventDispatcher.r as Handler?
        if (handler != null) {
            handler.post(n_2(eventDispatcher, exception, 6))
        }
    }

    override fun onComplete(task: f5.h_2) {
        val e = task.e()
        val continuation = target as g9.h_2
        // An exception resumes with a failure wrapping it, a set d flag resumes with null, and
        // otherwise f() is passed on.
        if (e == null) {
            if ((task as f5.p_2).d) {
                continuation.o(null)
            } else {
                continuation.i(task.f())
            }
        } else {
            continuation.i(kotlin.b_2.a(e))
        }
    }

    override fun zza(durationMs: Int, sessionStartEpoch: Long) {
        val headerParent = target as r4.f_2
        // Elapsed milliseconds since sessionStartEpoch: with the clock at 10000 and a start of
        // 7500 it is 2500.
        val sessionId = System.currentTimeMillis() - sessionStartEpoch
        headerParent.L.zzd(durationMs, sessionId)
    }

    override fun zzb(durationMs: Int, sessionStartEpoch: Long, tag: String?) {
        val headerParent = target as r4.f_2
        val sessionId = System.currentTimeMillis() - sessionStartEpoch
        val analytics = headerParent.L
        analytics.zze(durationMs, sessionId, tag)
    }

    fun parseSettings(json: JSONObject): u6.b_2 {
        val settingsVersion = json.getInt("settings_version")
        // Only settings version 3 uses x_2(28); any other version logs an error and falls back to
        // w_2(28) before the same g call.
        val transformRaw: u6.c_2 = if (settingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                null as Throwable?
            )
            w_2(28)
        } else {
            x_2(28)
        }
        return transformRaw.g(target as x_2, json)
    }

    override fun zza(requestInfo: zzapy?) {
        val clientApi = target as zzcao
        clientApi.zzd(requestInfo)
    }

    override fun zza(isVisible: Boolean, horizontalOffset: Int, width: String?, sessionId: String?) {
        val overlayHelper = target as com.google.android.gms.ads.internal.overlay.b_2
        // All parameters are ignored; zzaa runs only when the helper's s is non-null.
        overlayHelper.s?.zzaa()
    }

    fun readCachedSettings(): JSONObject? {
        var inputStream: FileInputStream? = null
        try {
            val cacheDir = target as File
            // A missing file returns null silently; read or parse failures are logged and also
            // yield null.
            if (!cacheDir.exists()) return null
            inputStream = FileInputStream(cacheDir)
            return JSONObject(m6.f_2.i(inputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            m6.f_2.b(inputStream, "Error while closing settings cache file.")
        }
    }
}
