package dispatch

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.DirectExecutor
import app.champion.ui.ChampionBuildMenuCallback
import app.dialogs.ArgsFragment
import app.functions.ZeroArgFunction
import app.support.WorkSpecDao
import app.ui.RunnableTask
import app.ui3.DensityUtils
import app.ui4.TabItem
import app.ui4.TabPagerAdapter
import app.ui4.TransactionHelper
import app.util.UiHelpers
import app.work.FlagSetter
import builds.HttpRequestBuilder
import colors.ColorUtils
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.esports.EsportsStreamsFragment
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import concurrent.CompleterResolver
import fragments.FragmentShower
import drawables.DrawableHelper
import encoding.PayloadEncoding
import events.EncodedBytes
import events.EventRecord
import events.EventRecordBuilder
import events.TransportTarget
import executors.SerialTaskExecutor
import guard.GuardedAction
import app.image.ImageUtils
import helpers.ImageViewFactory
import compat.BundleUtils
import metrics.DroppedCount
import metrics.GlobalMetricsInfo
import metrics.MetricsReport
import metrics.MetricsWindow
import metrics.SourceMetrics
import metrics.StorageUsage
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import persistence.DatabaseFunction
import persistence.EventStore
import persistence.StoreConfig
import persistence.StoredEvent
import popup.MenuItemClickListener
import priorities.PriorityMapper
import scheduling.EventScheduler
import selector.ElementMatcher
import selector.NodeTraversalCallback
import tabs.TabConfigurationCallback
import tabs.TabHandle
import tasks.CancellationHandle
import tasks.PendingTask
import tasks.ResolvableTask
import tasks.TaskCompletion
import tasks.TaskContinuation
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

// The members and cases of dispatch.DispatchTask that cannot compile yet, split out unchanged so that
// its kind 5 (the other-builds tab's OP.GG row menu, which opens the build's page) compiles: the
// class's other interfaces and their members (datatransport's event store and metrics, task
// continuations and a WorkManager completer under invented names, jsoup's node traversal, the
// champion page's tab icons on invented tab types; the built page binds its tabs through
// tabs.PagerTabsMediator) and onMenuItemClick's kinds 2 (copy or open a
// link), 3 (another version's build menu; the built build menu runs BuildPopupMenuHelper from
// app.champion.ui.BuildMenuClickListener) and the rest (copy or open a stream link): they name classes
// and members that are in no file (ImageUtils.copyText/openLink, the event store's types, the
// obfuscated Fragment and FragmentTransaction members); nothing built constructs them.
// The class's other interfaces:
) : NodeTraversalCallback, MenuItemClickListener, TabConfigurationCallback, CompleterResolver, GuardedAction,
    DatabaseFunction, TaskContinuation {

    override fun storeEvent(): Any? {
        val svc = owner as EventScheduler
        val db = svc.eventStore as EventStore
        val event = value as TransportTarget
        val item = extra as EventRecord
        if (Log.isLoggable(BundleUtils.makeTag("SQLiteEventStore"), 3)) {
            StringBuilder("Storing event with priority=").append(event.priority)
        }
        // kind 9 routes into apply, which expects owner as EventStore, value as EventRecord and
        // extra as TransportTarget, so the argument order here matters.
        val rowId = (db.inTransaction(DispatchTask(db, item, event, 9)) as Long)
        // Scheduling happens even when apply returned -1 because the cache was full.
        svc.workScheduler.schedule(event, 1, false)
        return null
    }

    override fun then(task: PendingTask): Any? {
        val completer = owner as TaskCompletion
        // Success wins over exception. A task with neither is treated as cancelled.
        when {
            task.isSuccessful() -> completer.setResult(task.getResult())
            task.getException() != null -> completer.setException(task.getException())
            else -> {
                val cancel = value as AtomicBoolean
                // getAndSet returns the previous flag, so the token is resolved only when the flag
                // was already set before this call.
                if (cancel.getAndSet(true)) {
                    val t = extra as CancellationHandle
                    (t.token.task as ResolvableTask).resolve(null)
                }
            }
        }
        // Always returns an already-completed task, whatever branch ran.
        return ImageViewFactory.completed(null)
    }

    override fun attachCompleter(completer: androidx.concurrent.futures.b_2): Any? {
        // The same flag is shared by the listener on the completer's future and by the queued
        // runnable.
        val cancel = AtomicBoolean(false)
        val flagSetter = FlagSetter(cancel, 0)
        // The direct executor runs the listener on whichever thread completes the future.
        val executor = DirectExecutor.INSTANCE
        completer.c?.addListener(flagSetter, executor)
        val func = extra as ZeroArgFunction
        val outer = owner as SerialTaskExecutor
        outer.execute(RunnableTask(cancel, completer, func, 2))
        return value as String?
    }

    override fun bindTabIcon(tab: TabHandle, position: Int) {
        val fragment = owner as ChampionTabbedFragment
        // -1 means there is no home tab. Without the check, position -1 would never occur, but an
        // unset index must not match.
        if (fragment.homeTabIndex != -1 && position == fragment.homeTabIndex) {
            val context = value as Context
            val mitoDrawable = DrawableHelper.getDrawable(context, 2131230871)
            mitoDrawable?.setTint(ColorUtils.getColor(context, 2131099739))
            tab.setIcon(mitoDrawable)
        } else {
            // position must be a valid index into the adapter's items.
            tab.setText(((extra as TabPagerAdapter).items[position] as TabItem).title)
        }
    }

    override fun collectMatchingNode(node: Node, depth: Int) {
        // Only Element nodes are tested. Text and other node kinds are skipped, and matches are
        // appended in traversal order.
        if (node is Element) {
            val predicate = owner as ElementMatcher
            val target = value as Element
            if (predicate.matches(target, node)) {
                val txt = extra as Elements
                txt.add(node)
            }
        }
    }

    /**
     * Nothing is needed after a node's children, so the tail visit is empty.
     */
    override fun skipTail(node: Node, depth: Int) {}

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            2 -> {
                val context = owner as Context
                val view = value as View
                when (item.itemId) {
                    2131362269 -> ImageUtils.copyText(context, view.tag as String)
                    2131362270 -> ImageUtils.copyText(context, (view as TextView).text as String)
                    2131363235 -> ImageUtils.openLink(extra as androidx.fragment.app.G_2, view.tag as String)
                    else -> return false
                }
                return true
            }
            // 3 (the champion home tab's build menu) is app.handlers.MenuItemClickHandler, the name its caller uses.
            else -> {
                val view = value as View
                when (item.itemId) {
                    2131362269 -> ImageUtils.copyText(owner as Context, view.tag as String)
                    2131363235 -> ImageUtils.openLink(extra as EsportsStreamsFragment, view.tag as String)
                    else -> return false
                }
                return true
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val result = input
        when (kind) {
            9 -> {
                val db = result as SQLiteDatabase
                val store = owner as EventStore
                val backend = value as EventRecord
                // Database size is page_count × page_size, for example 1000 pages × 4096 bytes =
                // 4,096,000 bytes.
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()
                val maxStorage = store.config
                val total = pageCount * pageSize
                val eventName = backend.transportName
                // At or over the limit, the event is not stored. One CACHE_FULL drop is recorded,
                // and -1 is returned in place of a row id.
                if (total >= maxStorage.maxStorageBytes) {
                    val alertReason = LogEventDropped.Reason.CACHE_FULL
                    store.recordDroppedEvent(1L, alertReason, eventName)
                    return -1L
                }
                val record = extra as TransportTarget
                // A context row is reused when one already exists for this target. Otherwise a new
                // one is inserted and its row id is used.
                var sessionId = EventStore.getTransportContextId(db, record)
                if (sessionId == null) {
                    val values = ContentValues()
                    values.put("backend_name", record.backendName)
                    values.put("priority", PriorityMapper.toValue(record.priority))
                    // A new context starts with next_request_ms 0.
                    values.put("next_request_ms", 0)
                    val payloadBytes = record.extras
                    if (payloadBytes != null) {
                        // Flag 0 is Base64.DEFAULT.
                        values.put("extras", Base64.encodeToString(payloadBytes, 0))
                    }
                    sessionId = db.insert("transport_contexts", null, values)
                }
                val payload = backend.payload
                val body = payload.bytes
                // A payload exactly maxInlineBytes long is still stored inline.
                val withinInline = body.size <= maxStorage.maxInlineBytes
                val row = ContentValues()
                row.put("context_id", sessionId)
                row.put("transport_name", eventName)
                row.put("timestamp_ms", backend.eventMillis)
                row.put("uptime_ms", backend.uptimeMillis)
                row.put("payload_encoding", payload.encoding.name)
                row.put("code", backend.code)
                row.put("num_attempts", 0)
                row.put("inline", withinInline)
                // Non-inline events keep an empty payload here. The bytes live only in
                // event_payloads.
                row.put("payload", if (withinInline) body else ByteArray(0))
                row.put("product_id", backend.productId)
                row.put("pseudonymous_id", backend.pseudonymousId)
                row.put("experiment_ids_clear_blob", backend.experimentIdsClear)
                row.put("experiment_ids_encrypted_blob", backend.experimentIdsEncrypted)
                val eventId = db.insert("events", null, row)
                if (!withinInline) {
                    // large payloads are split into chunks of at most maxInlineBytes
                    val sequences = Math.ceil(
                        body.size.toDouble() / maxStorage.maxInlineBytes,
                    ).toInt()
                    var i = 1
                    while (i <= sequences) {
                        val start = (i - 1) * maxStorage.maxInlineBytes
                        val end = Math.min(i * maxStorage.maxInlineBytes, body.size)
                        val payloadRow = ContentValues()
                        payloadRow.put("event_id", eventId)
                        // sequence_num starts at 1. Reading back orders by it to restore the
                        // bytes.
                        payloadRow.put("sequence_num", i)
                        payloadRow.put(
                            "bytes",
                            body.copyOfRange(start, end),
                        )
                        db.insert("event_payloads", null, payloadRow)
                        i++
                    }
                }
                // One event_metadata row is written per entry. Keys and values must be Strings or
                // the cast fails.
                for (key in Collections.unmodifiableMap(backend.metadata).entries) {
                    val metadata = ContentValues()
                    metadata.put("event_id", eventId)
                    metadata.put("name", key.key as String)
                    metadata.put("value", key.value as String)
                    db.insert("event_metadata", null, metadata)
                }
                return eventId
            }
            10 -> {
                val cursor = result as Cursor
                val store2 = owner as EventStore
                val rows = value as ArrayList<StoredEvent>
                // Column positions must match the cursor's projection: 0 id, 1 transport name, 2
                // event ms, 3 uptime ms, 4 encoding, 5 payload, 6 code, 7 inline, 8 product id, 9
                // pseudonymous id, 10 clear blob, 11 encrypted blob.
                while (cursor.moveToNext()) {
                    val rowId = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventRecordBuilder()
                    val tags = HashMap<String, String>()
                    builder.metadata = tags
                    builder.transportName = cursor.getString(1)
                        ?: throw NullPointerException("Null transportName")
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        val encodingClass =
                            if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        val eventBytes = cursor.getBlob(5)
                        builder.payload = EncodedBytes(encodingClass, eventBytes)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encodingClass =
                            if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        val cursor2 = store2.getDatabase().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(rowId.toString()),
                            null,
                            null,
                            "sequence_num",
                        )
                        // Chunks are concatenated in sequence_num order. If there are no chunks,
                        // the payload is an empty array.
                        val eventBytes = try {
                            val collected = ArrayList<ByteArray>()
                            var totalLength = 0
                            while (cursor2.moveToNext()) {
                                val part = cursor2.getBlob(0)
                                collected.add(part)
                                totalLength += part.size
                            }
                            val out = ByteArray(totalLength)
                            var writeIdx = 0
                            var partIdx = 0
                            while (partIdx < collected.size) {
                                val part = collected[partIdx]
                                System.arraycopy(
                                    part,
                                    0,
                                    out,
                                    writeIdx,
                                    part.size,
                                )
                                writeIdx += part.size
                                partIdx++
                            }
                            out
                        } finally {
                            // The chunk cursor is closed even if reading a blob throws.
                            cursor2.close()
                        }
                        builder.payload = EncodedBytes(encodingClass, eventBytes)
                    }
                    // Nullable columns are copied only when present, so the builder keeps its
                    // defaults otherwise.
                    if (!cursor.isNull(6)) builder.code = cursor.getInt(6)
                    if (!cursor.isNull(8)) builder.productId = cursor.getInt(8)
                    if (!cursor.isNull(9)) builder.pseudonymousId = cursor.getString(9)
                    if (!cursor.isNull(10)) builder.experimentIdsClear = cursor.getBlob(10)
                    if (!cursor.isNull(11)) builder.experimentIdsEncrypted = cursor.getBlob(11)
                    val built = builder.build()
                    val mapRecord = extra as TransportTarget
                    val bundle = StoredEvent(rowId, mapRecord, built)
                    rows.add(bundle)
                }
                return null
            }
            else -> {
                val cursor = result as Cursor
                val store3 = owner as EventStore
                val byTransport = value as HashMap<String, ArrayList<DroppedCount>>
                while (cursor.moveToNext()) {
                    val transportName = cursor.getString(0)
                    val code = cursor.getInt(1)
                    // Unrecognised codes are logged and counted as REASON_UNKNOWN rather than
                    // dropped.
                    val droppedReason = when (code) {
                        LogEventDropped.Reason.REASON_UNKNOWN.number -> LogEventDropped.Reason.REASON_UNKNOWN
                        LogEventDropped.Reason.MESSAGE_TOO_OLD.number -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                        LogEventDropped.Reason.CACHE_FULL.number -> LogEventDropped.Reason.CACHE_FULL
                        LogEventDropped.Reason.PAYLOAD_TOO_BIG.number -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                        LogEventDropped.Reason.MAX_RETRIES_REACHED.number -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                        LogEventDropped.Reason.INVALID_PAYLOD.number -> LogEventDropped.Reason.INVALID_PAYLOD
                        LogEventDropped.Reason.SERVER_ERROR.number -> LogEventDropped.Reason.SERVER_ERROR
                        else -> {
                            BundleUtils.warn(
                                "SQLiteEventStore",
                                code,
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                            )
                            LogEventDropped.Reason.REASON_UNKNOWN
                        }
                    }
                    // Columns are read as 0 transport name, 1 reason code, 2 the count stored as
                    // batchId.
                    val batchId = cursor.getLong(2)
                    // Rows are grouped by transport name. Each name maps to one list, in cursor
                    // order.
                    if (!byTransport.containsKey(transportName)) {
                        byTransport[transportName] = ArrayList()
                    }
                    val group = byTransport[transportName]
                    group!!.add(DroppedCount(batchId, droppedReason))
                }
                val self = extra as WorkSpecDao
                for (group in byTransport.entries) {
                    val logEventDropped = SourceMetrics.DEFAULT_FLAGS
                    ArrayList<DroppedCount>()
                    val key = group.key
                    val value = Collections.unmodifiableList(group.value)
                    val record = SourceMetrics(key, value)
                    (self.sources as ArrayList<SourceMetrics>).add(record)
                }
                // The current clock time becomes the window end. The start is the stored
                // last_metrics_upload_ms.
                val lastMidnight = store3.clock.getTime()
                val database = store3.getDatabase()
                // The state row is read inside a transaction, which is marked successful only
                // after the read completes.
                database.beginTransaction()
                val lastCleanup = try {
                    val cursor2 = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>(),
                    )
                    val state = try {
                        cursor2.moveToNext()
                        val epochMs = cursor2.getLong(0)
                        MetricsWindow(epochMs, lastMidnight)
                    } finally {
                        cursor2.close()
                    }
                    database.setTransactionSuccessful()
                    state
                } finally {
                    database.endTransaction()
                }
                self.window = lastCleanup
                val pageSize = store3.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageBytes = store3.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()
                // The reported limit comes from StoreConfig.DEFAULT, not this store's config.
                val capabilities = StorageUsage(pageSize * pageBytes, StoreConfig.DEFAULT.maxStorageBytes)
                self.globalMetrics = GlobalMetricsInfo(capabilities)
                self.appNamespace = store3.namespaceProvider.get() as String
                // The sources list is wrapped read-only in the report.
                val window = MetricsReport(
                    self.window as MetricsWindow,
                    Collections.unmodifiableList(self.sources as ArrayList<SourceMetrics>),
                    self.globalMetrics as GlobalMetricsInfo,
                    self.appNamespace as String,
                )
                return window
            }
        }
    }
