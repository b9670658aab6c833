package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

/**
 * Reads and writes ProPlayer objects. Every field is a nullable String, so any subset of keys
 * decodes.
 */
public class ProPlayerJsonAdapter(
  moshi: A_2,
) : k_2<ProPlayer>() {
  /**
   * Each name's position in this list is its index in the when of a; reordering it without the
   * branches stores values in the wrong fields.
   */
  private val options: o_2 = o_2.a("name",
      "portraitImageUrl", "profileImageUrl", "realName", "region", "slug", "teamId")

  /**
   * One adapter serves all seven String fields.
   */
  private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet(),
      "name")

  @Suppress("DEPRECATION")
  public override fun a(reader: JsonReader): ProPlayer {
    reader.c()

    var name: String? = null
    var portraitImageUrl: String? = null
    var profileImageUrl: String? = null
    var realName: String? = null
    var region: String? = null
    var slug: String? = null
    var teamId: String? = null

    while (reader.o()) {
      // A key that appears twice keeps its last value. A key that is absent leaves its field null.
      when (reader.M(options)) {
        -1 -> {
          reader.O()
          reader.P()
        }
        0 -> name = nullableStringAdapter.a(reader)
        1 -> portraitImageUrl = nullableStringAdapter.a(reader)
        2 -> profileImageUrl = nullableStringAdapter.a(reader)
        3 -> realName = nullableStringAdapter.a(reader)
        4 -> region = nullableStringAdapter.a(reader)
        5 -> slug = nullableStringAdapter.a(reader)
        6 -> teamId = nullableStringAdapter.a(reader)
      }
    }

    reader.h()
    return ProPlayer(
        name = name,
        portraitImageUrl = portraitImageUrl,
        profileImageUrl = profileImageUrl,
        realName = realName,
        region = region,
        slug = slug,
        teamId = teamId
    )
  }

  @Suppress("DEPRECATION")
  public override fun f(writer: t_2, value: ProPlayer?) {
    // A null value throws instead of writing anything.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.c()
    writer.i("name")
    nullableStringAdapter.f(writer, value.name)

    writer.i("portraitImageUrl")
    nullableStringAdapter.f(writer, value.portraitImageUrl)

    writer.i("profileImageUrl")
    nullableStringAdapter.f(writer, value.profileImageUrl)

    writer.i("realName")
    nullableStringAdapter.f(writer, value.realName)

    writer.i("region")
    nullableStringAdapter.f(writer, value.region)

    writer.i("slug")
    nullableStringAdapter.f(writer, value.slug)

    writer.i("teamId")
    nullableStringAdapter.f(writer, value.teamId)

    writer.g()
  }

  /**
   * Capacity 31 is the exact length: "GeneratedJsonAdapter(" is 21, "ProPlayer" is 9, and ")" is
   * 1.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ProPlayer").append(')')
  }
}
