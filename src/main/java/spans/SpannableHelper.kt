package spans

/**
 * Numbered notes of one infographic: addNote gives the mark to put after a header (the same note
 * keeps its number), appendNotes writes every note once, in order, one a line.
 */
class SpannableHelper {
    private val notes = ArrayList<String>()

    fun addNote(note: String): CharSequence {
        var index = notes.indexOf(note)
        if (index < 0) {
            notes.add(note)
            index = notes.size - 1
        }
        return " (${index + 1})"
    }

    fun appendNotes(builder: StringBuilder) {
        notes.forEachIndexed { i, note -> builder.append('(').append(i + 1).append(") ").append(note).append('\n') }
    }
}
