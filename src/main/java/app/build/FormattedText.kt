package app.build

/** A formatted description and, by tooltip id, the variable behind each value in it. */
class FormattedText(val text: String, val championRefs: Map<Int, AdditionalInfo>)
