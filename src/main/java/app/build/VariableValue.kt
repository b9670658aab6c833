package app.build

/** The value of a description variable as it is shown: a NumberResult or a StringResult. */
abstract class VariableValue {
    abstract fun format(): String

    fun toDisplayString(): String = format()
}
