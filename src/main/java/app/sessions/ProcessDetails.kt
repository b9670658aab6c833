/*
 * Describes one process by name, pid, importance and default flag; toString and hashCode take the
 * fields in a different order than the constructor.
 */
package app.sessions

data class ProcessDetails(val isDefaultProcess: Boolean, val processName: String, val pid: Int, val importance: Int) {
    override fun toString() = "ProcessDetails(processName=$processName, pid=$pid, importance=$importance, isDefaultProcess=$isDefaultProcess)"

    // Hashes the fields in the order toString lists them.
    override fun hashCode(): Int {
        var result = processName.hashCode()
        result = result * 31 + pid
        result = result * 31 + importance
        // The flag adds 1 when true and 0 when false.
        return result * 31 + if (isDefaultProcess) 1 else 0
    }
}
