/*
 * Turns the callback-based save of restored TFT builds into a suspend call. invoke waits until the
 * continuation, handed with the view model to RestoreDataCallback, is resumed, and it can be
 * cancelled while waiting.
 */
package com.dormetec.fenteria.prefs

import com.dormetec.fenteria.backup_restore.TftData
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import app.settings.RestoreDataCallback

class RestoreTftDataBlock(
    private val helper: CustomUserDataDbHelper,
    private val data: TftData,
    private val viewModel: RestoreBackupViewModel,
) {

    suspend operator fun invoke() = suspendCancellableCoroutine<Unit> { c ->
        helper.saveMyBuildsChecked(data.builds, RestoreDataCallback(viewModel, c))
    }

}
