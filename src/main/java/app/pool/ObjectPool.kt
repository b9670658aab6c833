/*
 * Keeps a fixed-capacity stack of reusable instances. acquire takes the most recently released
 * one, or null when empty, and release or releaseUnique push one back. Both push methods leave the
 * pool unchanged when it is full, and only releaseUnique guards against the same instance being
 * stored twice.
 */
package app.pool

open class ObjectPool<T : Any> constructor(maxSize: Int) {
    private var size = 0
    /**
     * Slots 0 until size-1 hold pooled instances and every slot from size upward is null.
     */
    private val pool: Array<Any?>

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            this.pool = arrayOfNulls<Any>(maxSize)
        }
    }

    /**
     * With no argument the capacity is 256.
     */
    constructor() : this(256) {
    }

    fun acquire(): T? {
        return if (this.size > 0) {
            val lastPooledIndex = this.size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = this.pool[lastPooledIndex] as T
            // Clearing the slot stops the pool from holding a reference to an instance that is now
            // in use.
            this.pool[lastPooledIndex] = null
            this.size--
            instance
        } else {
            null
        }
    }

    /**
     * When the pool is full the instance is dropped silently, and it is not checked for
     * duplicates.
     */
    fun release(instance: T) {
        if (this.size < this.pool.size) {
            this.pool[this.size] = instance
            ++this.size
        }
    }

    /**
     * Scans the filled slots by identity, not equals; a repeat throws IllegalStateException, and
     * false means the pool was full.
     */
    fun releaseUnique(instance: T): Boolean {
        var isInPool = false
        run {
            var index = 0

            while (true) {
                if (index >= this.size) {
                    break
                }
                if (this.pool[index] === instance) {
                    isInPool = true
                    break
                }

                ++index
            }
        }
        if (isInPool) {
            throw IllegalStateException("Already in the pool!")
        }
        return if (this.size < this.pool.size) {
            this.pool[this.size] = instance
            ++this.size
            true
        } else {
            false
        }
    }
}
