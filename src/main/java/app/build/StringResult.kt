/*
 * Wraps a fixed string that format returns unchanged. equals, hashCode and toString depend only on
 * that string, so two results with equal text compare equal.
 */
package app.build


class StringResult(val str: String) : VariableValue() {
    override fun format(): String {
        return str
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StringResult) {
            return false
        }
        if (str != other.str) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 1 * str.hashCode()
    }

    override fun toString(): String {
        return "StringResult(str=$str)"
    }

}
