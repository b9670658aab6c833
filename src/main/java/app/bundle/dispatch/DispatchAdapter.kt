/*
 * Implements eight callback interfaces in one class whose constructor integer picks what each
 * callback does, so a single instance only ever runs the branches matching its type.
 * createFromBundle rebuilds stored objects from Bundle keys, and fills missing keys with defaults
 * or sentinel values. createComponents builds component instances from an HttpRequestBuilder
 * container, several of them through Firebase registrar functions. The other callbacks forward
 * listener events, cast values, clear the app cache on a preference click or log a failed purchase
 * acknowledgement. The only state kept between calls is the VersionRegistry instance that type 7
 * creates on first use.
 */
package app.bundle.dispatch

import D1.i_2
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.util.Log
import androidx.preference.Preference
import app.bundleable.BundleCreator
import app.bundleable.BundleStorable
import app.bundleable.StreamFormat
import app.components.InstanceFactory
import app.core.PurchaseListener
import app.core.RetryListener
import app.draw.DrawActions2
import app.entries.Entry
import app.events.BundleRunner
import app.events.EventSource
import app.events.StateListener
import app.mapping.ValueMapper
import app.playback.PlaybackSchedule
import app.playback.ScheduleGroup
import app.prefs.PreferenceClickHandler
import app.requests.HttpRequestBuilder
import app.share.ShareHelper
import app.text.TextCue
import app.tracks.FormatGroup
import app.tracks.FormatGroupArray
import app.tracks.ResourceHolder
import app.util2.CommonUtils
import app.versions.UserAgentSource
import app.versions.VersionEntry
import app.versions.VersionRegistry
import com.google.common.collect.ImmutableList
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar

/**
 * Shared implementation of several callback interfaces; [type] selects the behaviour of each callback.
 */
class DispatchAdapter(val type: Int) : ValueMapper, PreferenceClickHandler, InstanceFactory, RetryListener, PurchaseListener, BundleRunner, DrawActions2, BundleCreator {
  /**
   * Types 16 to 19 map onto the matching listener call, and any other type calls onResumed. The
   * reversed flag never changes which call is made, and only onPaused is called without the
   * source.
   */
  override fun run(listener: StateListener, source: EventSource, reversed: Boolean) {
    when(type) {
      16-> listener.onStarted(source)
      17->listener.onEnded(source)
      18->listener.onCancelled(source)
      19->listener.onPaused()
      else->listener.onResumed()
    }
  }

  /**
   * Narrows the value to Entry? by a cast: null passes through unchanged, and any non-Entry object
   * throws ClassCastException.
   */
  override fun apply(value: Any?): Any? = value as Entry?

  override fun onPreferenceClicked(preference: Preference?): Boolean {
    CommonUtils.clearAppCache()
    return true
  }

  companion object {
    /** Ignores both arguments. */
    @JvmStatic
    fun noOp(result: i_2, value: String) {
    }
  }

  /**
   * Rebuilds the object chosen by type: 23 and 24 give format groups, 27 a playback schedule, 28
   * one schedule group, and every other type a text cue. Nested lists are stored as lists of
   * Bundles, and each element is decoded through its class's CREATOR.
   */
  override fun createFromBundle(bundle: Bundle): BundleStorable = when(type) {
    23-> {
      val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(FormatGroup.KEY_FORMATS)
      // A missing formats list gives a group with no formats rather than an error. Otherwise each
      // stored Bundle becomes a StreamFormat and is spread into the vararg constructor.
      val list: List<StreamFormat> = if (parcelableArrayList == null) ImmutableList.of()
        else ShareHelper.fromBundleList(StreamFormat.CREATOR, parcelableArrayList)
      val id = bundle.getString(FormatGroup.KEY_ID, "")
      FormatGroup(id, *list.toTypedArray())
    }
    24-> {
      val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(FormatGroupArray.KEY_GROUPS)
      // Without a groups key the array is built empty.
      if (parcelableArrayList == null) FormatGroupArray()
      else FormatGroupArray(*ShareHelper.fromBundleList(FormatGroup.CREATOR, parcelableArrayList).toTypedArray())
    }
    27-> {
      val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(PlaybackSchedule.KEY_GROUPS)
      val groups: Array<ScheduleGroup> = if (parcelableArrayList == null) {
        emptyArray()
      } else {
        // Each nested Bundle is decoded by ScheduleGroup.CREATOR and cast back, so three stored
        // bundles give an array of three groups in stored order.
        Array(parcelableArrayList.size) { i -> ScheduleGroup.CREATOR.createFromBundle(parcelableArrayList[i]) as ScheduleGroup }
      }
      val startTime = bundle.getLong(PlaybackSchedule.KEY_START_TIME, 0L)
      // When these keys are absent, startTime and count fall back to 0 and duration to a negative
      // sentinel, so a schedule can be rebuilt even from an empty Bundle.
      val duration = bundle.getLong(PlaybackSchedule.KEY_DURATION, -9223372036854775807L)
      val count = bundle.getInt(PlaybackSchedule.KEY_COUNT, 0)
      PlaybackSchedule(groups, startTime, duration, count)
    }
    28-> {
      // These reads have no presence check. Absent numbers read as 0 and the flag as false through
      // the Bundle defaults, while absent arrays and the URI list become empty arrays below.
      val time = bundle.getLong(ScheduleGroup.KEY_TIME)
      val count = bundle.getInt(ScheduleGroup.KEY_COUNT)
      val originalCount = bundle.getInt(ScheduleGroup.KEY_ORIGINAL_COUNT)
      val uris = bundle.getParcelableArrayList<Uri>(ScheduleGroup.KEY_URIS)
      val states = bundle.getIntArray(ScheduleGroup.KEY_STATES)
      val durations = bundle.getLongArray(ScheduleGroup.KEY_DURATIONS)
      val offset = bundle.getLong(ScheduleGroup.KEY_OFFSET)
      val inserted = bundle.getBoolean(ScheduleGroup.KEY_INSERTED)
      ScheduleGroup(time, count, originalCount, states ?: IntArray(0),
        uris?.toTypedArray() ?: emptyArray(),
        durations ?: LongArray(0), offset, inserted)
    }
    else-> {
      val text = bundle.getCharSequence(TextCue.KEY_TEXT)
      val textAlignment = bundle.getSerializable(TextCue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
      val multiRowAlignment = bundle.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
      val bitmap = bundle.getParcelable<Bitmap>(TextCue.KEY_BITMAP)
      // Line and line type are only used when both are present.
      val line: Float
      val lineType: Int
      // Example: a Bundle holding KEY_LINE = 0.5 but no KEY_LINE_TYPE takes the else branch, so
      // the stored 0.5 is dropped and line becomes the sentinel.
      if (bundle.containsKey(TextCue.KEY_LINE) && bundle.containsKey(TextCue.KEY_LINE_TYPE)) {
        line = bundle.getFloat(TextCue.KEY_LINE)
        lineType = bundle.getInt(TextCue.KEY_LINE_TYPE)
      } else {
        // Unset float fields use -3.4028235E38f, the negative of Float.MAX_VALUE, and unset int
        // fields use Int.MIN_VALUE, to mark that no value was stored.
        line = -3.4028235E38f
        lineType = Int.MIN_VALUE
      }
      val lineAnchor = if (bundle.containsKey(TextCue.KEY_LINE_ANCHOR)) bundle.getInt(TextCue.KEY_LINE_ANCHOR) else Int.MIN_VALUE
      val position = if (bundle.containsKey(TextCue.KEY_POSITION)) bundle.getFloat(TextCue.KEY_POSITION) else -3.4028235E38f
      val positionAnchor = if (bundle.containsKey(TextCue.KEY_POSITION_ANCHOR)) bundle.getInt(TextCue.KEY_POSITION_ANCHOR) else Int.MIN_VALUE
      // Text size and its type are only used when both are present.
      val textSizeType: Int
      val textSize: Float
      if (bundle.containsKey(TextCue.KEY_TEXT_SIZE) && bundle.containsKey(TextCue.KEY_TEXT_SIZE_TYPE)) {
        textSize = bundle.getFloat(TextCue.KEY_TEXT_SIZE)
        textSizeType = bundle.getInt(TextCue.KEY_TEXT_SIZE_TYPE)
      } else {
        textSizeType = Int.MIN_VALUE
        textSize = -3.4028235E38f
      }
      val size = if (bundle.containsKey(TextCue.KEY_SIZE)) bundle.getFloat(TextCue.KEY_SIZE) else -3.4028235E38f
      val bitmapHeight = if (bundle.containsKey(TextCue.KEY_BITMAP_HEIGHT)) bundle.getFloat(TextCue.KEY_BITMAP_HEIGHT) else -3.4028235E38f
      val hasWindowColor: Boolean
      val windowColor: Int
      if (bundle.containsKey(TextCue.KEY_WINDOW_COLOR)) {
        windowColor = bundle.getInt(TextCue.KEY_WINDOW_COLOR)
        hasWindowColor = true
      } else {
        hasWindowColor = false
        windowColor = -16777216
      }
      // windowColorSet is true only when the stored flag is true and a colour was actually stored.
      // For example, a flag of true without KEY_WINDOW_COLOR gives false with the default colour.
      val windowColorSet = bundle.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false) && hasWindowColor
      val verticalType = if (bundle.containsKey(TextCue.KEY_VERTICAL_TYPE)) bundle.getInt(TextCue.KEY_VERTICAL_TYPE) else Int.MIN_VALUE
      // Unlike the other optional numbers, shear falls back to 0 rather than a sentinel.
      val shearDegrees = if (bundle.containsKey(TextCue.KEY_SHEAR_DEGREES)) bundle.getFloat(TextCue.KEY_SHEAR_DEGREES) else 0f
      // The constructor takes textSizeType before textSize, the reverse of the order in which they
      // are read above.
      TextCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor,
        textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees)
    }
  }

  override fun onResponse(result: i_2, nextToken: List<*>?) {
  }

  /**
   * Only a non-zero result code is logged; a zero code produces no output, and nothing else
   * happens in either case.
   */
  override fun onPurchaseAcknowledged(result: i_2) {
    val code = result.a
    if (code != 0) {
      Log.e("DonateActivity","Purchase ACK failed with error: $code")
    }
  }

  /**
   * Each type builds one component from the container: 3 goes to the installations registrar, 7
   * builds a UserAgentSource, and 10 to 14 plus every other type go to a sessions registrar
   * function.
   */
  override fun createComponents(container: HttpRequestBuilder): Any = when(type) {
    3-> FirebaseInstallationsRegistrar.a(container)
    // Collects every VersionEntry the container provides and hands them, with the shared
    // VersionRegistry, to UserAgentSource.
    7-> container.getAll(VersionEntry::class.java).run {
      // Lazily creates the shared registry once.
      UserAgentSource(this, VersionRegistry.instance ?: synchronized(VersionRegistry::class.java) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating and storing their own registry.
        VersionRegistry.instance ?: VersionRegistry(0)
          .also { VersionRegistry.instance = it }
      })
    }
    10-> FirebaseSessionsRegistrar.f(container)
    11-> FirebaseSessionsRegistrar.e(container)
    12-> FirebaseSessionsRegistrar.d(container)
    13-> FirebaseSessionsRegistrar.c(container)
    14-> FirebaseSessionsRegistrar.a(container)
    else-> FirebaseSessionsRegistrar.b(container)
  }

  /**
   * The value must be a ResourceHolder, or the cast throws ClassCastException; its resource is
   * released on each call.
   */
  fun releaseResources(value: Any) {
    (value as ResourceHolder).resource.release()
  }
}
