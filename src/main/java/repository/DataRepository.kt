package repository

/** Values the main activity keeps for its screens, by key. */
class DataRepository {
    private val values = HashMap<String, Any?>()

    fun get(key: String): Any? = values[key]

    fun put(key: String, value: Any?) {
        values[key] = value
    }
}
