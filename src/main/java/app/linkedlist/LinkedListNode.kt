/*
 * Keeps a node's forward and backward links in two volatile fields that are only touched through
 * the companion's field updaters, so links can be swapped with compare-and-set. Subclasses decide
 * when a node counts as removed. remove() skips removed neighbours in both directions and joins
 * the nearest live ones, repeating if either of those was removed meanwhile.
 */
package app.linkedlist

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Node of a lock-free doubly linked list whose links are updated through field updaters.
 */
abstract class LinkedListNode(prev: ListHead?) {
    /**
     * These field names must match the strings passed to the updaters below, which look the fields
     * up by name when the class loads.
     */
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    abstract val isRemoved: Boolean

    val next: LinkedListNode?
        get() {
            val value = nextUpdater.get(this)
            return if (value === ClosedMarker) null else value as LinkedListNode?
        }

    // unlinks this node by connecting its closest alive neighbours
    fun remove() {
        if (next == null) {
            return
        }
        while (true) {
            var alivePrev = prevUpdater.get(this) as LinkedListNode?
            while (alivePrev != null && alivePrev.isRemoved) {
                alivePrev = prevUpdater.get(alivePrev) as LinkedListNode?
            }

            var aliveNext = next!!
            while (aliveNext.isRemoved) {
                aliveNext = aliveNext.next ?: break
            }

            // Retries only when aliveNext's prev changed between the read and the compare-and-set;
            // a null prev is kept null rather than replaced.
            while (true) {
                val oldPrev = prevUpdater.get(aliveNext)
                val newPrev = if (oldPrev == null) null else alivePrev
                if (prevUpdater.compareAndSet(aliveNext, oldPrev, newPrev)) {
                    break
                }
            }

            if (alivePrev != null) {
                nextUpdater.set(alivePrev, aliveNext)
            }

            // a neighbour got removed concurrently: unlink again
            if (aliveNext.isRemoved && aliveNext.next != null || alivePrev != null && alivePrev.isRemoved) {
                continue
            }

            return
        }
    }

    companion object {
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_next\$volatile")
        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_prev\$volatile")
    }
}
