/*
 * Caches esports schedule items in a Room table as JSON keyed by match id, and reads them back.
 * Writes go through a launch that the caller does not wait for, and reads go through a suspend
 * call. Both switch to a single-thread dispatcher, so this class's database work runs one task at
 * a time. The Moshi adapter and the DAO are created lazily, so the database is opened only when
 * the first read or write runs.
 */
package com.dormetec.fenteria.esports

import android.app.Application
import com.dormetec.fenteria.MainApplication
import com.dormetec.fenteria.db.MainDatabase
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import app.ui3.DensityUtils
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EsportsScheduleManager(application: MainApplication) {
  private val context: Application

  private val esportsScheduleItemAdapter: JsonAdapter<EsportsScheduleItem> by lazy({
      DensityUtils.moshi().adapter(EsportsScheduleItem::class.java) })

  private val coroutineContext: CoroutineContext

  private val coroutineScope: CoroutineScope

  private val esportsScheduleItemDao: EsportsScheduleItemDao by lazy({
      getDatabaseDao() })
  init {
    this.context = application
    // Every task on this dispatcher shares one thread, which keeps this class's reads and writes
    // from overlapping.
    this.coroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    // SupervisorJob keeps one failed launch from cancelling the scope, so later writes still run.
    this.coroutineScope = CoroutineScope(coroutineContext + SupervisorJob())
  }

  /**
   * Returns before anything is written, and callers cannot await the write or see its result.
   */
  fun addOrUpdateScheduleItemsForever(items: List<EsportsScheduleItem>) {
    coroutineScope.launch {
      val startTime: Long = System.currentTimeMillis()
      // Inside launch this is the launched scope's context
      withContext(coroutineContext) {
        val entities: MutableList<EsportsScheduleItemEntity> = ArrayList<EsportsScheduleItemEntity>()
        for (item in items) {
          // Items with a null match are dropped, because the key comes from match.id. For example,
          // three items with one null match give two rows. The data column stores the whole item's
          // JSON, not just the match.
          val entity: EsportsScheduleItemEntity? = item.match?.let { match ->
            EsportsScheduleItemEntity(match.id, esportsScheduleItemAdapter.toJson(item))
          }
          if (entity != null) {
            entities.add(entity)
          }
        }
        addOrUpdateScheduleItems(entities)
      }
      items.size
      System.currentTimeMillis()
    }
  }

  private fun getDatabaseDao(): EsportsScheduleItemDao {
    return MainDatabase.getInstance(context).getEsportsScheduleItemDao()
  }

  /**
   * Returns at most one item, since id is the primary key. An empty list means nothing is stored
   * for matchId or the JSON decoded to null.
   */
  suspend fun getScheduleItem(matchId: String): List<EsportsScheduleItem> {
    return withContext(coroutineContext) {
      val result: MutableList<EsportsScheduleItem> = ArrayList<EsportsScheduleItem>()
      val scheduleItemEntities: List<EsportsScheduleItemEntity> = esportsScheduleItemDao.getById(matchId)
      for (entity in scheduleItemEntities) {
        val scheduleItem: EsportsScheduleItem? =
            esportsScheduleItemAdapter.fromJson(entity.data)
        if (scheduleItem != null) {
          result.add(scheduleItem)
        }
      }
      result
    }
  }

  private suspend fun addOrUpdateScheduleItems(entities: List<EsportsScheduleItemEntity>) {
    withContext(coroutineContext) {
      esportsScheduleItemDao.replaceAll(entities)
    }
  }

  companion object {
    private const val TAG: String = "EsportsScheduleManager"
    /**
     * Must be assigned before it is first read, because lateinit throws otherwise.
     */
    lateinit var instance: EsportsScheduleManager
  }
}
