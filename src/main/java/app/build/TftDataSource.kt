package app.build

import com.dormetec.fenteria.library.tft.TftTraitInfo

/**
 * Where TFT trait counting looks traits up by key; TftStaticDataRepository is the one source.
 */
interface TftDataSource {
    fun getTraitByKey(key: String): TftTraitInfo?
}
