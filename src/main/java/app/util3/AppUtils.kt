/*
 * Collects unrelated top-level helpers: view extensions, parsers for media types, for HTTP or ICY
 * status lines and for WAV chunk headers, lookups from challenge levels to resource IDs and spell
 * keys, a builder that turns a JSON description into a Bundle of shared-preference values, and
 * precondition checks. The only shared mutable state is the cached reflection field and its lookup
 * flag, which getButtonDrawable2 fills on first use and may later clear. findChunk and isWavFile
 * both read chunk headers through ChunkHeader.read with a scratch buffer and log under the same
 * TAG. findChunk expects the input to sit at a chunk header and moves from header to header by
 * skipping each chunk's header plus its declared size.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import adflags.AdConfig
import adstate.CompositionData
import checks.Outlines
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.internal.ads.zzbce
import com.google.android.gms.internal.ads.zzbcn
import com.google.android.gms.internal.ads.zzftl
import com.google.android.gms.internal.ads.zzftm
import com.google.android.gms.internal.ads.zzftn
import com.google.android.gms.internal.ads.zzfwf
import com.google.android.gms.internal.ads.zzfxd
import com.google.android.gms.internal.measurement.O1_2
import compat.ButtonDrawableApi23
import components.ComponentBuilder
import display.DisplayOptions
import display.DisplayOptionsBuilder
import extractor.ExtractorInput
import app.functions.OneArgFunction
import groups.ItemGroup
import http.ListItem5
import imageloading.ImageLoaderProvider
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.Field
import java.net.ProtocolException
import java.util.ArrayList
import java.util.Locale
import mapping.RetryListener
import media.ParsableByteArray
import media.ShareHelper
import mediatype.BuildActionCallbacks
import names.ClassReference
import names.FlowSource
import okhttp3.Protocol
import org.json.JSONArray
import org.json.JSONException
import presets.RequestPreset
import request.ImageRequestBuilder
import scopes.AcceptAllNameFilter
import scopes.ContributedScope
import scopes.ListItem2
import splitters.SplitterHolder
import types.ListItem4
import types.SourceType
import types.StaticDataManager
import wav.ChunkHeader
import app.support.WorkSpec
import work.WorkSpecKey

/**
 * Cache the reflection query for later use.
 */
@JvmField
var buttonDrawableField: Field? = null
/**
 * Set once the lookup has run, whether or not it found the field, so a failed lookup is not
 * repeated on each call; buttonDrawableField then stays null.
 */
@JvmField
var reflectionLookupDone = false

fun CompoundButton.getButtonDrawable2(): Drawable? {
    // From API 23 the drawable is read without reflection, so the code below runs only on older
    // releases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return ButtonDrawableApi23.getButtonDrawable(this)
    }

    // The reflective lookup runs only while this flag is unset; later calls reuse whatever field
    // was cached.
    if (!reflectionLookupDone) {
        try {
            buttonDrawableField = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
            // The field is private to CompoundButton, so access checks must be lifted before get
            // can read it.
            buttonDrawableField?.isAccessible = true
        } catch (ignored: NoSuchFieldException) {
            // Failed to get the field. We tried.
        }
        reflectionLookupDone = true
    }
    // With no cached field the result is null; a field that cannot be read is dropped, so later
    // calls return null without trying again.
    return buttonDrawableField?.let {
        try {
            it.get(this) as Drawable?
        } catch (e: IllegalAccessException) {
            buttonDrawableField = null
            null
        }
    }
}

/**
 * Checks that the string starts with a type/subtype, then collects the parameter names and values
 * in pairs; any tail that fails to match the parameter pattern throws IllegalArgumentException
 * naming the bad part.
 */
fun parseMediaType(mediaType: String): BuildActionCallbacks {
        val typeSubtypeMatcher = BuildActionCallbacks.TYPE_SUBTYPE.matcher(mediaType)
        // lookingAt anchors the match at the start without requiring the whole string to match,
        // which leaves the parameters for the loop below.
        if (!typeSubtypeMatcher.lookingAt()) {
            throw IllegalArgumentException("No subtype found for: \"$mediaType\"")
        }
        val type = typeSubtypeMatcher.group(1).lowercase(Locale.US)
        val subtype = typeSubtypeMatcher.group(2).lowercase(Locale.US)

        val parameterNamesAndValues = ArrayList<String?>()

        val parameterMatcher = BuildActionCallbacks.PARAMETER.matcher(mediaType)

        var s = typeSubtypeMatcher.end()
        while (s < mediaType.length) {
            // Each pass limits the parameter matcher to the unread tail, so lookingAt matches only
            // there; s moves to the end of each match, and the loop ends once the whole string is
            // read.
            parameterMatcher.region(s, mediaType.length)
            if (!parameterMatcher.lookingAt()) {
                throw IllegalArgumentException(
                    "Parameter is not formatted correctly: \"" + mediaType.substring(s) + "\" for: \"" + mediaType + "\"")
            }

            val name = parameterMatcher.group(1)
            // A match without a name group advances the cursor and adds nothing.
            if (name == null) {
                s = parameterMatcher.end()
                continue
            }

            var token = parameterMatcher.group(2)
            // Without group 2 the value comes from group 3; a group-2 value wrapped in single
            // quotes and longer than two characters loses the quotes, so 'abc' becomes abc while
            // '' stays as it is.
            if (token == null) {
                token = parameterMatcher.group(3)
            } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
                token = token.substring(1, token.length - 1)
            }

            // Names and values share one flat list, with each name at an even index and its value
            // right after it.
            parameterNamesAndValues.add(name)
            parameterNamesAndValues.add(token)
            s = parameterMatcher.end()
        }

        return BuildActionCallbacks(mediaType, parameterNamesAndValues.toTypedArray())
    }

/**
 * Computed from getItems on every read; nothing is cached.
 */
val ItemGroup.size: Int
    get() = getItems().size

/**
 * Collects the contributed entries for [kindFilter], accepting every name.
 */
fun ContributedScope.collect(kindFilter: ListItem2 = ListItem2.ALL_KINDS) =
    findContributed(kindFilter, AcceptAllNameFilter.INSTANCE)

/**
 * Sets the navigation state with [onFlag], the second flag off.
 */
fun ComponentBuilder.applyFlag(onFlag: Boolean = true) {
    this.setNavigationState(onFlag, false)
}

/**
 * Whether the field accepts any input.
 */
fun EditText.hasInputType() = inputType != InputType.TYPE_NULL

fun ComponentBuilder.setTitle(
        text: String,
        flag: Boolean,
        extraFlag: Boolean,
        value: Int? = null) {
    // setTitle2 takes the value before extraFlag, so the argument order differs from this
    // wrapper's.
    this.setTitle2(text, flag, value, extraFlag)
}

/**
 * Splits a slash-separated name into package and class parts, dropping backticks.
 */
fun parseClassId(fqNameString: String, isLocal: Boolean): ClassReference {
    // The last slash before the first backtick splits package from class, so slashes inside a
    // quoted name stay in the class part: for a/b/`c/d` the backtick is at 4, the slash at 3,
    // giving package a.b and class c/d.
    val slashIndex = run {
        val backtickIndex = fqNameString.indexOf('`', startIndex = 0)
        fqNameString.lastIndexOf("/", if (backtickIndex == -1) fqNameString.length else backtickIndex)
    }
    val pkgName: String
    val className: String
    // No slash means an empty package name and the whole string, with backticks removed, as the
    // class name.
    if (slashIndex == -1) {
        pkgName = ""
        className = fqNameString.replace("`", "")
    } else {
        pkgName = fqNameString.substring(0, slashIndex).replace('/', '.')
        className = fqNameString.substring(slashIndex + 1).replace("`", "")
    }

    return ClassReference(FlowSource(pkgName), FlowSource(className), isLocal)
}

fun WorkSpec.toWorkSpecKey(): WorkSpecKey = WorkSpecKey(id, generation)

/**
 * Builds a request with the default preset that targets this view, then enqueues it on the loader
 * obtained for the view's context.
 */
fun ImageView.loadImage(data: Any?) {
    with(ImageLoaderProvider.imageLoader(this@loadImage.context)) {
        val request = ImageRequestBuilder(this@loadImage.context).apply {
            this.data = data
            target(this@loadImage)
            preset = RequestPreset.DEFAULT
        }.build()
        enqueue(request)
    }

}

/**
 * Starts from a builder with sizeMultiplier set to NaN and useRawResource set to true, lets block
 * adjust it, then copies nine builder fields into a DisplayOptions.
 */
fun buildOptions(block: OneArgFunction): DisplayOptions = DisplayOptionsBuilder().apply {
    sizeMultiplier = Float.NaN
    useRawResource = true
    block.invoke(this)
}.let {
    DisplayOptions(
        it.sizeMultiplier,
        it.offsetX,
        it.offsetY,
        it.width,
        it.height,
        it.gravity,
        it.flags,
        it.tag,
        it.useRawResource
    )
}

/**
 * Accepts HTTP/1.0, HTTP/1.1 and ICY status lines; any other prefix, a non-numeric code or a
 * missing space after the code throws ProtocolException.
 */
fun parseStatusLine(statusLine: String): ListItem5 {
        // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
        // 0 1 2 3 4 5 6 7 8 9 10 11 12...
        // I C Y   2 0 0   O K
        // 0 1 2 3 4 5 6...
        val codeStart: Int
        val protocol: Protocol
        if (statusLine.startsWith("HTTP/1.")) {
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            // Subtracting '0' turns the digit character into its number, so HTTP/1.1 gives 1; any
            // other minor version is rejected below.
            val httpMinorVersion = statusLine[7] - '0'
            codeStart = 9
            when (httpMinorVersion) {
                1 -> protocol = Protocol.HTTP_1_1
                0 -> protocol = Protocol.HTTP_1_0
                else -> throw ProtocolException("Unexpected status line: " + statusLine)
            }
        } else if (statusLine.startsWith("ICY ")) {
            // ICY lines are treated as HTTP/1.0, and their code starts right after the
            // four-character prefix.
            protocol = Protocol.HTTP_1_0
            codeStart = 4
        } else {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }

        // All three code characters must be present, so ICY 20 is rejected here before parsing.
        if (statusLine.length < codeStart + 3) {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
        val code: Int
        try {
            // Only the three characters at codeStart are parsed; for HTTP/1.1 200 OK that is 200.
            code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3))
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }

        val message: String
        // A line that ends right after the code yields an empty message; otherwise a space must
        // follow and the message is the rest, so HTTP/1.1 200 OK gives OK.
        if (statusLine.length > codeStart + 3) {
            if (statusLine[codeStart + 3] != ' ') {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            message = statusLine.substring(codeStart + 4)
        } else {
            message = ""
        }

        return ListItem5(protocol, code, message)
    }

/**
 * Skips chunks until one with the given [id] is found and returns its header.
 */
@Throws(
    ParserException::class,
    HttpDataSource.HttpDataSourceException::class,
    EOFException::class,
    InterruptedIOException::class
)
fun findChunk(id: Int, input: ExtractorInput, scratch: ParsableByteArray): ChunkHeader {
    var chunkHeader = ChunkHeader.read(input, scratch)
    // Each non-matching chunk is skipped by its 8 header bytes plus its declared size, so a size
    // of 100 skips 108 bytes; skipFully takes an Int, which is why a skip above Integer.MAX_VALUE
    // is rejected.
    while (chunkHeader.id != id) {
        O1_2.w(chunkHeader.id, "Ignoring unknown WAV chunk: ", TAG)
        val bytesToSkip = 8L + chunkHeader.size
        if (bytesToSkip > Integer.MAX_VALUE) {
            throw ParserException.b("Chunk is too large (~2GB+) to skip; id: " + chunkHeader.id)
        }
        input.skipFully(bytesToSkip.toInt())
        chunkHeader = ChunkHeader.read(input, scratch)
    }
    return chunkHeader
}

/**
 * Gets a color resource ID for a challenge level.
 */
fun ChallengeLevel?.getLevelNameRes(): Int = when (this) {
    // Null and any level not listed fall to the else branch, whose ID is the same as in
    // getLevelDescriptionRes.
    ChallengeLevel.EASY -> 2131100510
    ChallengeLevel.MEDIUM -> 2131100500
    ChallengeLevel.HARD -> 2131100516
    ChallengeLevel.MANIC -> 2131100506
    ChallengeLevel.HYPER -> 2131100514
    ChallengeLevel.TWISTED_FATE -> 2131100504
    ChallengeLevel.GANGPLANK -> 2131100512
    ChallengeLevel.MASTERY_7 -> 2131100508
    ChallengeLevel.EXTRA_CHALLENGE -> 2131100502
    else -> 2131100531
}

/**
 * Gets a second color resource ID for a challenge level.
 */
fun ChallengeLevel?.getLevelDescriptionRes(): Int = when (this) {
    // Each listed level maps to an ID one above its entry in getLevelNameRes.
    ChallengeLevel.EASY -> 2131100511
    ChallengeLevel.MEDIUM -> 2131100501
    ChallengeLevel.HARD -> 2131100517
    ChallengeLevel.MANIC -> 2131100507
    ChallengeLevel.HYPER -> 2131100515
    ChallengeLevel.TWISTED_FATE -> 2131100505
    ChallengeLevel.GANGPLANK -> 2131100513
    ChallengeLevel.MASTERY_7 -> 2131100509
    ChallengeLevel.EXTRA_CHALLENGE -> 2131100503
    else -> 2131100531
}

/**
 * Looks the type up in SIMPLE_TYPES first and falls back to ListItem4.resolve only when that
 * lookup gives null; the result can still be null.
 */
val SourceType.asKotlinType: StaticDataManager?
    get() = RetryListener.SIMPLE_TYPES[this] ?: ListItem4.resolve(this)

/**
 * Gets the 1-based index of a challenge level, or -1 if there is none.
 */
fun ChallengeLevel?.getLevelIndex(): Int {
    // Levels count from 1 in the listed order, so HARD gives 3; null and any other value give -1.
    return when (this) {
        ChallengeLevel.EASY -> 1
        ChallengeLevel.MEDIUM -> 2
        ChallengeLevel.HARD -> 3
        ChallengeLevel.MANIC -> 4
        ChallengeLevel.HYPER -> 5
        ChallengeLevel.TWISTED_FATE -> 6
        ChallengeLevel.GANGPLANK -> 7
        ChallengeLevel.MASTERY_7 -> 8
        ChallengeLevel.EXTRA_CHALLENGE -> 9
        else -> -1
    }
}

/**
 * The when has no else branch, so a new Type constant stops this from compiling until it is
 * mapped; RealTimeVar has no key and shows a question mark.
 */
fun SpecialScalingVariable.getSpellKey(): String = when (this.type) {
    SpecialScalingVariable.Type.RealTimeVar -> "?"
    SpecialScalingVariable.Type.ApheliosQ, SpecialScalingVariable.Type.HotkeyQ -> "Q"
    SpecialScalingVariable.Type.ApheliosW, SpecialScalingVariable.Type.HotkeyW -> "W"
    SpecialScalingVariable.Type.ApheliosE, SpecialScalingVariable.Type.HotkeyE -> "E"
    SpecialScalingVariable.Type.HotkeyR -> "R"
}

/**
 * Gets the string resource ID for a challenge level.
 */
fun ChallengeLevel?.getLevelLabelRes(): Int = when (this) {
    // Null and any level not listed fall back to the else branch's ID.
    ChallengeLevel.EASY -> 2132017687
    ChallengeLevel.MEDIUM -> 2132017266
    ChallengeLevel.HARD -> 2132018244
    ChallengeLevel.MANIC -> 2132017626
    ChallengeLevel.HYPER -> 2132018013
    ChallengeLevel.TWISTED_FATE -> 2132017426
    ChallengeLevel.GANGPLANK -> 2132017777
    ChallengeLevel.MASTERY_7 -> 2132017645
    ChallengeLevel.EXTRA_CHALLENGE -> 2132017301
    else -> 2132018515
}

/**
 * Builds the class reference of a top-level name from its parent and short name.
 */
fun toClassId(topLevelFqName: FlowSource): ClassReference {
    val parentDir = topLevelFqName.parent()
    // Takes the parent name as the package part and passes only two arguments, whereas
    // parseClassId also passes isLocal.
    val parentClassId = ClassReference(parentDir, Outlines.requireFlowValue(parentDir, "parent(...)", topLevelFqName, "shortName(...)"))

    return parentClassId
}

/**
 * Builds a bundle from the shared preference values that a JSON array describes.
 */
fun readPrefsBundle(context: Context, json: String?): Bundle {
    // A null, empty or malformed string yields the shared Bundle.EMPTY instead of a new bundle.
    val jsonArray = if (!TextUtils.isEmpty(json)) {
        try {
            JSONArray(json)
        } catch (e: JSONException) {
            SplitterHolder.DEFAULT
            null
        }
    } else null
    if (jsonArray == null) return Bundle.EMPTY

    val bundle = Bundle()
    for (i in 0 until jsonArray.length()) {
        val jsonObject = jsonArray.optJSONObject(i)
        val bundleKey = jsonObject.optString("bk")
        val prefKey = jsonObject.optString("sk")
        // JSON types 0, 1 and 2 become 1, 2 and 3, so 0 marks a missing or unknown type and the
        // entry is skipped.
        val type = jsonObject.optInt("type", -1).let {
            when (it) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 0
            }
        }

        if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefKey) && type != 0) {
            val keyPair = zzfxd.zzb(zzfwf.zzc('/')).zze(prefKey)
            var value: Any? = null
            // With one part in keyPair the key is read from the default preferences; with two, the
            // first part names a preferences file opened in private mode and the second the key;
            // any other count leaves value null and the entry is skipped.
            if (keyPair.size <= 2 && keyPair.isNotEmpty()) {
                val prefs: SharedPreferences
                val key: String
                if (keyPair.size == 1) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(context)
                    key = keyPair[0] as String
                } else {
                    prefs = context.getSharedPreferences(keyPair[0] as String, Context.MODE_PRIVATE)
                    key = keyPair[1] as String
                }
                // Reading through all returns the stored value whatever its type, so the type is
                // checked below instead of by a typed getter that throws on a mismatch.
                value = prefs.all[key]
            }
            if (value != null) {
                // type - 1 restores the JSON type: 0 wants a String, 1 an Int, Long or Float, 2 a
                // Boolean; for example type 2 with true stored under file/k puts true under bk,
                // while a stored value of the wrong type is dropped.
                when (type - 1) {
                    0 -> if (value is String) bundle.putString(bundleKey, value)
                    1 -> when (value) {
                        is Int -> bundle.putInt(bundleKey, value)
                        is Long -> bundle.putLong(bundleKey, value)
                        is Float -> bundle.putFloat(bundleKey, value)
                    }
                    else -> if (value is Boolean) bundle.putBoolean(bundleKey, value)
                }
            }
        }
    }
    return bundle
}


/**
 * Log tag shared by findChunk and isWavFile.
 */
internal const val TAG = "WavHeaderReader"

/**
 * @return true if the given data is a supported wav file
 * @throws IOException if peeking or reading the input fails
 */
@Throws(
    HttpDataSource.HttpDataSourceException::class,
    EOFException::class,
    InterruptedIOException::class
)
/**
 * Both the chunk id and the form word must match for true; a mismatch returns false instead of
 * throwing, while read failures still propagate.
 */
fun ExtractorInput.isWavFile(): Boolean {
    val scratch = ParsableByteArray(8)
    val chunkHeader = ChunkHeader.read(this, scratch)
    // "RIFF" or "RF64"
    if (chunkHeader.id != 1380533830 && chunkHeader.id != 1380333108) {
        return false
    }
    // The four bytes after the chunk header go into the start of scratch and are read back as one
    // int from position 0.
    this.readFully(scratch.data, 0, 4, false)
    scratch.setPosition(0)
    val riffFormat = scratch.readInt()
    // "WAVE"
    if (riffFormat != 1463899717) {
        ShareHelper.log(TAG, "Unsupported form type: $riffFormat")
        return false
    }
    return true
}

/**
 * Throws NullPointerException with the given message and returns nothing, so callers get no smart
 * cast of the checked value.
 */
fun checkNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * The message is formatted only when the check fails.
 */
fun checkState(value: Boolean, message: String, vararg args: Any?) {
    if (!value) {
        throw IllegalStateException(String.format(message, *args))
    }
}

/**
 * Clear the offline storage.
 */
fun clearOfflineStorage(context: Context?) {
    val flag: zzbce = zzbcn.zzgc
    // The database is deleted only when the flag from AdConfig is true and a context is present;
    // the stores below are cleared whatever the flag.
    if (AdConfig.instance.flags.zza(flag) as Boolean && context != null) {
        context.deleteDatabase("OfflineUpload.db")
    }
    // An IOException from any call is reported under the label clearStorageOnIdlessMode instead of
    // propagating, and the calls after the failing one are skipped.
    try {
        val firstStore = zzftl.zzj(context)
        val secondStore = zzftm.zzi(context)
        val thirdStore = zzftn.zza(context)
        firstStore.zzk()
        firstStore.zzl()
        secondStore.zzj()
        thirdStore.zzb(null)
    } catch (e: IOException) {
        CompositionData.shared.errorReporter.zzw(e, "clearStorageOnIdlessMode")
    }

}
