package app.topics

import java.util.HashSet
import java.util.Objects

class TopicsList(val topics: List<*>) {

    /**
     * Returns true iff the given object is a [TopicsList] containing the same
     * topics as this [TopicsList]. Does not guarantee the topics are in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsList) {
            return false
        }
        // Lists of different sizes are never equal. Equal-size lists are then compared as sets, so
        // order and repeat counts are ignored. For example, [a, a, b] equals [a, b, b].
        if (topics.size != other.topics.size) {
            return false
        }

        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
