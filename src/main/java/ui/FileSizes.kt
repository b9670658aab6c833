package ui

import java.io.File

object FileSizes {
    /** The bytes of a file, or of every file under a folder; 0 for a missing one. */
    @JvmStatic
    fun sizeOf(file: File): Long = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
