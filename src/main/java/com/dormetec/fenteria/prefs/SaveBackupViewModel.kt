package com.dormetec.fenteria.prefs

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class SaveBackupViewModel: ViewModel() {
    val viewModelData = MutableLiveData<SaveBackupViewModelData>()

    /**
     * Writes the backup to storageDir/fileName and, once written, stores that file with
     * backupSaved set to true.
     */
    fun createBackupFileForShare(fileName: String, storageDir: File) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val data = try {
                    generateData()
                } catch (e: JSONException) {
                    // copy() runs only on an existing value, so nothing is recorded when
                    // viewModelData is still null.
                    viewModelData.value = viewModelData.value?.copy(error = e)
                    return@withContext
                }
                val backupFile = File(storageDir, fileName)
                // Creates missing parent directories before the stream opens the file.
                storageDir.mkdirs()
                val outputStream = FileOutputStream(backupFile)

                val callback: () -> Unit = {
                    viewModelData.value = viewModelData.value?.copy(backupFile = backupFile, backupSaved = true)
                }
                viewModelScope.launch {
                    saveDataToStream(outputStream, data, callback)
                }
            }
        }
    }

    fun saveToUri(context: Context, uri: Uri, callback: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val data = try {
                    generateData()
                } catch (e: JSONException) {
                    viewModelData.value = viewModelData.value?.copy(error = e)
                    return@withContext
                }
                // openOutputStream may return null; then nothing is written and the callback never
                // runs.
                val outputStream = runInterruptible(Dispatchers.IO) {
                    context.contentResolver.openOutputStream(uri)
                } ?: return@withContext

                viewModelScope.launch {
                    saveDataToStream(outputStream, data, callback)
                }
            }
        }
    }

    private suspend fun saveDataToStream(outputStream: OutputStream, data: String, callback: () -> Unit) {
        runInterruptible(Dispatchers.IO) {
            // use() closes the stream even if the write throws.
            outputStream.use {
                // toByteArray() encodes the text as UTF-8.
                it.write(data.toByteArray())
            }
        }
        // The callback runs on the main thread, and only after the stream is closed.
        withContext(Dispatchers.Main) {
            callback()
        }
    }
}
