/*
 * Renders a view into a PNG file in the app cache and publishes the resulting URI through a state
 * holder. Each result is tagged with whether the image is meant to be shared or saved.
 */
package com.dormetec.fenteria.build

import app.ui3.StateHolder

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import app.image.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildInfographicViewModel(application: Application) : AndroidViewModel(application) {

    data class UriResult(val uri: Uri?, val reason: Reason) {
        enum class Reason {
            Share,
            Save
        }
    }

    val generatedImageUri = StateHolder<UriResult>()

    fun generateImage(view: View, bc: BuildConcentrate, reason: UriResult.Reason) {
        // Clearing the old result first keeps observers from acting on a previous image while the
        // new one is being made.
        StateHolder.reset(generatedImageUri)
        viewModelScope.launch(Dispatchers.Main) {
            // Drawing happens on the main thread. The bitmap takes the view's current size, so a
            // view that is not yet laid out has zero size and createBitmap throws.
            val baseBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val baseCanvas = Canvas(baseBitmap)
            view.draw(baseCanvas)

            // The file name comes from the build name, e.g. "Jax" gives "FenteRia_Jax.png". The
            // PNG quality value has no effect because PNG is lossless.
            val uri = withContext(Dispatchers.Default) {
                ImageUtils.writeToCacheUri(getApplication<Application>(), "FenteRia_${bc.name}.png") { out ->
                    baseBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
            // The reason travels with the URI so the observer can tell a share request from a save
            // request.
            generatedImageUri.postSuccess(UriResult(uri, reason))
        }
    }
}
