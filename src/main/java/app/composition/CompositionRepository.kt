package app.composition

import app.ui3.DensityUtils
import com.dormetec.fenteria.lol_composition.DrameDexData
import services.AppServices
import java.io.File

/**
 * The teams last sent to the analysis (the builder's "analyze"), kept as JSON in the app's files so
 * that the analysis pages read them back, also after the process was restarted.
 */
object CompositionRepository {
    private val file: File get() = File(AppServices.context.filesDir, "composition.json")

    private val adapter get() = DensityUtils.moshi().adapter(DrameDexData::class.java)

    /** Blocking I/O: call off the main thread. */
    fun save(data: DrameDexData) = file.writeText(adapter.toJson(data))

    /** The saved teams, or null when nothing was analyzed yet. Blocking I/O. */
    fun load(): DrameDexData? = if (file.exists()) adapter.fromJson(file.readText()) else null
}
