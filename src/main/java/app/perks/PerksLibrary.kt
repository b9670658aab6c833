/*
 * Keeps the perk catalogue delivered in a PerksResult and answers id and tree lookups over it.
 * load fills the lateinit fields once, indexes perks by id, then calls setLoaded, which prunes
 * cleared listener references and posts a DispatchRunnable to each live holder's view. Every
 * lookup needs load to have run first, since reading an unset lateinit field throws
 * UninitializedPropertyAccessException.
 */
package app.perks

import app.settings.DispatchRunnable
import app.support.PerksResult
import app.ui4.PerksViewHolder

import android.util.SparseArray

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class PerksLibrary {

    @JvmField
    var loaded = false
    val isLoaded: Boolean get() = loaded

    val listeners = ArrayList<WeakReference<PerksViewHolder>>()

    lateinit var perks: ArrayList<Perk>
    val allPerkInfo: List<Perk> get() = perks

    private lateinit var perksDict: SparseArray<Perk>

    // id to list of lists of IDs
    private lateinit var trees: LinkedHashMap<Int, List<List<Int>>>
    private lateinit var treeRootIds: ArrayList<Int>

    private lateinit var perkExtras: ArrayList<Any>

    val lock = Any()

    // Set once every perk has its icon.
    val ready = AtomicBoolean(false)
    val iconsLoaded: AtomicBoolean get() = ready

    /**
     * The unlocked check returns early once loaded; the second check under lock stops two racing
     * callers from both replacing the data.
     */
    fun load(result: PerksResult) {
        if (loaded)
            return

        synchronized(lock) {
            if (loaded)
                return
            perks = result.perks
            // put keeps the last perk for a repeated id.
            perksDict = SparseArray<Perk>().apply {
                perks.forEach {
                    put(it.id, it)
                }
            }

            treeRootIds = result.treeRootIds
            trees = result.trees

            perkExtras = result.perkExtras

            setLoaded(true)
        }
    }

    fun getPerk(id: Int): Perk? {
        return if (id >= 65536) {
            // Ids at or above 65536 keep only their low 16 bits, so 65578 looks up 42.
            perksDict[65535 and id]
        } else {
            perksDict[id]
        }

    }

    fun hasTree(tree_id: Int): Boolean {
        return trees[tree_id] != null
    }

    fun getTree(tree_id: Int): List<List<Int>>? {
        return trees[tree_id]
    }

    /**
     * Returns the perk itself when its id keys a tree, otherwise the perk whose tree has a branch
     * containing the id; requireNotNull throws IllegalArgumentException if that key has no perk,
     * and null means no tree holds the id.
     */
    fun getTreeRootPerk(perk: Perk): Perk? {
        val id = perk.id
        return if (hasTree(id)) perk else {
            for ((key, value) in trees) {
                if (value.isNotEmpty()) {
                    for (branch in value) {
                        if (branch.isNotEmpty()) {
                            for (i in branch) {
                                if (i == id) {
                                    return requireNotNull(getPerk(key))
                                }
                            }
                        }
                    }
                }
            }

            null
        }
    }

    /** The stat shard rows under the trees (every tree's statLayout; the first tree's is shown). */
    @Suppress("UNCHECKED_CAST")
    val statTrees: List<List<Int>>
        get() = perkExtras.firstOrNull() as List<List<Int>>? ?: emptyList()

    fun getTreeRootIds(): List<Int> {
        return treeRootIds
    }

    /**
     * Synchronizes on this object rather than lock; passing false only clears the flag and prunes
     * dead references without posting.
     */
    fun setLoaded(loaded: Boolean) {
        synchronized(this) {
            this.loaded = loaded

            listeners.removeAll { it.get() == null }

            for (weakHolder in listeners) {
                val holder = weakHolder.get()
                // Cleared references are skipped. A view's library is this one (the app's single
                // PerksLibrary), so a view is posted to only when it reports loaded.
                if (holder != null) {
                    val view = holder.perksView
                    if (loaded) {
                        view.post(DispatchRunnable(view, 13))
                    }
                }
            }

        }
    }

}
