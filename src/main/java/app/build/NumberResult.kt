/*
 * Holds a list of values and formats them joined by " / ", using the percent format or the decimal
 * format by displayAsPercent. equals and hashCode cover both fields.
 */
package app.build


class NumberResult(val result: List<Any?>, val displayAsPercent: Boolean) : VariableValue() {
    override fun format(): String {
        return if (displayAsPercent) {
            // java.text formats accept only Numbers, so a non-number element makes format throw
            // IllegalArgumentException.
            result.joinToString(" / ") { DescriptionFormatter.percentFormat.format(it) }
        } else {
            result.joinToString(" / ") { DescriptionFormatter.decimalFormat.format(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NumberResult) {
            return false
        }
        if (result != other.result) {
            return false
        }
        if (displayAsPercent != other.displayAsPercent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false.
        return 31 * result.hashCode() + if (displayAsPercent) 1231 else 1237
    }

    override fun toString(): String {
        return "NumberResult(result=$result, displayAsPercent=$displayAsPercent)"
    }
}
