/*
 * Version made of a required major number and up to three optional parts. equals and hashCode
 * compare all four fields, and a null part hashes as 0.
 */
package app.ui3

data class VersionNumber(
    val major: Int,
    val minor: Int? = null,
    val patch: Int? = null,
    val build: Int? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionNumber) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (build != other.build) return false

        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + (minor?.hashCode() ?: 0)
        result = 31 * result + (patch?.hashCode() ?: 0)
        result = 31 * result + (build?.hashCode() ?: 0)
        return result
    }

    override fun toString() = listOf(major, minor, patch, build).joinToString(".")
}
