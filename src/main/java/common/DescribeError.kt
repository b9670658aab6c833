package common

import android.content.Context
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

/** The message a screen shows for a failed load: the loader's message for its error code. */
fun describeError(context: Context, error: Throwable): String = context.getString(
    if (error is WebsiteAdapterException) WebsiteAdapterLoader.getErrorMessageRes(error.errorCode) else R.string.loading_error
)
