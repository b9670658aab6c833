/*
 * TaggedHolder keeps two untyped slots, first and second, whose meaning is fixed by the integer
 * type tag each constructor sets. Every method casts the slots to the shape it needs, so it may
 * only be called on an instance built by the matching constructor; otherwise the cast throws
 * ClassCastException. Some pairings: a sorted list of cue times with a parallel list of cue values
 * for the timeline lookups; a format list with a same-sized sink array for the caption tracks; a
 * file channel with its lock, made by acquireFileLock and freed by releaseLock; and a lazy
 * fallback with a memoized bound lookup for the type-erasure methods.
 */
package app.support

import android.content.Context
import android.text.Editable
import android.util.Log
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.work.impl.WorkDatabase_Impl
import builders.BuildStep
import callbacks.StringConsumer
import captions.CueTimeline
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.F2_2
import com.google.android.gms.internal.measurement.y1_2
import common.Component
import defaults.DefaultTypeSupplier
import deferred.DeferredValue
import descriptors.ClassLike
import descriptors.TypeParam
import erasure.UpperBoundComputer
import extractor.TrackFactory
import extractor.TrackSink
import fallback.FallbackType
import html.BlockSpan
import app.itemdesc.OpenTag
import html.SpanRange
import ioutil.Streams
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.regex.Matcher
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.types.Variance
import listutil.CollectionSizes
import listutil.ReversedIterator
import listutil.ReversedList
import loaders.SettingsLoadTask
import markers.MarkerStore
import media.FormatBuilder
import media.MediaFormat
import metrics.EventHolder
import org.json.JSONObject
import org.xml.sax.Attributes
import prefui.PreferenceAdapter
import prefui.PreferenceClickCallback
import services.ServiceRegistry
import solver.RowCache
import solver.VectorRow
import spans.SpanFactory
import storage.LockedStorage
import storage.MemoizedLookup
import taskutil.TaskResults
import tasks.PendingResult
import tasks.ResultSource
import tasks.SuccessStep
import trackid.TrackIdGenerator
import typeattr.ErasureOptions
import typeattr.TypeAttributes
import types.AbstractType
import types.BasicType
import types.ConcreteType
import types.ErasureKey
import types.RangeType
import types.StarArgument
import types.TypeArgument
import types.TypeOps
import typeutil.TypeDefaults
import util.Checks
import util.Platform
import v4.StringStore

/**
 * Shared holder whose [first] and [second] slots are interpreted according to [type].
 */
class TaggedHolder : CueTimeline, B_2, Component, SuccessStep, PreferenceClickCallback, StringConsumer {
    /**
     * Meaning depends on type; for example the channel for type 4, the format list for type 3, the
     * cue value lists for the timeline lookups.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    /**
     * Set by every constructor; toString reads it and gives special text only for 20 and 26.
     */
    @JvmField
    var type = 0

    /**
     * Both slots stay null; x is not read.
     */
    constructor(type: Int, x: Boolean) {
        this.type = type
    }

    constructor(firstValue: Any?, type: Int, secondValue: Any?) {
        this.type = type
        first = firstValue
        this.second = secondValue
    }

    /**
     * Same slots as the three-argument constructor, with the arguments in a different order; x is
     * not read.
     */
    constructor(secondValue: Any?, firstValue: Any?, type: Int, x: Boolean) {
        this.type = type
        this.second = secondValue
        first = firstValue
    }

    /**
     * Type 18 keeps the given context with second null; any other type gets a new empty list in
     * first and the application context in second.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            18 -> {
                first = context
                second = null
            }
            else -> {
                first = ArrayList<Any?>()
                second = context.applicationContext
            }
        }
    }

    /**
     * Type 12: the engine plus an empty list that starts with no entries.
     */
    constructor(engine: com.otaliastudios.zoom.b_2) {
        this.type = 12
        first = engine
        second = ArrayList<Any?>()
    }


    /**
     * Type 20: second is the formatted message, and toString renders it as "<first>: second".
     */
    constructor(reader: org.jsoup.parser.a_2, string: String, args: Array<Any?>) {
        this.type = 20
        first = reader.m()
        second = String.format(string, *args)
    }

    /**
     * Type 8; the argument is not read. first holds what kotlin.a_2.a returns for a
     * DefaultTypeSupplier, which resolveType reads as a DeferredValue; second is the memoized
     * upper-bound computation that substituteType queries.
     */
    constructor(type: ErasureOptions?) {
        this.type = 8
        val storage = LockedStorage("Type parameter upper bound erasure results")
        first = kotlin.a_2.a(DefaultTypeSupplier(this, 12))
        second = storage.memoize(UpperBoundComputer(this, 10))
    }

    /**
     * Type 0: the database plus a WorkProgressAdapter built from it.
     */
    constructor(tInfo: WorkDatabase_Impl?) {
        this.type = 0
        first = tInfo
        second = WorkProgressAdapter(tInfo, 3)
    }


    /**
     * Type 26 sets only second; first stays null, so toString for this instance gives "[ ] null".
     */
    constructor(cache: RowCache?) {
        this.type = 26
        this.second = cache
    }

    /**
     * Type 3: second gets one empty slot per format, which createClosedCaptionTracks fills.
     */
    constructor(formats: List<*>) {
        this.type = 3
        first = formats
        second = arrayOfNulls<TrackSink>(formats.size)
    }

    /**
     * Type 2: the table names in first, df in second.
     */
    constructor(tables: Array<String>, df: kotlinx.coroutines.channels.a_2?) {
        this.type = 2
        this.second = df
        type = 2
        first = tables
    }

    /**
     * Type 15: only the matcher is kept, in first; second stays null.
     */
    constructor(matcher: Matcher?, input: CharSequence) {
        this.type = 15
        first = matcher
    }

    /**
     * Needs a PreferenceGroup in first and a PreferenceAdapter in second. Removing any queued
     * refresh before posting it leaves at most one pending refresh, however many clicks arrive.
     * Returning true marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        (first as PreferenceGroup).w0 = Int.MAX_VALUE
        val fragmentActivity = second as PreferenceAdapter
        val handler = fragmentActivity.handler
        val runnable = fragmentActivity.refreshRunnable
        handler.removeCallbacks(runnable)
        handler.post(runnable)
        return true
    }

    /**
     * first is the marker name, second the MarkerStore; an empty file of that name is made in the
     * store's directory. An existing file is left as it is, and an IOException is logged, not
     * rethrown.
     */
    fun createMarkerFile() {
        val markerId = first as String
        try {
            val crashlyticsFileMarker = second as MarkerStore
            val markerFile =
                File(crashlyticsFileMarker.directory as File, markerId)
            markerFile.createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerId, e)
        }
    }

    /**
     * Runs once per slot in the sink array, which the type 3 constructor sized to the format list.
     * For each slot, the generator moves to the next track id, a track is made for it, and its
     * format is rebuilt from the source format. The new track output is stored in the matching
     * slot. A MIME type other than CEA-608 or CEA-708 fails checkArgument.
     */
    fun createClosedCaptionTracks(output: TrackFactory, graph: TrackIdGenerator) {
        var i = 0
        while (true) {
            val args = second as Array<TrackSink?>
            if (i >= args.size) {
                return
            }
            graph.nextTrack()
            graph.ensureStarted()
            val trackOutput = output.track(graph.trackId, 3)
            // Safe to index because the format list and the sink array have the same length.
            val channelFormat = (first as List<*>)[i] as MediaFormat
            val sampleMimeType = channelFormat.sampleMimeType
            val isCea608 = "application/cea-608" == sampleMimeType
            val valid = isCea608 || "application/cea-708" == sampleMimeType
            Checks.checkArgument("Invalid closed caption MIME type provided: " + sampleMimeType, valid)
            var language = channelFormat.language
            // A format without a language takes the generator's current formatId instead.
            if (language == null) {
                graph.ensureStarted()
                language = graph.formatId
            }
            val formatBuilder = FormatBuilder()
            formatBuilder.language = language
            formatBuilder.sampleMimeType = sampleMimeType
            formatBuilder.selectionFlags = channelFormat.selectionFlags
            formatBuilder.label = channelFormat.label
            formatBuilder.accessibilityChannel = channelFormat.accessibilityChannel
            formatBuilder.initializationData = channelFormat.initializationData
            trackOutput.format(MediaFormat(formatBuilder))
            args[i] = trackOutput
            i++
        }
    }

    /**
     * Needs second sorted in ascending order. It returns the index of the first time strictly
     * after timeUs, or -1 if none. A miss gives the insertion point through inv(); a hit steps
     * past equal entries. With times [0,10,10,20]: timeUs 10 gives 3, timeUs 5 gives 1, timeUs 25
     * gives insertion point 4, which equals the size, so -1.
     */
    override fun indexOfTime(timeUs: Long) : Int {
        val sdkInt = Platform.sdkInt
        val timesUs = second as ArrayList<Long>
        var index = Collections.binarySearch(timesUs, timeUs)
        if (index < 0) {
            index = index.inv()
        } else {
            val size = timesUs.size
            index++
            while (index < size) {
                if (timesUs[index].compareTo(timeUs) != 0) {
                    break
                }
                index++
            }
        }
        return if (index == timesUs.size) -1 else index
    }

    /**
     * Binds the value under the name in second within the scope in first, and returns that same
     * scope.
     */
    override fun f(value: com.google.android.gms.internal.measurement.n_2?): EvalScope {
        val str = second as String
        val event: EvalScope = first as EvalScope
        event.define(str, value)
        return event
    }

    /**
     * period must lie in [0, size) of the time list, or checkCondition fails.
     */
    override fun getTimestamp(period: Int): Long {
        Checks.checkCondition(period >= 0)
        val timesUs = second as ArrayList<Long>
        Checks.checkCondition(period < timesUs.size)
        return timesUs[period]
    }

    /**
     * Prefers the default TypeDefaults gives for the attributes' defaultType. Only when there is
     * none, or it yields null, is the lazily built fallback in first used.
     */
    fun resolveType(c: TypeAttributes): ConcreteType {
        var defaultType: ConcreteType?
        val defaultType1 = c.defaultType
        if (defaultType1 != null) {
            defaultType = TypeDefaults.defaultFor(defaultType1)
            if (defaultType != null) {
                return defaultType
            }
        }
        defaultType = (first as DeferredValue).value as FallbackType
        return defaultType
    }

    /**
     * Keying the lookup on the parameter and attributes lets the memoized store in second reuse an
     * earlier result for the same pair.
     */
    fun substituteType(typeParameter: TypeParam, typeAttr: TypeAttributes): AbstractType {
        val subtype = ErasureKey(typeParameter, typeAttr)
        return (second as MemoizedLookup).compute(subtype) as AbstractType
    }


    /**
     * Releases the lock before closing its channel. Both calls share one try, so an IOException
     * from release skips the close; any IOException is only logged.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e(
                "CrossProcessLock",
                "encountered error while releasing, ignoring",
                e
            )
        }
    }

    /**
     * For a class type, arguments of its bound (or of both ends of a range) are rewritten by
     * buildArgs, and the result is added with OUT variance through erasureContext.g. For a type
     * parameter, its upper bounds are collected by recursion, unless the parameter is already in
     * visitedParameters. In that case resolveType's fallback is added, which stops the recursion
     * on self-referencing bounds.
     */
    fun collectUpperBoundTypes(erasureContext: kotlin.reflect.jvm.internal.impl.types.b_2, set: List<*>, typeAttr: TypeAttributes): Set<*> {
        return buildSet<Any?> {
            val it = set.iterator()
            if (it.hasNext()) {
                val f = it.next() as AbstractType
                val c = f.typeConstructor().classifier()
                if (c is ClassLike) {
                    val currentEquivalentErasure = typeAttr.visitedParameters
                    val typeConstructor = f.unwrap()
                    // A range type's lower and upper ends are rewritten one by one, then joined
                    // again with TypeOps.range.
                    val type: ConcreteType = if (typeConstructor is RangeType) {
                        var r = typeConstructor.lower
                        // Only types that have parameters and a classifier get their arguments
                        // replaced.
                        if (!r.typeConstructor().parameters().isEmpty() && r.typeConstructor().classifier() != null) {
                            r = TypeOps.replaceArguments(r, buildArgs(r, f, erasureContext, currentEquivalentErasure), null, 2)
                        }
                        var s = typeConstructor.upper
                        if (!s.typeConstructor().parameters().isEmpty() && s.typeConstructor().classifier() != null) {
                            s = TypeOps.replaceArguments(s, buildArgs(s, f, erasureContext, currentEquivalentErasure), null, 2)
                        }
                        TypeOps.range(r, s)
                    } else {
                        if (typeConstructor !is BasicType) {
                            // Any unwrapped type that is neither a range nor basic ends here.
                            throw NoWhenBranchMatchedException()
                        }
                        if (!typeConstructor.typeConstructor().parameters().isEmpty() && typeConstructor.typeConstructor().classifier() != null) {
                            TypeOps.replaceArguments(
                                typeConstructor,
                                buildArgs(typeConstructor, f, erasureContext, currentEquivalentErasure),
                                null,
                                2
                            )
                        } else {
                            typeConstructor
                        }
                    }
                    add(
                        erasureContext.g(
                            TypeOps.inheritEnhancement(
                                type,
                                typeConstructor
                            ), Variance.OUT_VARIANCE
                        )
                    )
                } else if (c is TypeParam) {
                    val currentEquivalentErasure2 = typeAttr.visitedParameters
                    // A null visited set counts as nothing visited yet.
                    if (currentEquivalentErasure2 == null || !currentEquivalentErasure2.contains(c)) {
                        val upperBounds = c.upperBounds
                        addAll(collectUpperBoundTypes(erasureContext, upperBounds, typeAttr))
                    } else {
                        add(resolveType(typeAttr))
                    }
                }
            }
        }
    }

    // Keeps an argument of the source type only when it is present, not excluded and substitutable; otherwise a star argument.
    private fun buildArgs(bound: BasicType, source: AbstractType, erasureContext: kotlin.reflect.jvm.internal.impl.types.b_2, set: Set<*>?): List<TypeArgument> {
        val parameters = bound.typeConstructor().parameters()
        // The list is pre-sized from the parameter count, with 10 as the default.
        val arrayList = ArrayList<TypeArgument>(CollectionSizes.sizeOrDefault(parameters, 10))
        for (parameter in parameters) {
            val arguments = source.typeArguments()
            // The source's argument is looked up by the parameter's index; a null result falls
            // through to a star below.
            var argument = kotlin.collections.c_2.f0(parameter.index(), arguments) as TypeArgument?
            val excluded = set != null && set.contains(parameter)
            // Excluded parameters, missing arguments and arguments the context's substitution
            // returns null for all become star projections.
            if (argument == null || excluded || erasureContext.f().substitute(argument.argumentType()) == null) {
                argument = StarArgument(parameter)
            }
            arrayList.add(argument)
        }
        return arrayList
    }

    /**
     * Handlers in first run in ascending key order (TreeMap), each on a clone taken just before
     * it. If the result gives 2 from y1_2.m, or is not a g_2 (-1), the event is put back to that
     * clone, dropping the handler's changes. Finalizers in second then run in key order; their
     * results are read but do not change the event.
     */
    fun applyExtensions(scope: EvalScope?, eventHolder: EventHolder) {
        val whitelistedStringAdapter = F2_2(eventHolder)
        val handlers = first as TreeMap<Int, com.google.android.gms.internal.measurement.o_2>
        for (index in handlers.keys) {
            val zClone = (eventHolder.event as com.google.android.gms.internal.measurement.c_2).clone() as com.google.android.gms.internal.measurement.c_2
            val evaluate = handlers[index]!!.a(
                scope,
                Collections.singletonList(whitelistedStringAdapter)
            )
            val type = if (evaluate is com.google.android.gms.internal.measurement.g_2) y1_2.m(evaluate.c) else -1
            if (type == 2 || type == -1) {
                eventHolder.event = zClone
            }
        }

        val finalizers = second as TreeMap<Int, com.google.android.gms.internal.measurement.o_2>
        for (otherKey in finalizers.keys) {
            val eval = finalizers[otherKey]!!.a(
                scope,
                Collections.singletonList(whitelistedStringAdapter)
            )
            if (eval is com.google.android.gms.internal.measurement.g_2) {
                y1_2.m(eval.c)
            }
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun cacheSettings(obj: Any?): PendingResult {
        // get() blocks the calling thread until the submitted settings load finishes; its failures
        // surface as the declared exceptions.
        val futureJsonTask = (first as com.google.firebase.crashlytics.internal.concurrency.a_2).c.c.submit(SettingsLoadTask(this, 2))
        val settingsJson = futureJsonTask.get() as JSONObject?
        if (settingsJson != null) {
            val settings = second as com.google.firebase.crashlytics.internal.settings.a_2
            val settingsData = settings.c.m(settingsJson)
            val expiresAt = settingsData.expiresAtMillis
            val cacheFile = settings.e
            var fileWriter: FileWriter? = null
            try {
                // The expiry is put into the JSON before writing, so the cached file keeps it. A
                // write failure is logged, and the steps after the write still run.
                settingsJson.put("expires_at", expiresAt)
                fileWriter = FileWriter(cacheFile.file as File)
                fileWriter.write(settingsJson.toString())
                fileWriter.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                Streams.closeOrLog(fileWriter, "Failed to close settings writer.")
            }
            settingsJson.toString()
            val instanceId = settings.b.f
            // The instance id is saved after the cache file is written. The new settings data then
            // goes to settings.h and, where possible, to the pending result in settings.i.
            val editor = settings.a.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            settings.h.set(settingsData)
            (settings.i.get() as ResultSource).trySet(settingsData)
        }
        return TaskResults.completed(null)
    }

    /**
     * Returns the values of the last time at or before timeUs. A miss gives -(p+1); adding 2 and
     * negating gives p-1, the entry just before the insertion point. A hit walks back to the first
     * equal time. With times [0,10,20]: timeUs 15 gives -3, then -1, then 1, so the values at 10.
     * timeUs -5 gives -1, then 1, then -1, so an empty list.
     */
    override fun getValuesForTime(timeUs: Long): List<*> {
        val sdkInt = Platform.sdkInt
        val timesUs = second as ArrayList<Long>
        var index = Collections.binarySearch(timesUs, timeUs)
        if (index < 0) {
            index += 2
            index = -index
        } else {
            while (true) {
                val previous = index - 1
                if (previous < 0 || timesUs[previous].compareTo(timeUs) != 0) {
                    break
                }
                index = previous
            }
        }
        return if (index == -1) Collections.emptyList<Any>() else (first as ArrayList<List<*>>).get(index)
    }

    /**
     * Type 26 prints the first nine entries of the VectorRow in first, so that row needs at least
     * nine entries.
     */
    override fun toString(): String {
        return when (this.type) {
            20 -> "<" + (first as String?) + ">: " + (second as String?)
            26 -> {
                val row = first as VectorRow?
                var s = "[ "
                if (row != null) {
                    for (i in 0 until 9) {
                        s = s + (first as VectorRow).entries[i] + " "
                    }
                }
                s + "] " + (first as VectorRow?)
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * The number of cue times held in second.
     */
    override fun size2(): Int {
        return (second as ArrayList<*>).size
    }

    /**
     * Saves the value under the key in second using the context in first, and always reports true.
     */
    override fun persistString(imei: String?): Boolean {
        val imeiSaver = StringStore.defaultHandle
        val cul = ServiceRegistry.instance.stringStore
        StringStore.save(first as Context?, second as String?, imei)
        return true
    }

    companion object {
        @JvmStatic
        fun acquireFileLock(context: Context): TaggedHolder? {
            var lock: FileLock? = null
            var channel: FileChannel? = null
            try {
                channel = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").channel
                lock = channel.lock()
            } catch (e: Throwable) {
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try { lock.release() } catch (ignored: IOException) {}
                }
                if (channel != null) {
                    try { channel.close() } catch (ignored: IOException) {}
                }
                return null
            }
            return TaggedHolder(channel, 4, lock)
        }
    }
}
