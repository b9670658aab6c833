package app.views

import android.content.Context
import android.widget.ImageView
import app.build.ui.BuildLayoutBuilder
import app.items.ItemDatabase

/** Makes the plain image views (separators) and the item layout builders of the build screens. */
object ImageViewFactory {
    @JvmStatic
    fun createImageView(context: Context): ImageView = ImageView(context)

    @JvmStatic
    fun createLayoutBuilder(context: Context, itemLibrary: ItemDatabase): BuildLayoutBuilder = BuildLayoutBuilder(context, itemLibrary)

    @JvmStatic
    fun newBuilder(context: Context, itemLibrary: ItemDatabase): BuildLayoutBuilder = createLayoutBuilder(context, itemLibrary)
}
