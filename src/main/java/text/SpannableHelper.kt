package text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan

/**
 * Numbers the footnotes of one text: addFootnote gives the superscript mark to put after the
 * noted words (the same note keeps its number), appendFootnotes writes the notes out, one a line.
 */
class SpannableHelper {
    private val footnotes = ArrayList<String>()

    fun addFootnote(note: String): CharSequence {
        var index = footnotes.indexOf(note)
        if (index == -1) {
            footnotes += note
            index = footnotes.size - 1
        }
        val mark = SpannableString((index + 1).toString())
        mark.setSpan(SuperscriptSpan(), 0, mark.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mark.setSpan(RelativeSizeSpan(0.7f), 0, mark.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return mark
    }

    fun appendFootnotes(builder: StringBuilder) {
        footnotes.forEachIndexed { index, note ->
            if (index > 0) builder.append('\n')
            builder.append(index + 1).append(". ").append(note)
        }
    }

    // The summoner infographic's names for the same two calls.
    fun addNote(note: String): CharSequence = addFootnote(note)

    fun appendNotes(builder: StringBuilder) = appendFootnotes(builder)
}
