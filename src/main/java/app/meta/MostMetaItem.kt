/*
 * Wraps the single ChampionMetaModel shown on the adapter's most-meta card.
 */
package app.meta

import com.dormetec.fenteria.lol_meta.api.ChampionMetaModel

data class MostMetaItem(val model: ChampionMetaModel) : MetaItem()
