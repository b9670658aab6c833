/*
 * Keeps two untyped slots whose contents depend on a numeric type: type 13 holds two TreeMaps, the
 * second constructor holds a number and a BuildCalculator under type 17, and any other type holds
 * a LinkedList and an ArrayList. handleTag works only on the list form and acts as a tag handler.
 * An opening tag is pushed onto the stack in first along with its output position. A matching
 * close pops it, asks spanFactory for a span and records the range in second. When the stack
 * empties, every recorded span is set onto the output.
 */
package app.support

import android.text.Editable
import app.itemdesc.OpenTag
import app.itemdesc.SpanFactory
import app.build.BuildCalculator
import html.BlockSpan
import html.SpanRange
import java.util.ArrayList
import java.util.LinkedList
import java.util.TreeMap
import org.xml.sax.Attributes

/**
 * Shared holder whose [first] and [second] slots are interpreted according to [type].
 */
class TaggedHolder {
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var type = 0

    constructor(type: Int) {
        this.type = type
        when (type) {
            13 -> {
                first = TreeMap<Any?, Any?>()
                second = TreeMap<Any?, Any?>()
            }
            else -> {
                first = LinkedList<Any?>()
                second = ArrayList<Any?>()
            }
        }
    }

    /**
     * Only this constructor pairs type 17 with a number in first; the int constructor with 17
     * would build the list form instead.
     */
    constructor(number: Int?, build: BuildCalculator) {
        this.type = 17
        first = number
        this.second = build
    }

    fun handleTag(tag: String, opening: Boolean, output: Editable, attributes: Attributes?, spanFactory: SpanFactory) {
        // Taken before any insertion, so it marks where the closing tag's content ends.
        val length = output.length
        val tagStack = first as LinkedList<OpenTag>
        if (opening) {
            tagStack.push(OpenTag(tag, length, attributes))
            return
        }
        // A close tag that doesn't match the top of the stack, or arrives with an empty stack, is
        // ignored and leaves all state unchanged.
        val head = tagStack.peek()
        if (head != null) {
            if (head.tagName == tag) {
                tagStack.pop()
                val span = spanFactory.apply2(head)
                val isByViewBlockSpan = span is BlockSpan
                val spans = second as ArrayList<SpanRange>
                val start = head.start
                if (isByViewBlockSpan) {
                    // Looks up to two characters on each side of the tag start, clamped to the
                    // text; with start 1 it checks characters 0 to 2.
                    val charSequence = output.subSequence(Math.max(start - 2, 0), Math.min(output.length, start + 2))
                    if (!charSequence.toString().contains("\n\n", false)) {
                        // A block span only gets a blank-line break when none is already adjacent;
                        // the span object itself is not recorded.
                        output.insert(start, "\n\n")
                        // Spans at or after the insertion point move with the inserted line breaks.
                        spans.iterator().let { iterator ->
                            while (iterator.hasNext()) {
                                val span2 = iterator.next()
                                if (span2.start >= start) {
                                    span2.start += 2
                                    span2.end += 2
                                }
                            }
                        }
                    }
                } else if (span != null) {
                    // The range runs from where the tag opened to the text length at the close.
                    spans.add(SpanRange(start, length, span))
                }
                // Nested closes only record ranges; applying waits until the outermost tag has
                // closed.
                if (!tagStack.isEmpty()) {
                    return
                }

                // Apply the collected spans in reverse order once the outermost tag closes.
                spans.listIterator(spans.size).let { div ->
                    while (true) {
                        if (!div.hasPrevious()) {
                            return
                        }
                        val span_Ecb = div.previous() as SpanRange
                        val span_Ecb2 = span_Ecb.what
                        // An Iterable span value applies each non-null element over the same
                        // range.
                        if (span_Ecb2 is Iterable<*>) {
                            for (span in span_Ecb2) {
                                if (span == null) continue
                                output.setSpan(
                                    span,
                                    span_Ecb.start,
                                    span_Ecb.end,
                                    33
                                )
                            }
                            continue
                        }
                        output.setSpan(
                            span_Ecb2,
                            span_Ecb.start,
                            span_Ecb.end,
                            33
                        )
                    }
                }
            }
        }
    }

    /** Tag 17: the skill rank (or level) the build description is evaluated at. */
    val level: Any?
        get() = first
}
