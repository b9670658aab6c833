package app.composition

import app.ui3.DensityUtils
import com.dormetec.fenteria.lol_composition.DrameDexData
import services.AppServices
import java.io.File
import java.io.IOException

/**
 * The compositions last sent to the analysis: the builder saves them (AnalyzeCompositionJob), the
 * analysis loads them (AnalysisViewModel). One JSON file in the app's cache folder.
 */
object CompositionRepository {
    private val file: File get() = File(AppServices.context.cacheDir, "team_composition.json")

    private val adapter get() = DensityUtils.moshi().adapter(DrameDexData::class.java)

    @Throws(IOException::class)
    fun save(data: DrameDexData) {
        file.writeText(adapter.toJson(data))
    }

    /** Null when nothing was saved yet. */
    @Throws(IOException::class)
    fun load(): DrameDexData? {
        val file = file
        return if (file.exists()) adapter.fromJson(file.readText()) else null
    }
}
