/*
 * Maps LatestNewsCategorySelection to and from a JSON object that holds a categorySelection list
 * and a categoryThumbnail object, passing each to an adapter that Moshi resolves for its type.
 * fromJson accepts the keys in any order, skips unknown ones and clears one mask bit per known
 * key. The final mask chooses between the plain constructor and the cached defaults constructor,
 * and toJson writes both keys every time.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LatestNewsCategorySelectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatestNewsCategorySelection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categorySelection",
      "categoryThumbnail")

  /**
   * Built once per adapter instance, so the adapter for the list and its
   * CategorySelectionCategorySelection elements is reused on every call.
   */
  private val nullableListOfCategorySelectionCategorySelectionAdapter:
      JsonAdapter<List<CategorySelectionCategorySelection>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CategorySelectionCategorySelection::class.java), emptySet(), "categorySelection")

  private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
      emptySet(), "categoryThumbnail")

  @Volatile
  private var constructorRef: Constructor<LatestNewsCategorySelection>? = null

  /**
   * The capacity of 49 matches the length of the appended text.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(LatestNewsCategorySelection)") }

  override fun fromJson(reader: JsonReader): LatestNewsCategorySelection? {
    reader.beginObject()
    // A key that is present with a JSON null still clears its bit, so the null is passed on
    // instead of the default.
    var mask0 = -1
    var categorySelection: List<CategorySelectionCategorySelection>? = null
    var categoryThumbnail: Banner? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          categorySelection =
              nullableListOfCategorySelectionCategorySelectionAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          categoryThumbnail = nullableBannerAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Both fields present: use the primary constructor, otherwise the synthetic defaults one
    if (mask0 == -4) {
      return LatestNewsCategorySelection(
        categorySelection = categorySelection,
        categoryThumbnail = categoryThumbnail)
    } else {
      // The lookup needs the exact parameter list of List, Banner, int and marker. For
      // {"categoryThumbnail":{}}, mask0 is -1 with bit 1 cleared, which is -3, so the set bit 0
      // tells the constructor to use the default for categorySelection.
      val localConstructor: Constructor<LatestNewsCategorySelection> = this.constructorRef
          ?: LatestNewsCategorySelection::class.java.getDeclaredConstructor(List::class.java,
          Banner::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        categorySelection,
        categoryThumbnail,
        mask0,
        null)
    }
  }

  override fun toJson(writer: JsonWriter, value: LatestNewsCategorySelection?) {
    // Null is rejected here; nullable values have to be written through nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categorySelection")
    nullableListOfCategorySelectionCategorySelectionAdapter.toJson(writer, value.categorySelection)
    writer.name("categoryThumbnail")
    nullableBannerAdapter.toJson(writer, value.categoryThumbnail)
    writer.endObject()
  }
}
