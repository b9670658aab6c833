/*
 * Shows a debug console screen whose layout must contain seven specific child views. It wires five
 * buttons to click listeners numbered 0 to 4, and sets up a text view that appendToConsole grows
 * one line at a time. onCreate fills the binding and the console visibility controller, which
 * onBackPressed and appendToConsole later read, so neither may run before onCreate completes. The
 * back key first hides the console container if it is showing, and only otherwise falls through to
 * the default behaviour.
 */
package com.dormetec.fenteria.release_debug

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ActionBarBinding
import com.dormetec.fenteria.activity.abs.BaseActivity
import app.lorvanex.LorvaNexClickListener
import app.support.ViewFinder
import app.ui3.VisibilityHelper
import com.dormetec.fenteria.R

class LorvaNexActivity : BaseActivity() {

    /**
     * Set once in onCreate; reading it earlier, for example through appendToConsole, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionBarBinding
    /**
     * Controls the visibility of the actions container; onBackPressed checks it before handling
     * the back key.
     */
    lateinit var consoleAnimationController: VisibilityHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and look up every view the binding needs
        val view = layoutInflater.inflate(R.layout.activity_lorvanex, null, false)
        // id is reassigned before each lookup so that, when a lookup returns null, it still holds
        // the missing view's id for the exception at the end; if lorvanex_copy were absent, id
        // would equal R.id.lorvanex_copy.
        var id = R.id.lorvanex_hide
        val backButton = ViewFinder.findChildViewById(view, id) as ImageButton?
        if (backButton != null) {
            id = R.id.lorvanex_console
            val actionsContainer = ViewFinder.findChildViewById(view, id) as LinearLayout?
            if (actionsContainer != null) {
                id = R.id.lorvanex_console_text
                val titleText = ViewFinder.findChildViewById(view, id) as TextView?
                if (titleText != null) {
                    id = R.id.lorvanex_copy
                    val shareButton = ViewFinder.findChildViewById(view, id) as ImageButton?
                    if (shareButton != null) {
                        id = R.id.lorvanex_mail
                        val favoriteButton = ViewFinder.findChildViewById(view, id) as ImageButton?
                        if (favoriteButton != null) {
                            id = R.id.lorvanex_upgrade
                            val confirmButton = ViewFinder.findChildViewById(view, id) as Button?
                            if (confirmButton != null) {
                                id = R.id.lorvanex_purchases
                                val menuButton = ViewFinder.findChildViewById(view, id) as ImageButton?
                                if (menuButton != null) {
                                    // The inflated root must be a FrameLayout; any other root type
                                    // in the layout throws ClassCastException here.
                                    val root = view as FrameLayout
                                    binding = ActionBarBinding(
                                        root,
                                        backButton,
                                        actionsContainer,
                                        titleText,
                                        shareButton,
                                        favoriteButton,
                                        confirmButton,
                                        menuButton,
                                    )
                                    setContentView(root)

                                    // Lines are not wrapped, and the movement method lets the user
                                    // scroll the text in both directions as content grows.
                                    binding.titleText.setHorizontallyScrolling(true)
                                    binding.titleText.movementMethod = ScrollingMovementMethod()

                                    // hiddenVisibility is set before hide is called, so the
                                    // container starts hidden with GONE and takes no layout space.
                                    consoleAnimationController = VisibilityHelper(binding.actionsContainer).apply {
                                        hiddenVisibility = View.GONE
                                        hide(false)
                                    }

                                    // Each listener index selects the action of its button
                                    with(binding) {
                                        // The binding names differ from the layout ids:
                                        // confirmButton is lorvanex_upgrade (0), menuButton
                                        // lorvanex_purchases (1), backButton lorvanex_hide (2),
                                        // shareButton lorvanex_copy (3) and favoriteButton
                                        // lorvanex_mail (4).
                                        confirmButton.setOnClickListener(LorvaNexClickListener(this@LorvaNexActivity, 0))
                                        menuButton.setOnClickListener(LorvaNexClickListener(this@LorvaNexActivity, 1))
                                        backButton.setOnClickListener(LorvaNexClickListener(this@LorvaNexActivity, 2))
                                        shareButton.setOnClickListener(LorvaNexClickListener(this@LorvaNexActivity, 3))
                                        favoriteButton.setOnClickListener(LorvaNexClickListener(this@LorvaNexActivity, 4))
                                    }
                                    // Returning here skips the throw below, which is reached only
                                    // when one of the seven lookups returned null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id left by the failed
        // lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * A visible console consumes the back press and is hidden; only when it is already hidden does
     * the activity handle back normally.
     */
    override fun onBackPressed() {
        if (consoleAnimationController.isVisible()) {
            consoleAnimationController.hide(true)
            return
        }
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_STATE = 0


        /**
         * JvmStatic lets Java callers invoke this as a static method; each call appends the text
         * followed by a newline, so "a" then "b" shows two lines.
         */
        @JvmStatic
        fun appendToConsole(activity: LorvaNexActivity, s: String) {
            activity.binding.titleText.append("$s\n")
        }
    }
}
