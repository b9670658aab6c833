package viewutils

/** The team composition builder's ordering helper (DrameDexFragment.populateComposition). */
object DimensionUtils {
    /** Adds to [out] every ordering of [ids] that keeps ids[0 until start] in place. */
    @JvmStatic
    fun permute(start: Int, out: ArrayList<List<Int>>, ids: List<Int>) {
        if (start >= ids.size - 1) {
            out.add(ArrayList(ids))
            return
        }
        val list = ArrayList(ids)
        for (i in start until list.size) {
            java.util.Collections.swap(list, start, i)
            permute(start + 1, out, list)
            java.util.Collections.swap(list, start, i)
        }
    }
}
