/*
 * Opens ImageViewerActivity for a tapped skin splash, passing the display name and either the
 * offline file's path or the skin's URL, with a null MIME type. The exists flag is captured when
 * the adapter binds the row, so the choice reflects the file state at that moment.
 */
package app.champion

import android.content.Intent
import android.view.View
import com.dormetec.fenteria.library.champions.ChampionInfo.Skin
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.previews.ImageViewerActivity
import com.dormetec.fenteria.skins.ChampionSkinsFragment
import kotlin.jvm.internal.Ref

class SkinClickListener(
    private val exists: Boolean,
    private val fragment: ChampionSkinsFragment,
    private val adapter: SkinAdapter,
    private val nameRef: Ref.ObjectRef<String>,
    private val imageName: String,
    private val skin: Skin,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val nameRef = nameRef
        val exists = exists
        val fragment = fragment
        val adapter = adapter

        // With no local file and no URL the tap does nothing.
        if (exists) {
            // Show the locally stored image
            val context = adapter.context as MainActivity
            // The name is read from the Ref when tapped, not when the listener was built.
            val name = nameRef.element
            // The path is resolved through offlineStorage from the same file name whose existence
            // the adapter checked.
            val path = fragment.offlineStorage.fileFor(imageName).absolutePath
            val intent = Intent(context, ImageViewerActivity::class.java)
            intent.putExtra("ARG_IMAGE_NAME", name)
            intent.putExtra("ARG_IMAGE_PATH", path)
            intent.putExtra("ARG_MIME_TYPE", null as String?)
            fragment.startActivity(intent)
        } else {
            // Show the image from its URL
            val url = skin.url
            if (url != null) {
                val context = adapter.context as MainActivity
                val name = nameRef.element
                val intent = Intent(context, ImageViewerActivity::class.java)
                intent.putExtra("ARG_IMAGE_NAME", name)
                intent.putExtra("ARG_IMAGE_URL", url)
                intent.putExtra("ARG_MIME_TYPE", null as String?)
                fragment.startActivity(intent)
            }
        }
    }
}
