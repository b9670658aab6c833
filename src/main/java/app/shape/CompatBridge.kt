/*
 * Gathers many small unrelated adapters in one class. The kind code fixed at construction switches
 * the temporal query, while the other interface methods return fixed values or delegate to the
 * platform codec list, module version lookups and SQLite helper construction. The View helpers
 * first try ViewMatrixHelper, ViewAlphaHelper or a reflective View member, and record each failure
 * or lookup in shared companion flags, so a missing method is never tried again. The companion
 * adds byte helpers for Base64, hex, UTF-8 and length-prefixed protocol names, a test that a path
 * is not a .class file, and champion filter construction from a bitmask.
 */
package app.shape

import ads.AmountProvider
import android.content.Context
import android.graphics.Matrix
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import app.bytes.HexDigits
import app.bytes.PathConstants
import app.ui.listeners.ChipSelectionManager
import app.codec.CodecInfoSource
import app.components.ComponentInfo
import app.decoder.DecoderBuffer
import ads.ComponentFactory
import app.io.BufferWriter
import app.io.SheetHost
import app.media.CodecCapabilityChecker
import app.modules.ModuleLoader
import app.modules.ModuleUtils
import app.modules.ProviderResolver
import app.modules.ResolveResult
import app.registry.Registrable
import services.AppServices
import app.sink.DataSink
import db.SqliteOpenHelper
import db.SqliteOpenHelperFactory
import app.data2.TemporalAccessor
import app.data2.TemporalQueries
import app.data2.TemporalQueryHolder
import dispatch.ViewAlphaHelper
import dispatch.ViewMatrixHelper
import champion.ChampionFilter
import champion.FactionFilter
import champion.FilterConstants
import champion.IdFilter
import champion.LaneFilter
import champion.RoleFilter
import com.google.android.gms.internal.measurement.F1_2
import com.google.firebase.components.ComponentRegistrar
import db.DbConfig
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import okhttp3.Protocol
import okio.ByteString
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

/**
 * In this class only queryFrom reads kind; every other override ignores it.
 */
open class CompatBridge(@JvmField val kind: Int) : CodecInfoSource, AmountProvider, CodecCapabilityChecker, DataSink, SqliteOpenHelperFactory, Registrable, TemporalQueryHolder, ModuleLoader, ProviderResolver {
	override fun maybeThrowError() {
	}

	override fun queryFrom(accessor: TemporalAccessor): Any? {
		// Picks the query by kind. 22 and 23 convert through DayOfWeek.from and LocalDate.j. 26
		// yields the zone ID only when it is not a ZoneOffset. 28 queries the accessor again with
		// this object. Any other kind returns the zone ID, or the offset when the accessor has no
		// zone ID.
		return when (kind) {
			22 -> DayOfWeek.from(accessor)
			23 -> LocalDate.j(accessor)
			26 -> {
				// For kind 26, an accessor with no zone or with only an offset yields null.
				val zone = accessor.query(TemporalQueries.zoneId) as ZoneId?
				if (zone !is ZoneOffset) zone else null
			}
			28 -> accessor.query(this) as org.threeten.bp.chrono.a_2?
			else -> accessor.query(TemporalQueries.zoneId) as ZoneId? ?: (accessor.query(TemporalQueries.offset) as ZoneId?)
		}
	}

	override fun secureDecodersExplicit(): Boolean = false

	/**
	 * Returns a new list in the registrar's order and of the same size. The unchecked cast means a
	 * wrongly typed element fails only when the loop reaches it.
	 */
	@Suppress("UNCHECKED_CAST")
	open fun processRegistrar(registrar: ComponentRegistrar): List<ComponentInfo> {
		val components = registrar.components as List<ComponentInfo>
		val result = ArrayList<ComponentInfo>()
		for (component in components) {
			var info = component
			// Entries with a null name are added unchanged. Otherwise every field is copied except
			// the factory, which becomes a ComponentFactory built from the name, 3 and the
			// original entry.
			component.name?.let { cls ->
				info = ComponentInfo(
					cls,
					info.interfaces,
					info.dependencies,
					info.instantiation,
					info.type,
					ComponentFactory(cls, 3, info),
					info.events
				)
			}
			result.add(info)
		}
		return result
	}

	override fun isFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
		return false
	}

	override fun readData(formatHolder: F1_2, buffer: DecoderBuffer, readFlags: Int): Int {
		// Marks the buffer with flag 4 and returns -4 on every call, ignoring formatHolder and
		// readFlags.
		buffer.flags = 4
		return -4
	}

	override fun getCodecInfoAt(index: Int): MediaCodecInfo {
		return MediaCodecList.getCodecInfoAt(index)
	}

	override fun getType(): String {
		return ""
	}

	override fun send(code: Int, payload: Serializable?) {
	}

	override fun getAmount(): Int {
		return 1
	}

	override fun isFeatureSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
		// True only for the feature "secure-playback" paired with the MIME type "video/avc";
		// capabilities are not consulted.
		return "secure-playback" == feature && "video/avc" == mimeType
	}

	override fun isReady(): Boolean {
		return true
	}

	override fun getCodecCount(): Int {
		return MediaCodecList.getCodecCount()
	}

	override fun create(configuration: ChipSelectionManager): SqliteOpenHelper {
		// Passes the configuration's context, name, callback and two flags to c_2 in that order.
		// Each cast throws if the configuration holds a value of another type.
		return androidx.sqlite.db.framework.c_2(
			configuration.context as Context,
			configuration.name as String?,
			configuration.callback as DbConfig,
			configuration.useNoBackupDirectory,
			configuration.allowDataLossOnRecovery
		)
	}

	open fun isListItem(): Boolean {
		// True only when the runtime object is a ListItem2.
		return this is ListItem2
	}

	override fun skipData(positionUs: Long): Int {
		return 0
	}

	override fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int {
		return ModuleUtils.getRemoteVersion(context, moduleId, forceStaging)
	}

	/**
	 * Compares the local version with the remote version fetched with forceStaging set to true.
	 * For example, local 3 and remote 5 give selection 1, local 5 and remote 5 give -1, and both 0
	 * give 0.
	 */
	override fun selectModule(context: Context, moduleId: String, versions: ModuleLoader): ResolveResult {
		val localVersion = versions.getLocalVersion(context, moduleId)
		val remoteVersion = versions.getRemoteVersion(context, moduleId, true)
		val localResult = localVersion
		val remoteResult = remoteVersion
		var selection: Int
		if (localVersion == 0 && remoteVersion == 0) {
			selection = 0
		} else if (localVersion >= remoteVersion) {
			selection = -1
		} else {
			selection = 1
		}
		return ResolveResult().also {
			it.localVersion = localResult
			it.remoteVersion = remoteResult
			it.selection = selection
		}
	}

	override fun getLocalVersion(context: Context, moduleId: String): Int {
		return ModuleUtils.getLocalVersion(context, moduleId)
	}

	/**
	 * If ViewMatrixHelper lacks the method, the shared flag turns off and every later call, from
	 * any instance, does nothing. postTransform and transform below follow the same rule, each
	 * with its own flag.
	 */
	open fun preTransform(view: View, matrix: Matrix) {
		if (preTransformSupported) {
			try {
				ViewMatrixHelper.preTransform(view, matrix)
				return
			} catch (e: NoSuchMethodError) {
				preTransformSupported = false
			}
		}
	}

	open fun postTransform(view: View, matrix: Matrix) {
		if (postTransformSupported) {
			try {
				ViewMatrixHelper.postTransform(view, matrix)
				return
			} catch (e: NoSuchMethodError) {
				postTransformSupported = false
			}
		}
	}

	open fun transform(view: View, matrix: Matrix) {
		if (transformSupported) {
			try {
				ViewMatrixHelper.transform(view, matrix)
				return
			} catch (e: NoSuchMethodError) {
				transformSupported = false
			}
		}
	}

	open fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
		// The reflective lookup runs once per process and is cached in the companion.
		if (!setFrameMethodResolved) {
			try {
				val m = View::class.java.getDeclaredMethod(
					"setFrame",
					Integer.TYPE,
					Integer.TYPE,
					Integer.TYPE,
					Integer.TYPE
				)
				setFrameMethod = m
				m.isAccessible = true
			} catch (e: NoSuchMethodException) {
			}

			// This is set even when the lookup failed, so a missing method is not searched for
			// again and later calls do nothing.
			setFrameMethodResolved = true
		}

		val method = setFrameMethod
		if (method != null) {
			try {
				method.invoke(view, left, top, right, bottom)
			} catch (e: IllegalAccessException) {
			} catch (e: InvocationTargetException) {
				// An exception thrown inside setFrame is rethrown unchecked with its original
				// cause. An access failure is ignored.
				throw RuntimeException(e.cause)
			}

		}
	}

	/**
	 * Falls back to the public View.alpha setter when the helper is missing, so the alpha is still
	 * applied.
	 */
	open fun setAlpha(view: View, alpha: Float) {
		if (alphaSupported) {
			try {
				ViewAlphaHelper.setAlpha(view, alpha)
				return
			} catch (e: NoSuchMethodError) {
				alphaSupported = false
			}
		}

		view.alpha = alpha
	}

	// Replaces the visibility bits (mask 0xC) of the view's private flags.
	open fun setVisibilityFlags(view: View, visibility: Int) {
		// Looks up the field once, like setFrame, and leaves it null when it does not exist.
		if (!viewFlagsFieldResolved) {
			try {
				val field = View::class.java.getDeclaredField("mViewFlags")
				viewFlagsField = field
				field.isAccessible = true
			} catch (e: NoSuchFieldException) {
			}

			viewFlagsFieldResolved = true
		}

		val field = viewFlagsField
		if (field != null) {
			try {
				val viewFlags = field.getInt(view)
				// Bits with value 12 are cleared and then visibility is ORed in. For example,
				// flags 0x1C with visibility 4 give 0x14.
				viewFlagsField!!.setInt(view, (viewFlags and 12.inv()) or visibility)
			} catch (e: IllegalAccessException) {
			}

		}
	}

	open fun buildEdgePath(length: Float, center: Float, interpolation: Float, path: PathBuilder) {
		// Draws a straight edge to (length, 0); center and interpolation are not used.
		path.lineTo(length, 0.0f)
	}

	open fun getAlpha(view: View): Float {
		// Uses the same shared alphaSupported flag as setAlpha, falling back to View.alpha.
		if (alphaSupported) {
			try {
				return ViewAlphaHelper.getAlpha(view)
			} catch (e: NoSuchMethodError) {
				alphaSupported = false
			}
		}
		return view.alpha
	}

	/**
	 * These flags and cached reflective members are shared by all instances. Each Supported flag
	 * starts true and only ever changes to false.
	 */
	companion object {
		@JvmField
		var setFrameMethod: Method? = null

		@JvmField
		var instance: CompatBridge? = null

		@JvmField
		var viewFlagsField: Field? = null

		@JvmField
		var viewFlagsFieldResolved: Boolean = false

		@JvmField
		var alphaSupported: Boolean = true

		@JvmField
		var setFrameMethodResolved: Boolean = false

		@JvmField
		var preTransformSupported: Boolean = true

		@JvmField
		var postTransformSupported: Boolean = true

		@JvmField
		var transformSupported: Boolean = true

		@JvmStatic
		fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
			// Drops HTTP_1_0 and keeps the input order. For example, [HTTP_1_0, HTTP_1_1, HTTP_2]
			// gives ["http/1.1", "h2"].
			val list = ArrayList<Protocol>()
			for (protocol in protocols) {
				if (protocol !== Protocol.HTTP_1_0) {
					list.add(protocol)
				}
			}

			return list.mapTo(ArrayList(list.size)) { it.toString() }
		}

		// Each protocol name is written as a one-byte length followed by its UTF-8 bytes.
		@JvmStatic
		fun lengthPrefixedProtocols(protocols: List<Protocol>): ByteArray {
			// For example, HTTP_1_1 and HTTP_2 give the byte 8, then "http/1.1", then the byte 2,
			// then "h2".
			val buf = BufferWriter()
			for (protocol in protocolNames(protocols)) {
				buf.writeByte(protocol.length)
				buf.writeUtf8(protocol)
			}
			return buf.readByteArray(buf.size)
		}

		@JvmStatic
		fun copyToByteString(data: ByteArray): ByteString {
			val length = data.size
			// Checks the full range of the array. The copy means later writes to data do not
			// change the returned ByteString.
			AppServices.checkOffsetAndCount(data.size, 0, length)
			return ByteString(data.copyOfRange(0, length))
		}

		@JvmStatic
		fun decodeBase64(base64: String): ByteString? {
			// Strips trailing padding and whitespace. For example, "TWE=" keeps a limit of 3.
			var limit = base64.length
			while (limit > 0) {
				val c = base64[limit - 1]
				if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
					break
				}
				limit--
			}

			// Three bytes per four symbols gives an upper bound, e.g. 3 symbols give 3*6/8 = 2.
			// Embedded whitespace also counts here, so the result may be trimmed later.
			val logicalByteCount = limit.toLong() * 6L / 8L
			val outputSize = logicalByteCount.toInt()
			val out = ByteArray(outputSize)
			var outCount = 0
			var inCount = 0
			var bitString = 0
			for (index in 0 until limit) {
				val c = base64[index]
				val bitsToEncode: Int
				// Maps the standard and URL-safe alphabets to 0..63: 'A' is 0, 'a' (97) minus 71
				// is 26, '0' (48) plus 4 is 52. Inner whitespace is skipped and any other
				// character rejects the whole input.
				when (c) {
					in 'A'..'Z' -> bitsToEncode = c.code - 65
					in 'a'..'z' -> bitsToEncode = c.code - 71
					in '0'..'9' -> bitsToEncode = c.code + 4
					'+', '-' -> bitsToEncode = 62
					'/', '_' -> bitsToEncode = 63
					'\n', '\r', ' ', '\t' -> continue
					else -> return null
				}

				// Bits from earlier groups move above bit 23 and drop out, because each byte
				// written keeps only the low 8 bits of its shift.
				bitString = (bitString shl 6) or bitsToEncode
				inCount++
				if (inCount % 4 == 0) {
					// Each fourth symbol completes 24 bits, which are written as three bytes.
					out[outCount++] = (bitString shr 16).toByte()
					out[outCount++] = (bitString shr 8).toByte()
					out[outCount++] = bitString.toByte()
				}
			}

			// A single leftover symbol holds only 6 bits, which cannot form a byte, so the input
			// is rejected.
			when (inCount % 4) {
				1 -> return null
				2 -> {
					// Two symbols give 12 bits; shifting left 12 and right 16 keeps their top 8
					// bits as one byte.
					out[outCount++] = (bitString shl 12 shr 16).toByte()
				}
				3 -> {
					// Three symbols give 18 bits, padded to 24. For example, "TWE" (19, 22, 4)
					// gives 0x4D and 0x61, so 2 bytes.
					val bitDiff = bitString shl 6
					out[outCount++] = (bitDiff shr 16).toByte()
					out[outCount++] = (bitDiff shr 8).toByte()
				}
			}

			// Copies to the exact length only when whitespace left the buffer partly unused.
			return when {
				outCount == outputSize -> ByteString(out)
				else -> {
					ByteString(Arrays.copyOf(out, outCount))
				}
			}
		}

		// Keeps every path whose last segment does not end in ".class".
		@JvmStatic
		fun isNotClassFile(path: SheetHost): Boolean {
			// When neither separator occurs and the path has a volume letter and a two-byte name,
			// the name is replaced by ByteString.x before the test.
			var name = path.bytes
			var index = ByteString.k(name, PathConstants.separator)
			if (index == -1) {
				index = ByteString.k(name, PathConstants.alternateSeparator)
			}
			if (index != -1) {
				name = ByteString.o(name, index + 1, 0, 2)
			} else if (path.volumeLetter() != null && name.d() == 2) {
				name = ByteString.x
			}
			return !name.q().endsWith(".class", ignoreCase = true)
		}

		@JvmStatic
		fun decodeHex(hex: String): ByteString {
			// Each output byte combines the first digit's value shifted left four bits with the
			// second digit's value; an odd length throws IllegalArgumentException.
			require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

			val result = ByteArray(hex.length / 2)
			for (i in result.indices) {
				val d1 = HexDigits.decodeHexDigit(hex[i * 2]) shl 4
				val d2 = HexDigits.decodeHexDigit(hex[i * 2 + 1])
				result[i] = (d1 + d2).toByte()
			}

			return ByteString(result)
		}

		@JvmStatic
		fun encodeUtf8(name: String): ByteString {
			// Also stores the source string in the result's s field.
			val result = ByteString(name.toByteArray(Charsets.UTF_8))
			result.s = name
			return result
		}

		@JvmStatic
		fun createFilter(
			paramIdx: Int,
			typeIdx: Int,
			laneIdx: Int,
			roleIdx: Int,
			paramCharCode: Int
		): ChampionFilter? {
			val actualType: Int
			val actualLane: Int
			val actualRole: Int

			// Bits 2, 4 and 8 of paramCharCode force the type, lane and role to 0; bit 1 has no
			// effect here.
			if (paramCharCode and 2 != 0) {
				actualType = 0
			} else {
				actualType = typeIdx
			}

			if (paramCharCode and 4 != 0) {
				actualLane = 0
			} else {
				actualLane = laneIdx
			}

			if (paramCharCode and 8 != 0) {
				actualRole = 0
			} else {
				actualRole = roleIdx
			}

			// For example, paramIdx 6 with paramCharCode 4 gives LaneFilter(0), while paramIdx 6
			// with paramCharCode 2 keeps laneIdx. Indexes not listed, such as 4, return null.
			return when (paramIdx) {
				2 -> FilterConstants.kindTwo
				3 -> FilterConstants.kindThree
				5 -> FactionFilter(actualType)
				6 -> LaneFilter(actualLane)
				7 -> RoleFilter(actualRole)
				8 -> IdFilter(0)
				else -> {
					null
				}
			}
		}

		/**
		 * Reads the system property on every access, comparing it exactly with "Dalvik".
		 */
		@JvmStatic
		val isDalvik: Boolean
			get() = "Dalvik" == System.getProperty("java.vm.name")
	}
}
