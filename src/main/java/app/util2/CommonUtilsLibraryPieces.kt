/*
 * Gathers unrelated static helpers in one companion object, so callers reach them without an
 * instance. The largest group validates a FLAC frame header read from a ParsableByteArray:
 * isValidFrameHeader reads the header word and its optional fields in stream order, leans on
 * blockSize and the bits-per-sample key table, checks each field against the stream's ChartData2,
 * and ends with a CRC-8 over the bytes it read. Other helpers build Kotlin reflection descriptors,
 * names and annotation wrappers, test whether reflected members are accessible, set tooltips below
 * API 26, size a thread pool, check a permission together with its app op, and declare library
 * components. The class itself leaves setting and reading a LabelRow's alpha to subclasses.
 */
package app.util2

import ads.ComponentFactory
import android.app.AppOpsManager
import android.content.Context
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import annotations.AnnotationDefaults
import app.descriptors3.ValueParameterImpl
import app.ui2.BackPressCallback
import app.ui3.DensityUtils
import app.ui3.EnumSwitchMaps
import app.ui3.SpanFormatter
import app.work.AppStorage
import app.work.ThreadFactoryImpl
import appops.AppOpsApi23
import appops.AppOpsApi29
import base.ExceptionUtils
import app.image.ImageUtils
import builtins.BuiltInChecks
import cache.ApiCache
import chart.LabelRow
import com.dormetec.fenteria.R
import com.dormetec.fenteria.player.infographic.configuration.InfographicSection
import com.dormetec.fenteria.player.infographic.configuration.InfographicSectionType
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.dormetec.fenteria.summonerlookup.riotdto.ParticipantStats
import common.CollectionUtils
import colors.ContextColors
import components.ComponentInfo
import components.ConstantFactory
import components.Dependency
import descriptors.ChunkHeader
import descriptors.DescriptorElement
import descriptors.SourceElements
import descriptors.Visibilities
import download.ApiProvider
import extractor.ExtractorInput
import flac.ChartData2
import flac.LongHolder
import functions.FunctionClassDescriptor
import functions.FunctionDescriptorImpl
import java.io.Closeable
import java.io.File
import java.lang.annotation.Annotation
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import javamap.JvmClassNames
import jvmnames.JvmClassNameUtils
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.Variance
import kreflect.Callable
import kreflect.FieldCallable
import kreflect.MemberCallable
import kreflect.ParamCallable
import kreflect.PropertyCallable
import kreflect.SetterCallable
import mapping.ChampionHeaderItem
import media.CrcTable
import media.ParsableByteArray
import names.ClassId
import names.FqName
import names.Name
import navigation.NavigationUtils
import org.jsoup.helper.ValidationException
import overrides.SpecialMembers
import platforminfo.LibraryVersion
import reflectimpl.ReflectionHelper
import runtime.AnnotationWrapper
import runtime.ReflectClassUtils
import typeattrs.TypeAttributes
import typeparams.ChampionWrapper
import widget.QueryTextListener
import widget.TooltipApi26
import widget.TooltipHandler

/** The library pieces merged into CommonUtils, split out so that its app members compile; the app calls none of them. */
abstract class CommonUtilsLibraryPieces {
    companion object {
        /**
         * Maps a header's 4-bit block size key to a size in samples. Key 1 gives 192. Keys 2 to 5
         * give 576 doubled per step, so key 4 gives 2304. Keys 8 to 15 give 256 doubled per step,
         * so key 10 gives 1024. Keys 6 and 7 read the size minus one from the array as an 8- or
         * 16-bit value, which moves its position. Key 0 and any other key give -1, which callers
         * treat as invalid.
         */
        fun blockSize(index: Int, array: ParsableByteArray): Int {
            return when (index) {
                1 -> 192
                2, 3, 4, 5 -> 576 shl (index - 2)
                6 -> array.readUnsignedByte() + 1
                7 -> array.readUnsignedShort() + 1
                8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (index - 8)
                else -> -1
            }
        }

        /**
         * From API 26 the platform tooltip takes the text directly; below that, TooltipHandler
         * supplies the behaviour.
         */
        fun setTooltipText(view: View, sequence: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipApi26.setTooltipText(view, sequence)
            } else {
                // A pending handler anchored to this same view is cleared before the new text is
                // applied.
                val pendingHandler: TooltipHandler? = TooltipHandler.pendingHandler
                if (pendingHandler != null && pendingHandler.anchor === view) {
                    TooltipHandler.setPendingHandler(null)
                }
                // Empty or null text removes the tooltip. A visible tooltip on this view is
                // hidden, and the long-click and hover listeners are detached, so the view is no
                // longer long-clickable.
                if (TextUtils.isEmpty(sequence)) {
                    val activeHandler: TooltipHandler? = TooltipHandler.activeHandler
                    if (activeHandler != null && activeHandler.anchor === view) {
                        activeHandler.hide()
                    }
                    view.setOnLongClickListener(null)
                    view.setLongClickable(false)
                    view.setOnHoverListener(null)
                } else {
                    // The handler is created only for what its constructor does with the view;
                    // nothing here keeps a reference to it.
                    TooltipHandler(
                        view,
                        sequence
                    )
                }
            }
        }

        /**
         * Returns "internalName.name". When JvmClassNames maps the class to a Java ClassId,
         * JvmClassNameUtils supplies the internal name; otherwise ImageUtils derives it from the
         * descriptor using ChampionHeaderItem.DEFAULT. A null name is printed by the string
         * template, giving a result that ends in ".null".
         */
        fun internalMemberName(classDescriptor: ChunkHeader, name: String?): String {
            val classId: ClassId? = JvmClassNames.mapKotlinToJava(a_2.g(classDescriptor).toUnsafe())
            val internalName: String
            if (classId != null) {
                internalName = JvmClassNameUtils.internalNameOf(classId)
            } else {
                internalName = ImageUtils.computeInternalName(classDescriptor, ChampionHeaderItem.DEFAULT)
            }
            return "$internalName.$name"
        }

        /**
         * The wrapper, when given, is passed as a one-element set; otherwise the set is null. The
         * TypeAttributes constructor receives isRaw before isFlexible, which is the reverse of
         * this function's parameter order.
         */
        fun createTypeAttributes(
            usage: TypeUsage, isFlexible: Boolean = false, isRaw: Boolean = false,
            wrapper: ChampionWrapper? = null
        ): TypeAttributes {
            val set = if (wrapper != null) {
                AppStorage.singletonSet(wrapper)
            } else {
                null
            }
            return TypeAttributes(
                usage, isRaw, isFlexible, set, 34
            )
        }

        /**
         * Sizes a fixed pool at one fewer thread than the processor count, clamped to 2..4. For
         * example, 8 cores give 4 threads, 4 cores give 3, and 2 cores give 2 rather than 1. The
         * daemon flag is passed on to ThreadFactoryImpl.
         */
        fun createThreadPool(daemon: Boolean): ExecutorService {
            val factory: ThreadFactory = ThreadFactoryImpl(daemon)
            val nThreads: Int = Math.max(
                2,
                Math.min(
                    Runtime.getRuntime().availableProcessors() - 1,
                    4
                )
            )
            return Executors.newFixedThreadPool(
                nThreads,
                factory
            )
        }

        /**
         * Builds a JVM-style signature: the name, then each parameter's descriptor from
         * ReflectClassUtils.desc joined without separators inside parentheses, then the return
         * type's descriptor. A method with no arguments yields name, "()" and the return
         * descriptor.
         */
        fun methodSignature(method: Method): String {
            val name: String = method.getName()
            val parameterTypes: Array<Class<*>> =
                method.getParameterTypes()
            val parameters: String = parameterTypes.joinToString("", "(", ")") { ReflectClassUtils.desc(it) }
            val returnType: String = ReflectClassUtils.desc(method.getReturnType())
            return name + parameters + returnType
        }

        /**
         * Reads the header at the array's current position and checks it against the stream
         * described by chart. On success, holder receives the frame's first sample number. The
         * array's position stays advanced by everything read, whether the result is true or false.
         */
        fun isValidFrameHeader(
            array: ParsableByteArray,
            chart: ChartData2,
            frameIndex: Int,
            holder: LongHolder
        ): Boolean {
            // The start is kept so that the CRC can cover every header byte read from here on.
            val startPos: Int = array.position
            val header: Long = array.readUnsignedInt()
            // The top 16 bits of the 32-bit word must equal frameIndex; the low bit of that value
            // then marks a variable block size.
            val frameId: Long = header ushr 16
            if (frameId != frameIndex.toLong()) {
                return false
            }
            val variableBlockSize: Boolean = (frameId and 1L) == 1L
            // The other fields sit in the low 16 bits: the block size key in bits 12–15, the
            // sample rate key in 8–11, the channel key in 4–7, the sample-size key in 1–3 and the
            // reserved bit in 0. For example, 0x6918 gives keys 6, 9, 1 and 4 with the reserved
            // bit clear.
            val blockSizeKey: Int = ((header shr 12) and 15L).toInt()
            val sampleRateKey: Int = ((header shr 8) and 15L).toInt()
            val channelKey: Int = ((header shr 4) and 15L).toInt()
            val bitsPerSampleKey: Int = ((header shr 1) and 7L).toInt()
            val reservedBit: Boolean = (header and 1L) == 1L
            val channelsMatch: Boolean

            // Channel keys 0 to 7 hold the channel count minus one, so key 1 requires a
            // two-channel stream. Keys 8 to 10 are accepted only when the stream has two channels,
            // and any higher key fails.
            if (channelKey <= 7) {
                channelsMatch = (channelKey == (chart.channels - 1))
            } else {
                channelsMatch = (channelKey <= 10 && chart.channels == 2)
            }
            // A sample-size key of 0 defers to the stream's own depth. Any other key must equal
            // bitsPerSampleLookupKey of the stream's depth, so a 16-bit stream expects 4. A set
            // reserved bit also rejects the header.
            if (!(bitsPerSampleKey == 0 || bitsPerSampleKey == bitsPerSampleLookupKey(chart.bitsPerSample)) || reservedBit || !channelsMatch) {
                return false
            }
            // A malformed variable-length coded number throws NumberFormatException, and the catch
            // below turns that into a rejected header.
            try {
                var l: Long = array.readUtf8EncodedLong()
                // With fixed block sizes the coded number counts frames, so it is scaled by the
                // stream's maximum block size: frame 3 at 4096 samples gives sample 12288.
                if (!variableBlockSize) {
                    l *= chart.maxBlockSizeSamples.toLong()
                }
                // The sample number is stored before the remaining checks, so holder can be
                // changed even when the function returns false.
                holder.sampleNumber = l
                // The block size is read here, before any sample rate bytes, because the optional
                // fields follow each other in that order. A size above the stream's maximum
                // rejects the frame.
                val size: Int = blockSize(blockSizeKey, array)
                if (size == -1 || size > chart.maxBlockSizeSamples) {
                    return false
                }
                // Rate key 0 means the stream's own rate applies; keys 1 to 11 must equal the
                // stream's own rate key.
                if (sampleRateKey != 0) {
                    if (sampleRateKey <= 11) {
                        if (sampleRateKey != chart.sampleRateLookupKey) {
                            return false
                        }
                    } else {
                        val sampleRate: Int = chart.sampleRate
                        // Keys 12 to 14 carry the rate in the following bytes. Key 12 holds kHz in
                        // one byte, so 44 means 44000. Key 13 holds Hz in two bytes. Key 14 holds
                        // tens of Hz, so 4410 means 44100. Key 15 is invalid.
                        if (sampleRateKey == 12) {
                            if (array.readUnsignedByte() * 1000 != sampleRate) {
                                return false
                            }
                        } else if (sampleRateKey <= 14) {
                            val rateValue: Int = array.readUnsignedShort()
                            if ((if (sampleRateKey == 14) rateValue * 10 else rateValue) != sampleRate) {
                                return false
                            }
                        } else {
                            return false
                        }
                    }
                }
                // The byte just read is the stored checksum, and endPos marks its index so the
                // loop below stops before it.
                val expectedCrc: Int = array.readUnsignedByte()
                val endPos: Int = array.position - 1
                // CRC-8 over the header bytes, excluding the CRC byte itself
                var crc = 0
                for (pos in startPos until endPos) {
                    // Each step indexes the table by the running value XORed with the next byte;
                    // the byte is masked to 0..255 because Kotlin bytes are signed.
                    crc = CrcTable.crc8Table[crc xor (array.data[pos].toInt() and 0xff)]
                }
                return expectedCrc == crc
            } catch (unused: NumberFormatException) {
                return false
            }
        }

        /**
         * Inverts the sample-size key: 8, 12, 16, 20, 24 and 32 bits map to keys 1, 2, 4, 5, 6 and
         * 7. Any other depth gives -1, which no header key matches, so such a stream passes only
         * headers whose key is 0.
         */
        private fun bitsPerSampleLookupKey(bitsPerSample: Int): Int {
            return when (bitsPerSample) {
                8 -> 1
                12 -> 2
                16 -> 4
                20 -> 5
                24 -> 6
                32 -> 7
                else -> -1
            }
        }

        /**
         * Returns 0 when the permission is granted, -1 when the permission itself is denied or no
         * package can be found, and -2 when the permission is granted but its app op does not
         * return mode 0. When the permission has no app op, a granted permission returns 0 without
         * any op check.
         */
        fun hasPermission(context: Context, permission: String): Int {
            val myPid: Int = Process.myPid()
            val myUid: Int = Process.myUid()
            // The package is the context's own. If that is null, it falls back to the first
            // package sharing this uid.
            var str: String? = context.getPackageName()
            if (context.checkPermission(permission, myPid, myUid) != -1) {
                var permission2: String? = null
                if (Build.VERSION.SDK_INT >= 23) {
                    permission2 = AppOpsApi23.permissionToOp(permission)
                }
                if (permission2 != null) {
                    if (str == null) {
                        val packagesForUid: Array<String?>? =
                            context.getPackageManager().getPackagesForUid(myUid)
                        if ((packagesForUid == null) || packagesForUid.size <= 0) {
                            return -1
                        }
                        str = packagesForUid[0]
                    }
                    var checkPermission: Int
                    // For the context's own package on API 29 and up, the op is checked for the
                    // calling uid first. If that check returns mode 0, it is checked again for
                    // this uid under the context's op package name. A missing AppOpsManager yields
                    // mode 1, which leads to -2.
                    if ((Process.myUid() == myUid) && context.getPackageName() == str) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOpsManager: AppOpsManager? =
                                AppOpsApi29.getAppOpsManager(context)
                            val callingUid: Int = Binder.getCallingUid()
                            checkPermission = appOpsManager?.checkOpNoThrow(
                                permission2,
                                callingUid, str
                            ) ?: 1
                            if (checkPermission == 0) {
                                val opPackageName: String? = AppOpsApi29.getOpPackageName(context)
                                checkPermission = appOpsManager?.checkOpNoThrow(
                                    permission2,
                                    myUid, opPackageName
                                ) ?: 1
                            }
                        } else if (Build.VERSION.SDK_INT >= 23) {
                            checkPermission = AppOpsApi23.checkOpNoThrow(
                                (AppOpsApi23.getAppOpsService(
                                    context
                                ) as AppOpsManager?), permission2, str
                            )
                        } else {
                            checkPermission = 1
                        }
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        checkPermission = AppOpsApi23.checkOpNoThrow(
                            (AppOpsApi23.getAppOpsService(
                                context
                            ) as AppOpsManager?), permission2, str
                        )
                    } else {
                        checkPermission = 1
                    }
                    return if (checkPermission == 0) {
                        0
                    } else {
                        -2
                    }
                }
                return 0
            }
            return -1
        }

        /**
         * Closes a resource after a block that may have failed. A null closeable is ignored. With
         * no cause, any error from close propagates. With a cause, an error from close is added to
         * cause as suppressed, so the caller can rethrow cause with it attached.
         */
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable == null) {
                return
            }
            if (cause == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (th2: Throwable) {
                ExceptionUtils.addSuppressed(cause, th2)
            }
        }

        /**
         * Synthesizes an abstract public descriptor for the function class, which serves as its
         * own receiver parameter. Each leading type parameter with in variance becomes a value
         * parameter, and the last declared type parameter becomes the return type. An empty
         * parameter list makes last() throw NoSuchElementException.
         */
        fun createFunctionDescriptor(
            functionClass: FunctionClassDescriptor,
            isSuspend: Boolean
        ): FunctionDescriptorImpl {
            val functionDescriptorImpl = FunctionDescriptorImpl(
                functionClass,
                null,
                Kind.DECLARATION,
                isSuspend
            )
            val receiverParameter = functionClass.thisAsReceiverParameter
            val emptyList = emptyList<Nothing>()
            val parameters = functionClass.declaredParameters
            val indexedParameters = parameters.takeWhile {
                it.variance == Variance.IN_VARIANCE
            }.withIndex()
            val newParameters = ArrayList<ValueParameterImpl>(
                CollectionUtils.collectionSizeOrDefault(indexedParameters, 10)
            )
            // Indices follow declaration order from 0. Type parameter T is named instance, E is
            // named receiver, and any other name is lower-cased, so P1 becomes p1.
            for ((index, typeParameter) in indexedParameters) {
                val name = typeParameter.getName().asString()
                val parameterName: String = if (name == "T") {
                    "instance"
                } else {
                    if (name == "E") {
                        "receiver"
                    } else {
                        name.lowercase(Locale.ROOT)
                    }
                }
                newParameters.add(
                    ValueParameterImpl(
                        functionDescriptorImpl,
                        null,
                        index,
                        AnnotationDefaults.EMPTY,
                        Name.identifier(parameterName),
                        typeParameter.defaultType,
                        false,
                        false,
                        false,
                        null,
                        SourceElements.NONE
                    )
                )
            }
            val unsubstitutedReturnType = parameters.last().defaultType
            functionDescriptorImpl.initialize(
                null,
                receiverParameter,
                emptyList,
                emptyList,
                newParameters,
                unsubstitutedReturnType,
                Modality.ABSTRACT,
                Visibilities.PUBLIC
            )
            // The names are flagged as synthesized because they are derived from type parameter
            // names above.
            functionDescriptorImpl.synthesizedParameterNames = true
            return functionDescriptorImpl
        }

        /**
         * Declares a component of type 1 whose factory is a ConstantFactory around one
         * LibraryVersion built from the two strings.
         */
        fun createNamedComponent(compileTimeSdk: String, versionName: String): ComponentInfo {
            val libraryVersion = LibraryVersion(compileTimeSdk, versionName)
            val builder = ComponentInfo.builder(LibraryVersion::class.java)
            builder.type = 1
            builder.factory = ConstantFactory(libraryVersion)
            return builder.build()
        }

        /**
         * Returns the first annotation, wrapped, whose class's ClassId, read as a single FqName,
         * equals fqName. Later matches are ignored, and an empty array or no match gives null.
         */
        fun findAnnotation(
            annotations: Array<Annotation>,
            fqName: FqName
        ): AnnotationWrapper? {
            for (annotation in annotations) {
                val annotationClass = NavigationUtils.javaClassOf(NavigationUtils.annotationClass(annotation))
                if (ReflectClassUtils.classId(annotationClass).asSingleFqName() == fqName) {
                    return AnnotationWrapper(annotation)
                }
            }
            return null
        }

        /**
         * Like createNamedComponent, this declares a type-1 LibraryVersion component. It also
         * declares a required Context dependency and takes its factory from a ComponentFactory
         * built with the sdk string and the extractor.
         */
        fun createContextComponent(compileTimeSdk: String, extractor: ExtractorInput): ComponentInfo {
            val builder = ComponentInfo.builder(LibraryVersion::class.java)
            builder.type = 1
            builder.add(Dependency.required(Context::class.java))
            builder.factory = ComponentFactory(compileTimeSdk, 2, extractor)
            return builder.build()
        }

        /**
         * Wraps every annotation in array order into a list sized up front; an empty array gives
         * an empty list.
         */
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> {
            val result = ArrayList<AnnotationWrapper>(annotations.size)
            for (annotation in annotations) {
                result.add(AnnotationWrapper(annotation))
            }
            return result
        }

        /**
         * True when the member's name is in SpecialMembers.names and either of two tests passes.
         * Either its fully qualified name is in SpecialMembers.fqNames and it has no value
         * parameters, or it is built in and a member it overrides passes the same test
         * recursively. A name outside the list returns false at once.
         */
        fun hasSpecialOverride(callableMemberDescriptor: DescriptorElement): Boolean {
            if (SpecialMembers.names.contains(callableMemberDescriptor.getName())) {
                val fqName = a_2.c(callableMemberDescriptor)
                if (fqName in SpecialMembers.fqNames && callableMemberDescriptor.valueParameters.isEmpty()
                ) {
                    return true
                }
                if (BuiltInChecks.isBuiltIn(callableMemberDescriptor)) {
                    val overridden: Collection<DescriptorElement> =
                        callableMemberDescriptor.overriddenDescriptors
                    for (overriddenDescriptor in overridden) {
                        if (hasSpecialOverride(overriddenDescriptor)) {
                            return true
                        }
                    }
                }
                return false
            }
            return false
        }

        /**
         * True unless a backing Java member is found and reports isAccessible false; a member that
         * resolves to null does not count against the result. Branch order matters: a callable
         * that is both a PropertyCallable and a FieldCallable takes the first branch.
         */
        fun isAccessible(callable: Callable): Boolean {
            // The PropertyCallable is also cast to FieldCallable to reach its field and getter, so
            // it must be one or a ClassCastException is thrown; the setter is then checked as
            // well.
            if (callable is PropertyCallable) {
                val property = callable as FieldCallable
                if (ContextColors.javaField(property)?.isAccessible == false) {
                    return false
                }
                if (ContextColors.javaMethod(property.getter)?.isAccessible == false) {
                    return false
                }
                if (ContextColors.javaMethod(callable.setter)?.isAccessible == false) {
                    return false
                }
            } else if (callable is FieldCallable) {
                if (ContextColors.javaField(callable)?.isAccessible == false) {
                    return false
                }
                if (ContextColors.javaMethod(callable.getter)?.isAccessible == false) {
                    return false
                }
            } else if (callable is SetterCallable) {
                if (ContextColors.javaField(callable.property)?.isAccessible == false) {
                    return false
                }
                if (ContextColors.javaMethod(callable as MemberCallable)?.isAccessible == false) {
                    return false
                }
            } else if (callable is ParamCallable) {
                if (ContextColors.javaField(callable.property)?.isAccessible == false) {
                    return false
                }
                if (ContextColors.javaMethod(callable as MemberCallable)?.isAccessible == false) {
                    return false
                }
            } else {
                // Any other callable must be a MemberCallable, or UnsupportedOperationException is
                // thrown. Its method, the member behind its caller and the constructor behind its
                // default caller are each checked.
                if (callable !is MemberCallable) throw UnsupportedOperationException(
                    "Unknown callable: " + callable + " (" + callable.javaClass.toString() + ")"
                )
                if (ContextColors.javaMethod(callable)?.isAccessible == false) {
                    return false
                }
                val field = ReflectionHelper.asCallableImpl(callable)?.caller?.member as? AccessibleObject
                if (field?.isAccessible == false) {
                    return false
                }
                val constructor =
                    ReflectionHelper.asCallableImpl(callable)?.defaultCaller?.member as? Constructor<*>
                if (constructor?.isAccessible == false) {
                    return false
                }
            }
            return true
        }

    }
    /**
     * Subclasses define how a LabelRow's alpha is set and read.
     */
    abstract fun setAlpha(label: LabelRow, alpha: Float)
    abstract fun getAlpha(label: LabelRow): Float
}
