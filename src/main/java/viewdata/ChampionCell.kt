package viewdata

import android.graphics.Rect
import app.media.AbstractAnnotationLoader
import com.dormetec.fenteria.library.tft.TftChampionInfo

/**
 * One champion in a cell of the TFT cheat sheet: the cell's rect, shared by the count champions
 * of that cell, each drawn in its own index-th strip.
 */
class ChampionCell(rect: Rect, val champion: TftChampionInfo, val index: Int, val count: Int) :
    AbstractAnnotationLoader(rect)
