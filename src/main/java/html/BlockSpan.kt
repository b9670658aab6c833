package html

/** A span that is not set on the text: it only asks for line breaks at its tag's start. */
open class BlockSpan
