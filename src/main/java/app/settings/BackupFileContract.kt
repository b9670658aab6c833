/*
 * Builds a create-document picker intent through the base contract, with input as the suggested
 * name, then overrides its MIME type with a fixed backup type.
 */
package app.settings

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class BackupFileContract(mimeType: String) : ActivityResultContracts.CreateDocument(mimeType) {
    override fun createIntent(context: Context, input: String): Intent {
        val intent: Intent = super.createIntent(context, input)
        intent.setType("application/summit-backup")
        return intent
    }
}
