/*
 * Hosts one VideoViewerFragment and implements ToolbarHost with no toolbar and callbacks that do
 * nothing. onCreate applies window styling, inflates and checks the layout, and sets it as
 * content. On a first start it passes the Intent's ARG_URL string to the fragment under the same
 * key.
 */
package com.dormetec.fenteria.previews

import app.image.ImageUtils
import app.ui.ToolbarHost
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import com.dormetec.fenteria.activity.abs.BaseActivity
import app.support.ViewFinder
import com.dormetec.fenteria.R

class VideoViewerActivity : BaseActivity(), ToolbarHost {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewFinder.setDecorFitsSystemWindows(window, false)
        ImageUtils.applyWindowStyle(this)
        val sourceLayoutResId = R.layout.activity_video_viewer
        val view = layoutInflater.inflate(sourceLayoutResId, null, false) as CoordinatorLayout
        run {
            val id = R.id.video_fragment_container
            // Fails with the container's resource name if the layout lacks it, before the fragment
            // transaction needs that container.
            if ((ViewFinder.findChildViewById(view, id) as FragmentContainerView?) == null) {
                val name = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        setContentView(view)

        val intent = intent
        // Skipped after recreation because the FragmentManager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // Throws IllegalArgumentException if the Intent carries no ARG_URL string.
                val url = requireNotNull(intent.getStringExtra("ARG_URL"))
                add(R.id.video_fragment_container, VideoViewerFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_URL", url)
                    }
                })
            }
        }
    }

    override fun setToolbarTitle(title: CharSequence?, empty: Boolean, delay: Int?, fadeIn: Boolean) = Unit

    override fun setNavigationState(showNavIcon: Boolean, compact: Boolean) = Unit

    override fun clearOverlay() = Unit
}
