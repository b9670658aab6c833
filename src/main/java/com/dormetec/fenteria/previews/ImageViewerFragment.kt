/*
 * Shows one image, from a local file path or a URL given in the fragment's arguments, in a gallery
 * view with a loading overlay, and can save the image through ImageViewerViewModel. loadImage
 * reads the arguments into the fields, derives the file name and queues a Coil request.
 * showLoadedImage puts a finished drawable into the view. startDownload depends on the fields and
 * fileName that loadImage sets, so it only works after loadImage has found a source.
 */
package com.dormetec.fenteria.previews

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings

import app.ui2.BaseBindingFragment2

import coil.imageLoader
import coil.request.ImageRequest

import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.GalleryImageView
import com.dormetec.fenteria.view.LoadingView

import databinding.FragmentImageViewerBinding

import app.dialogs.ArgsFragment

import app.ui.ToolbarHost

import app.ui.listeners2.MenuActionHandler
import app.ui3.EmptyResult

import java.io.File

class ImageViewerFragment : BaseBindingFragment2<FragmentImageViewerBinding>() {

    /**
     * The next three fields stay null until loadImage copies them from the arguments; fileName is
     * assigned there too, so reading it earlier throws.
     */
    var mimeType: String? = null
    var imagePath: String? = null
    var imageUrl: String? = null
    lateinit var fileName: String
    val viewModel: ImageViewerViewModel by viewModels()
    var enabled = true

    /**
     * Registered as a field so the launcher exists before the fragment is created, which
     * registerForActivityResult needs. When the permission request returns, the download is
     * started.
     */
    val requestLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        startDownload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableDefaultInsets()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_image_viewer, container, false)
        // id tracks the view being looked up, so the exception names whichever required view is
        // missing. The binding is set before requireBinding reads it.
        var id = R.id.ranked_champion_icon
        val image = ViewBindings.findChildViewById<GalleryImageView>(view, id)
        if (image != null) {
            id = R.id.bans_loading_view
            val loadingView = ViewBindings.findChildViewById<LoadingView>(view, id)
            if (loadingView != null) {
                setBinding(FragmentImageViewerBinding(view as FrameLayout, image, loadingView))
                return requireBinding().root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        bindView(requireBinding().image)

        requireBinding().loadingView.setOnRefreshClickListener {
            loadImage(context)
        }

        requireBinding().loadingView.showLoading()

        val host = requireActivity() as ToolbarHost
        // imagePath and imageUrl are set only by loadImage, which runs below. Without
        // ARG_IMAGE_NAME, a fresh fragment therefore shows the unknown string.
        val name = arguments?.getString("ARG_IMAGE_NAME")
            ?: imagePath
            ?: imageUrl
            ?: getString(R.string.unknown)

        // Keeps the text after the last slash, so docs/cat.png becomes cat.png. With no slash,
        // lastIndexOf gives -1, so the whole name is kept.
        val mediaName = name.substring(name.lastIndexOf('/') + 1)
        host.setToolbarTitle(mediaName, true, null, false)
        loadImage(context)
        // Subscribe to LiveData emitted by the ViewModel
        viewModel.state.observe(viewLifecycleOwner) {
            // The holder starts empty; only a finished download (or its error) is told.
            if (it !is EmptyResult) Toast.makeText(requireContext(), fileName, Toast.LENGTH_SHORT).show()
        }

        bindToolbarLifecycle(MenuActionHandler(context, 0, this))
    }

    /**
     * Copies the fields into locals so the null checks still hold at the call. Does nothing once
     * the fragment is detached from its context, or when neither source is known.
     */
    fun startDownload() {
        val imagePath = imagePath
        val imageUrl = imageUrl

        val context = this.context ?: return
        if (imagePath == null && imageUrl == null) return

        viewModel.downloadFile(
            context,
            fileName = fileName,
            imageUrl = imageUrl,
            saveFile = File(imagePath ?: ""),
            mimeType = mimeType
        )
    }

    fun loadImage(context: Context) {
        val arguments = arguments
        // With no arguments there is nothing to show, so an ArgsFragment error dialog targeted at
        // this fragment is added. commitAllowingStateLoss lets it commit even after state has been
        // saved.
        if (arguments == null) {
            val args = Bundle()
            args.putInt("message", R.string.error_something_went_wrong)
            val dialog = ArgsFragment()
            dialog.arguments = args
            dialog.setTargetFragment(this, 0)
            parentFragmentManager.beginTransaction()
                .add(dialog, "asdf")
                .commitAllowingStateLoss()
            return
        }

        imagePath = arguments.getString("ARG_IMAGE_PATH")
        imageUrl = arguments.getString("ARG_IMAGE_URL")
        val imageName = arguments.getString("ARG_IMAGE_NAME")
        mimeType = arguments.getString("ARG_MIME_TYPE")

        val imagePath = imagePath
        val imageUrl = imageUrl
        val name = imageName ?: imagePath ?: imageUrl ?: "unknown"
        // Example: the name photo with the URL img/photo.jpg gives photo, which has no dot, so the
        // URL's text from its last dot adds .jpg and makes photo.jpg. A name that already has a
        // dot is left as it is.
        var fileName = name.substring(name.lastIndexOf('/') + 1)
        if (fileName.indexOf('.') == -1 && imageUrl != null && imageUrl.lastIndexOf(".") != -1) {
            // extract extension from image url
            fileName += imageUrl.substring(imageUrl.lastIndexOf("."))
        }
        this.fileName = fileName

        val binding = requireBinding()

        binding.image.callback = ImageCallback(this)

        // A local path is preferred over a URL. Each request targets a new ImageCallback for this
        // fragment, and with neither source the same error dialog is shown.
        if (imagePath != null) {
            val request = ImageRequest.Builder(context)
                .data(File(imagePath))
                .target(ImageCallback(this))
                .build()
            context.imageLoader.enqueue(request)
        } else if (imageUrl != null) {
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(ImageCallback(this))
                .build()
            context.imageLoader.enqueue(request)
        } else {
            val args = Bundle()
            args.putInt("message", R.string.error_something_went_wrong)
            val dialog = ArgsFragment()
            dialog.arguments = args
            dialog.setTargetFragment(this, 0)
            parentFragmentManager.beginTransaction()
                .add(dialog, "asdf")
                .commitAllowingStateLoss()
        }
    }

    companion object {

        @JvmStatic
        fun showLoadedImage(fragment: ImageViewerFragment, `file`: Drawable) {
            // The load can finish after the view is gone; returning here keeps the binding from
            // being used once the view is destroyed.
            if (fragment.view == null) return

            with(fragment.requireBinding()) {
                loadingView.applyAnimationQuality()
                image.setImageDrawable(`file`)
            }
        }
    }
}
