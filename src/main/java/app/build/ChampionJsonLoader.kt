/*
 * Loads champion JSON text from the app's assets and reads the locale code from string resources.
 * loadChampionJson builds an asset path and hands it to the companion's readAssetText, turning
 * that method's null result into an exception. Both companion readers read line by line and join
 * the lines with no separator, so line breaks in the source are lost.
 */
package app.build

import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import com.dormetec.fenteria.R

class ChampionJsonLoader(val context: Context) {

    /**
     * Reads a champion JSON file from the "champions" asset directory.
     */
    fun loadChampionJson(key: String): String {
        val filePath = "champions/$key.json"
        // readAssetText returns null when the file cannot be opened or read, so a missing key
        // surfaces here as IllegalArgumentException; key "Ahri" reads "champions/Ahri.json".
        return readAssetText(context, filePath) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Returns the locale code from resources (e.g. "en").
     */
    fun getLocaleCode(): String {
        return context.getString(R.string.locale_code)
    }

    fun isEnglish(): Boolean {
        // This is an exact comparison, so a code such as "en-US" gives false.
        return getLocaleCode() == "en"
    }

    companion object {
        /**
         * Reads a raw resource as a string, joining its lines without separators.
         */
        fun readRawResource(context: Context, rawId: Int): String {
            val stringBuilder = StringBuilder()
            val inputStream = context.resources.openRawResource(rawId)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))

            // use closes the reader and its stream even when reading throws; failures to open or
            // read propagate to the caller, unlike in readAssetText.
            bufferedReader.use { reader ->
                reader.lineSequence().forEach {
                    stringBuilder.append(it)
                }
            }
            return stringBuilder.toString()
        }

        fun readAssetText(context: Context, fileName: String): String? {
            val stringBuilder = StringBuilder()
            val inputStream: InputStream
            // A failure to open the asset is reported as null, not thrown.
            try {
                inputStream = context.assets.open(fileName)
            } catch (e: Exception) {
                return null
            }
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            // Read errors after opening also become null, and use still closes the stream.
            try {
                bufferedReader.use { reader ->
                    reader.lineSequence().forEach {
                        stringBuilder.append(it)
                    }
                }
                return stringBuilder.toString()
            } catch (e: Exception) {
                return null
            }
        }
    }
}
