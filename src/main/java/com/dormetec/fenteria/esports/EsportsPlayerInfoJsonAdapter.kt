/*
 * Converts EsportsPlayerInfo to and from a JSON object with Moshi, mapping sixteen keys to the
 * constructor parameters of the same names. Reading fills one local per key and records in a bit
 * mask which keys after "id" were seen. If all of them were seen, it calls the constructor
 * directly; otherwise it goes through a cached reflective constructor that lets the class fill the
 * missing ones with its defaults. Writing emits every key in a fixed order through the same
 * per-type delegate adapters, which are built once from the Moshi instance passed in.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EsportsPlayerInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EsportsPlayerInfo>() {
  /**
   * The order of these names fixes the index selectName returns in fromJson: "id" is 0 and
   * "isRetired" is 15. Reordering them would send values into the wrong locals and clear the wrong
   * mask bits.
   */
  private val options: Options = Options.of("id", "name", "nativeName", "image",
        "playerName", "riotPlayerName", "wikiUrl", "country", "residency", "dob", "team", "role",
        "soloqueueIds", "teams", "socialMedia", "isRetired")

  /**
   * One delegate serves all thirteen string keys, so every string field reads and writes null and
   * non-null values the same way.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val nullableListOfEsportsTeamAdapter: JsonAdapter<List<EsportsTeam>?> = moshi.adapter<List<EsportsTeam>?>(Types.newParameterizedType(List::class.java, EsportsTeam::class.java), emptySet(), "teams")

  private val nullableListOfSocialMediaLinksAdapter: JsonAdapter<List<SocialMediaLinks>?> = moshi.adapter<List<SocialMediaLinks>?>(Types.newParameterizedType(List::class.java, SocialMediaLinks::class.java), emptySet(), "socialMedia")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be read into a nullable value
   * instead of a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isRetired")

  /**
   * Caches the defaults constructor that fromJson finds by reflection. Volatile makes a stored
   * value visible to other threads, and two threads racing may each look it up, with either result
   * kept.
   */
  @Volatile
  private var constructorRef: Constructor<EsportsPlayerInfo>? = null

  override fun fromJson(reader: JsonReader): EsportsPlayerInfo {
    var result: EsportsPlayerInfo? = null
    // -1 sets every bit. Each branch from "name" on clears bit k for key index k (2 is bit 1,
    // 32768 is bit 15), so a bit still set marks a parameter whose key never appeared. The "id"
    // branch clears no bit.
    var mask: Int = -1
    var id: String? = null
    var name: String? = null
    var nativeName: String? = null
    var image: String? = null
    var playerName: String? = null
    var riotPlayerName: String? = null
    var wikiUrl: String? = null
    var country: String? = null
    var residency: String? = null
    var dob: String? = null
    var team: String? = null
    var role: String? = null
    var soloqueueIds: String? = null
    var teams: List<EsportsTeam>? = null
    var socialMedia: List<SocialMediaLinks>? = null
    var isRetired: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key yields -1 and is skipped together with its value, so extra fields in the
      // payload are ignored; a key given twice keeps its last value.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = this.nullableStringAdapter.fromJson(reader)
        1 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          nativeName = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          image = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          playerName = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          riotPlayerName = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
        6 -> {
          wikiUrl = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }
        7 -> {
          country = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 128.inv()
        }
        8 -> {
          residency = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }
        9 -> {
          dob = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 512.inv()
        }
        10 -> {
          team = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 1024.inv()
        }
        11 -> {
          role = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 2048.inv()
        }
        12 -> {
          soloqueueIds = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 4096.inv()
        }
        13 -> {
          teams = this.nullableListOfEsportsTeamAdapter.fromJson(reader)
          mask = mask and 8192.inv()
        }
        14 -> {
          socialMedia = this.nullableListOfSocialMediaLinksAdapter.fromJson(reader)
          mask = mask and 16384.inv()
        }
        15 -> {
          isRetired = this.nullableBooleanAdapter.fromJson(reader)
          mask = mask and 32768.inv()
        }
      }
    }

    reader.endObject()
    // -65535 is -1 with bits 1 to 15 cleared, meaning every key from "name" to "isRetired" was
    // read (a JSON null still counts as read), so the plain constructor is called. For example,
    // JSON holding only "name" and "team" clears just bits 1 and 10, fails this test and takes the
    // reflective path.
    if (mask == -65535) {
      result = EsportsPlayerInfo(id, name, nativeName, image, playerName, riotPlayerName, wikiUrl,
            country, residency, dob, team, role, soloqueueIds, teams, socialMedia, isRetired)
    } else {
      // Kotlin's synthetic defaults constructor takes the sixteen values, then the int mask and a
      // DefaultConstructorMarker. Each set bit tells it to use that parameter's default instead of
      // the value passed.
      val localRef = this.constructorRef
      val tmp: Constructor<EsportsPlayerInfo> = localRef ?: EsportsPlayerInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot.
      result = tmp.newInstance(id, name, nativeName, image, playerName, riotPlayerName, wikiUrl,
            country, residency, dob, team, role, soloqueueIds, teams, socialMedia, isRetired, mask,
            null)
    }

    return result
  }

  /**
   * Every key is written in the Options order whatever its value, with null fields handed to the
   * delegates as nulls. A null object is refused here, so nullable values need the nullSafe()
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value: EsportsPlayerInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("id")
      this.nullableStringAdapter.toJson(writer, value.id)
      writer.name("name")
      this.nullableStringAdapter.toJson(writer, value.name)
      writer.name("nativeName")
      this.nullableStringAdapter.toJson(writer, value.nativeName)
      writer.name("image")
      this.nullableStringAdapter.toJson(writer, value.image)
      writer.name("playerName")
      this.nullableStringAdapter.toJson(writer, value.playerName)
      writer.name("riotPlayerName")
      this.nullableStringAdapter.toJson(writer, value.riotPlayerName)
      writer.name("wikiUrl")
      this.nullableStringAdapter.toJson(writer, value.wikiUrl)
      writer.name("country")
      this.nullableStringAdapter.toJson(writer, value.country)
      writer.name("residency")
      this.nullableStringAdapter.toJson(writer, value.residency)
      writer.name("dob")
      this.nullableStringAdapter.toJson(writer, value.dob)
      writer.name("team")
      this.nullableStringAdapter.toJson(writer, value.team)
      writer.name("role")
      this.nullableStringAdapter.toJson(writer, value.role)
      writer.name("soloqueueIds")
      this.nullableStringAdapter.toJson(writer, value.soloqueueIds)
      writer.name("teams")
      this.nullableListOfEsportsTeamAdapter.toJson(writer, value.teams)
      writer.name("socialMedia")
      this.nullableListOfSocialMediaLinksAdapter.toJson(writer, value.socialMedia)
      writer.name("isRetired")
      this.nullableBooleanAdapter.toJson(writer, value.isRetired)
      writer.endObject()
    }
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(EsportsPlayerInfo)") }
}
