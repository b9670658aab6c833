package consent

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** Logs a failed consent update or consent form; the ads stay off until consent is known. */
class ConsentError(val kind: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w("MainActivity", "consent [${error.errorCode}] ${error.message}")
    }
}
