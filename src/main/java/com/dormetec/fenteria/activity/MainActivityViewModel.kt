/*
 * Turns an encoded build string into a BuildConcentrate on a background coroutine and publishes it
 * through buildResult. decodeFenteriaData resets the holder and initializes the shared libraries
 * if needed. It runs gzipDecompressBase64 on the IO dispatcher, then reads the JSON array by
 * position to fill a builder. Decoding, I/O and JSON failures are logged and posted as errors
 * instead of a result.
 */
package com.dormetec.fenteria.activity

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.mybuild.BuildSegment
import app.items.ItemDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import services.AppServices
import app.ui3.StateHolder
import java.io.IOException
import java.util.zip.DataFormatException

class MainActivityViewModel(private val itemLibrary: ItemDatabase) : ViewModel() {

    val buildResult = StateHolder<BuildConcentrate>()

    fun decodeFenteriaData(data: String) {
        // Reset happens before the launch, so the holder is cleared before this call's result or
        // error is posted.
        buildResult.reset()

        viewModelScope.launch(Dispatchers.Default) {
            AppServices.libraryManager.apply {
                // Library setup runs inside the Default-dispatcher coroutine, and only when it is
                // not already initialized.
                if (!isInitialized()) {
                    initializeAllLibraries()
                }
            }

            try {
                val dataJson = withContext(Dispatchers.IO) {
                    data.gzipDecompressBase64()
                }
                val json = JSONArray(dataJson)
                json.toString(4)

                // The array layout by index is: 0 item rows, 1 champion id, 2 summoner spells, 3
                // skill sequence, 4 perks and 6 optional row tags. Index 5 is not read.
                val rowsJson = json.getJSONArray(0)
                val champId = json.getInt(1)
                val builder = BuildConcentrate.Builder(itemLibrary).apply {
                    setChampionId(champId)
                    setSummonerSpells(json.getJSONArray(2).intsOf())
                    setSkillSequence(json.getJSONArray(3).intsOf())
                }
                val allItems = mutableListOf<MutableList<Int>>()
                rowsJson.run {
                    for (i in 0 until length()) {
                        val rowJson = getJSONArray(i)
                        val row = rowJson.firstIntsOfEach()

                        allItems.add(mutableListOf<Int>().apply {
                            for (item in row) {
                                add(item)
                            }
                        })
                    }
                }
                val perksJson = json.getJSONArray(4)
                val perks = mutableListOf<Int>().apply {
                    perksJson.intsOf().forEach(this::add)
                }
                // optJSONArray gives null when index 6 is missing or not an array, so data without
                // tags still decodes, with every row tagged core.
                val itemTagsJson = json.optJSONArray(6)
                val itemTags = itemTagsJson?.intsOf() ?: intArrayOf()

                builder.apply {
                    allItems.withIndex().forEach { (index, list) ->
                        val tag = if (index < itemTags.size) {
                            when (itemTags[index]) {
                                1 -> BuildSegment.Tag.STARTING_ITEMS
                                3 -> BuildSegment.Tag.SITUATIONAL
                                else -> BuildSegment.Tag.CORE_ITEMS
                            }
                        } else {
                            BuildSegment.Tag.CORE_ITEMS
                        }

                        // Each row is copied into a new ArrayList before it is wrapped as a
                        // segment.
                        addSegment(BuildSegment.create(ArrayList(list), tag))
                    }

                    setPerks(perks)
                    setBuildNotes("Build")
                }

                buildResult.postSuccess(builder.build())
            } catch (e: DataFormatException) {
                Log.e("MainActivityViewModel", "", e)
                buildResult.postError(e)
            } catch (e: IOException) {
                Log.e("MainActivityViewModel", "", e)
                buildResult.postError(e)
            } catch (e: JSONException) {
                Log.e("MainActivityViewModel", "", e)
                buildResult.postError(e)
            }
        }
    }

    /**
     * Reads every element as an int. An element that cannot be read as one makes getInt throw
     * JSONException, which decodeFenteriaData catches.
     */
    private fun JSONArray.intsOf(): IntArray {
        return IntArray(length()).also {
            for (i in it.indices) {
                it[i] = getInt(i)
            }
        }
    }

    /**
     * Each element must itself be an array, and only its first int is kept. For example,
     * [[10,1],[20,2]] gives [10,20].
     */
    private fun JSONArray.firstIntsOfEach(): IntArray {
        return IntArray(length()).also {
            for (i in it.indices) {
                it[i] = getJSONArray(i).getInt(0)
            }
        }
    }
}
