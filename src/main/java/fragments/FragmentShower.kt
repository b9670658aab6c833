package fragments

import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.build.DrawableHolder
import app.functions.OneArgFunction
import app.ui3.UiUtils
import coil.request.ImageRequest

/** Shows dialog fragments, and loads the icons of items, champions and spells into image views. */
object FragmentShower {
    @JvmStatic
    @JvmOverloads
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String? = null) = dialog.show(fragmentManager, tag)

    @JvmStatic @JvmOverloads
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String? = null) = show(dialog, fragmentManager, tag)

    @JvmStatic @JvmOverloads
    fun showFragment(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String? = null) = show(dialog, fragmentManager, tag)

    @JvmStatic
    fun showFragmentWithTag(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) = show(dialog, fragmentManager, tag)

    @JvmStatic
    fun showDialogTagged(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) = show(dialog, fragmentManager, tag)

    /** Loads [holder]'s icon into [iv] (UiUtils.loadImage); [builder] adjusts the image request. */
    @JvmStatic
    fun loadIcon(iv: ImageView, holder: DrawableHolder?, builder: ImageRequest.Builder.() -> Unit = {}) =
        UiUtils.loadImage(iv, holder, OneArgFunction { (it as ImageRequest.Builder).builder() })

    /** Loads [holder]'s icon into [iv]; [builder] (an ActionFunction kind) adjusts the image request. */
    @JvmStatic
    fun loadImage(iv: ImageView, holder: DrawableHolder?, builder: OneArgFunction) = UiUtils.loadImage(iv, holder, builder)

    /** loadImage under the name the infographic rows call. */
    @JvmStatic
    fun bindChampion(iv: ImageView, holder: DrawableHolder?, builder: OneArgFunction) = loadImage(iv, holder, builder)

    @JvmStatic
    fun loadItemImage(iv: ImageView, holder: DrawableHolder?, builder: ImageRequest.Builder.() -> Unit) = loadIcon(iv, holder, builder)
}

/** Shows this dialog in the given fragment manager (FragmentShower.showFragment as an extension). */
fun DialogFragment.showFragment(fragmentManager: FragmentManager, tag: String?) = show(fragmentManager, tag)
