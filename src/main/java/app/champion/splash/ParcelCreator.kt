/*
 * Rebuilds Parcelable objects from a Parcel, and the type value passed at construction picks which
 * class is read, so one creator class can back many CREATOR fields. Three reading styles appear.
 * The app classes read fixed fields in strict sequence. Several library classes are read as a
 * header-bounded run of id-tagged fields through MathUtils. The ExoPlayer metadata classes receive
 * the Parcel in their own constructors. newArray uses the same type numbering, so for one instance
 * createFromParcel and newArray agree on the class.
 */
package app.champion.splash

import android.app.PendingIntent
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.util3.MathUtils
import com.dormetec.fenteria.player.infographic.configuration.InfographicSection
import com.dormetec.fenteria.player.infographic.configuration.InfographicSectionType
import com.dormetec.fenteria.player.infographic.configuration.PersonalInfo
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.previews.VideoState
import com.dormetec.fenteria.util.ImageSource
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.ChapterFrame
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.InternalFrame
import com.google.android.exoplayer2.metadata.id3.MlltFrame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.gms.appset.zza
import com.google.android.gms.appset.zzc
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.common.collect.ImmutableList
import org.threeten.bp.LocalDate

/**
 * type fixes the class for the whole life of the instance. Any value outside 0 to 28, negative
 * ones included, falls to the TextInformationFrame branch.
 */
class ParcelCreator(
        val type:Int
) : Parcelable.Creator<Any> {
    /**
     * Reads from the parcel's current position and leaves it just after the object. Callers that
     * read several objects in a row depend on each branch consuming exactly its own bytes.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when(type) {
            0 -> {
                // The single string must be the exact name of an InfographicSectionType constant.
                // A null string fails the !! check, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                return InfographicSection(
                    InfographicSectionType.valueOf(parcel.readString()!!)
                )
            }
            1 -> {
                // Reads two strings, a serialized LocalDate and a third string, in that order. A
                // null string throws at the !! check.
                return PersonalInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as LocalDate,
                    parcel.readString()!!
                )
            }
            2 -> {
                // Arguments are evaluated left to right, which is also the order the parcel is
                // consumed: string, parcelable ImageSource, optional int, section list, optional
                // PersonalInfo, int list, optional int, boolean stored as int, int. Each optional
                // value is a flag int, followed by the value only when the flag is non-zero. So
                // flag 0 consumes 4 bytes and yields null, while flag 1 consumes 8 bytes and
                // yields the second int.
                return PlayerInfographicConfiguration(
                    parcel.readString()!!,
                    parcel.readParcelable<ImageSource>(PlayerInfographicConfiguration::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    run {
                        // The count prefix sizes the list exactly. A count of 0 skips the loop and
                        // yields an empty list, not null.
                        val count = parcel.readInt()
                        val sections = ArrayList<InfographicSection>(count)
                        for (i in 0 until count) {
                            // Each section is read in place from the same parcel, which advances
                            // the position past it before the next one is read.
                            sections.add(InfographicSection.CREATOR.createFromParcel(parcel) as InfographicSection)
                        }
                        sections
                    },
                    if (parcel.readInt() == 0) null else PersonalInfo.CREATOR.createFromParcel(parcel) as PersonalInfo,
                    run {
                        // Uses the same count-then-elements layout as the sections, with plain
                        // ints as elements. A count of 3 consumes 4 + 3 × 4 = 16 bytes.
                        val count = parcel.readInt()
                        val values = ArrayList<Int>(count)
                        for (i in 0 until count) {
                            values.add(parcel.readInt())
                        }
                        values
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }
            3 -> {
                // The long and the float are read into locals first, because the stream holds the
                // position before the progress while the constructor takes progress first.
                val position = parcel.readLong()
                val progress = parcel.readFloat()
                val playing = parcel.readInt() != 0
                return VideoState(
                    progress,
                    position,
                    playing
                )
            }
            4 -> {
                var _mediaId: String? = null
                var _profileImageUrl: String? = null
                // The loop below reads fields until the parcel position reaches the value
                // readHeader returns.
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    // Each field starts with one header int. Its low 16 bits, taken by toChar, are
                    // the field id, so a header of 0x00080002 selects id 2. The whole int is still
                    // passed on to the reader.
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    // Fields are matched by id rather than by position, so they may arrive in any
                    // order. A repeated id overwrites the earlier value, and unknown ids go to
                    // skipField.
                    when (field) {
                        0x0001.toChar() -> _mediaId = MathUtils.readString(headerInfo, parcel)
                        0x0002.toChar() -> _profileImageUrl = MathUtils.readString(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                // Runs only after the loop has consumed every field up to _headerEnd.
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // Fields absent from the parcel stay null, so either argument can be null here.
                return zza(_mediaId, _profileImageUrl)
            }
            5 -> {
                var _profileImageUrl: String? = null
                var _backgroundColor: Int = 0x00000000
                // Same header-bounded layout as case 4. If id 2 is missing, _backgroundColor stays
                // 0.
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _profileImageUrl = MathUtils.readString(headerInfo, parcel)
                        0x0002.toChar() -> _backgroundColor = MathUtils.readInt(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                return zzc(_profileImageUrl, _backgroundColor)
            }
            6 -> {
                // Every local starts at a default, so missing ids yield 0, null or 0L rather than
                // failing.
                var _versionCode: Int = 0x00000000
                var _id: String? = null
                var _idToken: String? = null
                var _email: String? = null
                var _displayName: String? = null
                var _photoUrl: Uri? = null
                var _givenName: String? = null
                var _familyName: String? = null
                var _serverAuthCode: String? = null
                var _accountType: String? = null
                var _expirationTime: Long = 0L
                var _grantedScopes: ArrayList<Scope>? = null
                // Same id-tagged loop as case 4, with twelve known ids.
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _versionCode = MathUtils.readInt(headerInfo, parcel)
                        0x0002.toChar() -> _id = MathUtils.readString(headerInfo, parcel)
                        0x0003.toChar() -> _idToken = MathUtils.readString(headerInfo, parcel)
                        0x0004.toChar() -> _email = MathUtils.readString(headerInfo, parcel)
                        0x0005.toChar() -> _displayName = MathUtils.readString(headerInfo, parcel)
                        0x0006.toChar() -> _photoUrl = MathUtils.readParcelable(parcel, headerInfo, Uri.CREATOR)
                        0x0007.toChar() -> _givenName = MathUtils.readString(headerInfo, parcel)
                        0x0008.toChar() -> _expirationTime = MathUtils.readLong(headerInfo, parcel)
                        0x0009.toChar() -> _familyName = MathUtils.readString(headerInfo, parcel)
                        // Id 10 has no single MathUtils reader here. The size is read first, and
                        // the list is then built directly from the parcel.
                        0x000A.toChar() -> {
                            // Typed list stored with a size prefix; an empty size means no list
                            val size = MathUtils.readSize(headerInfo, parcel)
                            // start marks where the list bytes begin, measured after the size has
                            // been read.
                            val start = parcel.dataPosition()
                            // Size 0 means the field carries no list, so the position is left
                            // where it is and the value stays null.
                            if (size == 0) {
                                _grantedScopes = null
                            } else {
                                _grantedScopes = parcel.createTypedArrayList(Scope.CREATOR)
                                // Jumps to exactly start plus size, however far
                                // createTypedArrayList moved. With start 200 and size 40, the next
                                // header is read at 240.
                                parcel.setDataPosition(start + size)
                            }
                        }
                        0x000B.toChar() -> _serverAuthCode = MathUtils.readString(headerInfo, parcel)
                        0x000C.toChar() -> _accountType = MathUtils.readString(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // Arguments are passed in field-id order 1 to 12, whatever order the fields
                // arrived in.
                return GoogleSignInAccount(_versionCode, _id, _idToken, _email, _displayName, _photoUrl, _givenName, _expirationTime, _familyName, _grantedScopes, _serverAuthCode, _accountType)
            }
            7 -> {
                // The string is read before the int, the reverse of the constructor's argument
                // order.
                val text = parcel.readString()!!
                val code = parcel.readInt()
                return AppInfoTable(
                    code,
                    text
                )
            }
            8 -> {
                // The parcel goes straight to the class's own constructor, which reads its own
                // fields. This creator adds no framing around them.
                return EventMessage(parcel)
            }
            9 -> {
                // Arguments follow id order 1 to 4. Ids 1 and 2 are both ints, so exchanging their
                // cases would still compile but would swap the values.
                var _statusCode: Int = 0x00000000
                var _pendingIntent: PendingIntent? = null
                var _message: String? = null
                var _versionCode: Int = 0x00000000
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _statusCode = MathUtils.readInt(headerInfo, parcel)
                        0x0002.toChar() -> _versionCode = MathUtils.readInt(headerInfo, parcel)
                        0x0003.toChar() -> _pendingIntent = MathUtils.readParcelable(parcel, headerInfo, PendingIntent.CREATOR)
                        0x0004.toChar() -> _message = MathUtils.readString(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                return ConnectionResult(_statusCode, _versionCode, _pendingIntent, _message)
            }
            10 -> {
                var _name: String? = null
                var _version: Int = 0x00000000
                // Unlike the other numbers here, this one defaults to -1 when id 3 is absent, so
                // an absent value differs from a stored 0.
                var _versionCode: Long = -1L
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _name = MathUtils.readString(headerInfo, parcel)
                        0x0002.toChar() -> _version = MathUtils.readInt(headerInfo, parcel)
                        0x0003.toChar() -> _versionCode = MathUtils.readLong(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                return Feature(_name, _version, _versionCode)
            }
            11 -> {
                var _name: String? = null
                var _idToken: Boolean = false
                var _allowDeviceCredential1: Boolean = false
                var _allowDeviceCredential2: IBinder? = null
                var _allowDeviceCredential3: Boolean = false
                var _logoLinkUri: Boolean = false
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _name = MathUtils.readString(headerInfo, parcel)
                        0x0002.toChar() -> _idToken = MathUtils.readBoolean(headerInfo, parcel)
                        0x0003.toChar() -> _allowDeviceCredential1 = MathUtils.readBoolean(headerInfo, parcel)
                        0x0004.toChar() -> _allowDeviceCredential2 = MathUtils.readBinder(headerInfo, parcel)
                        0x0005.toChar() -> _allowDeviceCredential3 = MathUtils.readBoolean(headerInfo, parcel)
                        0x0006.toChar() -> _logoLinkUri = MathUtils.readBoolean(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // Arguments follow id order 1 to 6: string, boolean, boolean, binder, boolean,
                // boolean. The booleans default to false and the binder to null.
                return zzo(_name, _idToken, _allowDeviceCredential1, _allowDeviceCredential2, _allowDeviceCredential3, _logoLinkUri)
            }
            12 -> {
                var _validateWithServer: Boolean = false
                var _allowDeviceCredential: String? = null
                var _deviceCredentialTitle: Int = 0x00000000
                var _deviceCredentialMessage: Int = 0x00000000
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _validateWithServer = MathUtils.readBoolean(headerInfo, parcel)
                        0x0002.toChar() -> _allowDeviceCredential = MathUtils.readString(headerInfo, parcel)
                        0x0003.toChar() -> _deviceCredentialTitle = MathUtils.readInt(headerInfo, parcel)
                        0x0004.toChar() -> _deviceCredentialMessage = MathUtils.readInt(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // Arguments follow id order 1 to 4. Missing ints stay 0 and a missing string stays
                // null.
                return zzq(_validateWithServer, _allowDeviceCredential, _deviceCredentialTitle, _deviceCredentialMessage)
            }
            13 -> {
                // The locals are declared in a different order than the ids.
                var _error: Boolean = false
                var _allowDeviceCredential: String? = null
                var _startOver: IBinder? = null
                var _invisible: Boolean = false
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _allowDeviceCredential = MathUtils.readString(headerInfo, parcel)
                        0x0002.toChar() -> _startOver = MathUtils.readBinder(headerInfo, parcel)
                        0x0003.toChar() -> _error = MathUtils.readBoolean(headerInfo, parcel)
                        0x0004.toChar() -> _invisible = MathUtils.readBoolean(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // The constructor receives the values in id order 1 to 4, not in the order the
                // locals are declared.
                return zzs(_allowDeviceCredential, _startOver, _error, _invisible)
            }
            14 -> {
                // Cases 14, 15 and 18 to 28 hand the parcel to the class's constructor in the same
                // way as case 8.
                return PictureFrame(parcel)
            }
            15 -> {
                return VorbisComment(parcel)
            }
            16 -> {
                var _major: String? = null
                var _minor: Int = 0x00000000
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _minor = MathUtils.readInt(headerInfo, parcel)
                        0x0002.toChar() -> _major = MathUtils.readString(headerInfo, parcel)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // Id 1 is the int and id 2 the string, and the constructor takes them in that id
                // order.
                return Scope(_minor, _major)
            }
            17 -> {
                var _errorMessage: String? = null
                var _resolution: PendingIntent? = null
                var _intent: ConnectionResult? = null
                var _extras: Int = 0x00000000
                val _headerEnd = MathUtils.readHeader(parcel)
                while (parcel.dataPosition() < _headerEnd) {
                    val headerInfo = parcel.readInt()
                    val field = headerInfo.toChar()
                    when (field) {
                        0x0001.toChar() -> _extras = MathUtils.readInt(headerInfo, parcel)
                        0x0002.toChar() -> _errorMessage = MathUtils.readString(headerInfo, parcel)
                        0x0003.toChar() -> _resolution = MathUtils.readParcelable(parcel, headerInfo, PendingIntent.CREATOR)
                        0x0004.toChar() -> _intent = MathUtils.readParcelable(parcel, headerInfo, ConnectionResult.CREATOR)
                        else -> MathUtils.skipField(headerInfo, parcel)
                    }
                }
                MathUtils.assertHeaderEnd(_headerEnd, parcel)
                // Arguments follow id order 1 to 4. The nested ConnectionResult at id 4 is read
                // through ConnectionResult.CREATOR within the same header bounds.
                return Status(_extras, _errorMessage, _resolution, _intent)
            }
            18 -> {
                return IcyHeaders(parcel)
            }
            19 -> {
                return IcyInfo(parcel)
            }
            20 -> {
                return ApicFrame(parcel)
            }
            21 -> {
                return BinaryFrame(parcel)
            }
            22 -> {
                return ChapterFrame(parcel)
            }
            23 -> {
                return ChapterTocFrame(parcel)
            }
            24 -> {
                return CommentFrame(parcel)
            }
            25 -> {
                return GeobFrame(parcel)
            }
            26 -> {
                return InternalFrame(parcel)
            }
            27 -> {
                return MlltFrame(parcel)
            }
            28 -> {
                return PrivFrame(parcel)
            }
            else -> {
                // Reads a non-null string, a nullable string and a non-null string array. A null
                // array fails the !! check. The array is copied into an ImmutableList, so later
                // changes to the array cannot reach the frame.
                return TextInformationFrame(
                    parcel.readString()!!,
                    parcel.readString(),
                    ImmutableList.copyOf(parcel.createStringArray()!!)
                )
            }
        }
    }

    /**
     * Returns arrays of the exact class that the matching createFromParcel branch builds. The cast
     * to Array<Any?> is unchecked. On the JVM the array keeps its concrete element type, so
     * storing any other class in it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        when(type) {
            0 -> {
                return arrayOfNulls<InfographicSection>(size) as Array<Any?>
            }
            1 -> {
                return arrayOfNulls<PersonalInfo>(size) as Array<Any?>
            }
            2 -> {
                return arrayOfNulls<PlayerInfographicConfiguration>(size) as Array<Any?>
            }
            3 -> {
                return arrayOfNulls<VideoState>(size) as Array<Any?>
            }
            4 -> {
                return arrayOfNulls<zza>(size) as Array<Any?>
            }
            5 -> {
                return arrayOfNulls<zzc>(size) as Array<Any?>
            }
            6 -> {
                return arrayOfNulls<GoogleSignInAccount>(size) as Array<Any?>
            }
            7 -> {
                return arrayOfNulls<AppInfoTable>(size) as Array<Any?>
            }
            8 -> {
                return arrayOfNulls<EventMessage>(size) as Array<Any?>
            }
            9 -> {
                return arrayOfNulls<ConnectionResult>(size) as Array<Any?>
            }
            10 -> {
                return arrayOfNulls<Feature>(size) as Array<Any?>
            }
            11 -> {
                return arrayOfNulls<zzo>(size) as Array<Any?>
            }
            12 -> {
                return arrayOfNulls<zzq>(size) as Array<Any?>
            }
            13 -> {
                return arrayOfNulls<zzs>(size) as Array<Any?>
            }
            14 -> {
                return arrayOfNulls<PictureFrame>(size) as Array<Any?>
            }
            15 -> {
                return arrayOfNulls<VorbisComment>(size) as Array<Any?>
            }
            16 -> {
                return arrayOfNulls<Scope>(size) as Array<Any?>
            }
            17 -> {
                return arrayOfNulls<Status>(size) as Array<Any?>
            }
            18 -> {
                return arrayOfNulls<IcyHeaders>(size) as Array<Any?>
            }
            19 -> {
                return arrayOfNulls<IcyInfo>(size) as Array<Any?>
            }
            20 -> {
                return arrayOfNulls<ApicFrame>(size) as Array<Any?>
            }
            21 -> {
                return arrayOfNulls<BinaryFrame>(size) as Array<Any?>
            }
            22 -> {
                return arrayOfNulls<ChapterFrame>(size) as Array<Any?>
            }
            23 -> {
                return arrayOfNulls<ChapterTocFrame>(size) as Array<Any?>
            }
            24 -> {
                return arrayOfNulls<CommentFrame>(size) as Array<Any?>
            }
            25 -> {
                return arrayOfNulls<GeobFrame>(size) as Array<Any?>
            }
            26 -> {
                return arrayOfNulls<InternalFrame>(size) as Array<Any?>
            }
            27 -> {
                return arrayOfNulls<MlltFrame>(size) as Array<Any?>
            }
            28 -> {
                return arrayOfNulls<PrivFrame>(size) as Array<Any?>
            }
            else -> {
                // As in createFromParcel, every unlisted type value gets TextInformationFrame
                // arrays.
                return arrayOfNulls<TextInformationFrame>(size) as Array<Any?>
            }
        }
    }
}
