package html

/** A span waiting to be set over [start, end) of the text once the outermost tag closes. */
class SpanRange(var start: Int, var end: Int, val what: Any?)
