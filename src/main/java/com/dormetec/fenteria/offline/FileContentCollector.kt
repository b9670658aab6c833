package com.dormetec.fenteria.offline

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

// Reads each incoming file on the downloader's dispatcher and passes the result downstream.
class FileContentCollector(
    val downstream: FlowCollector<Any?>,
    val downloader: OfflineDownloader
) : FlowCollector<File> {

    override suspend fun emit(value: File) {
        // The file is read on the downloader's pool. withContext returns before downstream.emit,
        // so the emit stays in the collector's own context.
        val result = withContext(downloader.dispatcher) { 
            readFile(value) 
        }
        downstream.emit(result)
    }

    /** The file's name (the cache key of its page) and its text. */
    private fun readFile(file: File): Pair<String, String> = file.name to file.readText()
}
