package app.settings

import android.content.Context
import android.content.Intent

class BackupFileContract(mimeType: String) : g.a_2(mimeType) {
    override fun V(context: Context, input: String): Intent {
        val intent: Intent = super.V(context, input)
        // Replaces any type the base intent set, whatever mimeType was passed in.
        intent.setType("application/summit-backup")
        return intent
    }
}
