/*
 * Shows a donation screen. onCreateView inflates the layout itself, checks that four views exist,
 * and stores a binding of the root and the donate button. onViewCreated runs afterwards and reads
 * that binding to wire the button, so the binding must already be set. It also sets up the
 * toolbar, hides the host's tab layout and resets an offset through the base class.
 */
package com.dormetec.fenteria.patreon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FragmentPatreonBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import android.content.Intent
import android.net.Uri
import app.ui2.BaseBindingFragment2
import app.util3.MathUtils
import views.ViewLookup

class PatreonFragment : BaseBindingFragment2<FragmentPatreonBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base call is discarded. The view that is shown is the one
        // inflated next, with attachToRoot false because the fragment framework adds it to the
        // container.
        super.onCreateView(inflater, container, savedInstanceState)
        val __rootView__ = inflater.inflate(R.layout.fragment_patreon, container, false)

        // Each required view is looked up by ID. If one is absent, a NullPointerException names
        // the missing resource, so a layout that drops or renames the ID fails at inflation.
        val fragment_patreon_scrollView =
            ViewLookup.findChildViewById(__rootView__, R.id.fragment_patreon_scrollView) as ScrollView?
        if (fragment_patreon_scrollView == null) {
            throw NullPointerException(
                "Missing required view with ID: ${__rootView__.resources.getResourceName(R.id.fragment_patreon_scrollView)}"
            )
        }

        val fragment_patreon_support_donate_button =
            ViewLookup.findChildViewById(__rootView__, R.id.fragment_patreon_support_donate_button) as Button?
        if (fragment_patreon_support_donate_button == null) {
            throw NullPointerException(
                "Missing required view with ID: ${__rootView__.resources.getResourceName(R.id.fragment_patreon_support_donate_button)}"
            )
        }

        val fragment_patreon_top_level_supporters =
            ViewLookup.findChildViewById(__rootView__, R.id.fragment_patreon_top_level_supporters) as TextView?
        if (fragment_patreon_top_level_supporters == null) {
            throw NullPointerException(
                "Missing required view with ID: ${__rootView__.resources.getResourceName(R.id.fragment_patreon_top_level_supporters)}"
            )
        }

        val fragment_patreon_top_level_supporters_content =
            ViewLookup.findChildViewById(__rootView__, R.id.fragment_patreon_top_level_supporters_content) as TextView?
        if (fragment_patreon_top_level_supporters_content == null) {
            throw NullPointerException(
                "Missing required view with ID: ${__rootView__.resources.getResourceName(R.id.fragment_patreon_top_level_supporters_content)}"
            )
        }

        // Only the root and the donate button go into the binding. The root cast throws
        // ClassCastException if the layout's top element is not a ConstraintLayout.
        setBinding(
            FragmentPatreonBinding(
                __rootView__ as ConstraintLayout,
                fragment_patreon_support_donate_button,
            )
        )
        return requireBinding().rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MathUtils.setupToolbar(this, null, false, false, null, false)
        // This screen has no tabs.
        (requireActivity() as MainActivity).hideTabLayout()
        resetOffsetFromActivity()

        // The donate button opens the Patreon page with ACTION_VIEW.
        requireBinding().donate.setOnClickListener {
            // The intent carries only an action and a URI, so the system chooses which installed
            // app displays the page.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.patreon.com/exampleauthor")
            startActivity(intent)
        }
    }
}
