/*
 * Hosts a full-screen image viewer. The activity inflates its layout, checks that the required
 * views exist and, on first creation, adds one ImageViewerFragment whose arguments are copied from
 * the launching intent. As a ToolbarHost, it lets that fragment set the title and hide or restore
 * the toolbar and the champ icon. The window draws behind the system bars, so the toolbar is
 * padded by the inset instead.
 */
package com.dormetec.fenteria.previews

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

import app.ui.binding.MultiTypeBinding

import app.ui.ToolbarHost

import app.image.ImageUtils

import ui.setUpWithActivity

import utils.setFullscreen

class ImageViewerActivity : BaseActivity(), ToolbarHost {

    lateinit var binding: MultiTypeBinding

    /**
     * Hides the toolbar only when asked, but fades the champ icon out on every call; clearOverlay
     * reverses both.
     */
    override fun setNavigationState(hideToolbar: Boolean, hideContent: Boolean) {
        if (hideToolbar) {
            getToolbar().visibility = View.GONE
        }

        binding.champIcon.animate()
            .alpha(0f)
    }

    /**
     * Leaves fullscreen, shows the toolbar again and fades the champ icon back to full opacity.
     */
    override fun clearOverlay() {
        setFullscreen(false)
        getToolbar().visibility = View.VISIBLE

        binding.champIcon.animate()
            .alpha(1f)
    }

    /**
     * Hooks the toolbar to this activity on every call before setting the title; only the title
     * argument is read here.
     */
    override fun setToolbarTitle(title: CharSequence?, useLogo: Boolean, logoRes: Int?, darkTheme: Boolean) {
        val toolbar = getToolbar()
        toolbar.setUpWithActivity(this)
        toolbar.title = title
    }

    /**
     * The binding's footer slot holds the MaterialToolbar built in onCreate, so this cast depends on
     * that binding.
     */
    override fun getToolbar(): Toolbar = binding.footer as MaterialToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_image_viewer, null, false)
        // Bind the layout; every view below is required.
        binding = run {
            var id = R.id.app_bar
            if (ViewBindings.findChildViewById<AppBarLayout>(view, id) != null) {
                id = R.id.content_coordinator
                if (ViewBindings.findChildViewById<CoordinatorLayout>(view, id) != null) {
                    id = R.id.content
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) != null) {
                        id = R.id.status_bar_scrim
                        val contentView = ViewBindings.findChildViewById<View>(view, id)
                        if (contentView != null) {
                            id = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                            if (toolbar != null) {
                                return@run MultiTypeBinding(view as ConstraintLayout, contentView, toolbar, 0)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val root = binding.rootView
        setContentView(root)

        // Lets content draw behind the status and navigation bars; the insets listener at the end
        // of onCreate keeps the toolbar clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ImageUtils.applyWindowStyle(this)

        val intent = intent
        // Runs only on first creation: after recreation the fragment manager restores the viewer
        // it already holds, and adding another would stack two viewers.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                val fragment: ImageViewerFragment
                // The URL form is used whenever ARG_IMAGE_URL is present; otherwise ARG_IMAGE_PATH
                // must be set. requireNotNull throws IllegalArgumentException for a missing
                // source, while the name and MIME type may be null and are passed on as they are.
                if (intent.hasExtra("ARG_IMAGE_URL")) {
                    val internalUrl = intent.getStringExtra("ARG_IMAGE_NAME")
                    val extraUrl = requireNotNull(intent.getStringExtra("ARG_IMAGE_URL"))
                    val mime = intent.getStringExtra("ARG_MIME_TYPE")
                    fragment = ImageViewerFragment()
                    fragment.arguments = Bundle().apply {
                        putString("ARG_IMAGE_NAME", internalUrl)
                        putString("ARG_IMAGE_URL", extraUrl)
                        putString("ARG_MIME_TYPE", mime)
                    }
                } else {
                    val internalUrl = intent.getStringExtra("ARG_IMAGE_NAME")
                    val extraPath = requireNotNull(intent.getStringExtra("ARG_IMAGE_PATH"))
                    val mime = intent.getStringExtra("ARG_MIME_TYPE")
                    fragment = ImageViewerFragment()
                    fragment.arguments = Bundle().apply {
                        putString("ARG_IMAGE_NAME", internalUrl)
                        putString("ARG_IMAGE_PATH", extraPath)
                        putString("ARG_MIME_TYPE", mime)
                    }
                }
                add(R.id.content, fragment)
            }
        }

        // Pads the toolbar top by the system bar height, so a 63 px status bar gives 63 px of top
        // padding. The same insets are returned, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.footer as MaterialToolbar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBars.top)
            insets
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
