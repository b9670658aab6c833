/*
 * A dialog fragment that shows DevAdapter entries in a list, with a frame layout that hosts child
 * fragments. onCreate sets the dialog style. onCreateView inflates the layout and builds the
 * binding by hand, and it throws at once if a required child view is missing. onViewCreated sets
 * up the billing objects and the list. A back press goes first to the child fragment in the frame
 * layout, then to the child back stack, and only after that closes the dialog.
 */
package com.dormetec.fenteria.dev

import ui.DevAdapter
import base.BackPressHandler
import app.ui3.DensityUtils
import databinding.FragmentDevBinding
import app.ui2.BaseBindingFragment
import common.DevDialog
import fixer.FixerViewModel
import com.dormetec.fenteria.prefs.SettingsNavBarViewModel
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.dev.fixers.skill.SkillFixerViewModel
import app.settings.AppPreferences
import billing.BillingConnection
import billing.PendingPurchasesConfig

class DevFragment : BaseBindingFragment<FragmentDevBinding>(), BackPressHandler {

    private lateinit var adapter : DevAdapter

    private val skillFixerViewModel : SkillFixerViewModel by viewModels()
    private val fixerViewModel : FixerViewModel by viewModels()
    private val settingsViewModel : SettingsNavBarViewModel by viewModels()

    private val connection by lazy { BillingConnection(this, this::requireContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, so it has to
        // stay in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DevStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_dev, container, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.frame_layout
        val frameLayout = DensityUtils.findChildViewById(view, R.id.frame_layout) as FrameLayout?
        if (frameLayout != null) {
            // Each view that is found moves missingId on to the next one, so the exception names
            // the first view that is missing. For example, if frame_layout exists but
            // recycler_view does not, the message carries the recycler_view resource name.
            missingId = R.id.recycler_view
            val recyclerView = DensityUtils.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                // The inflated root is cast to CoordinatorLayout, so the root element of the
                // layout must be a CoordinatorLayout.
                binding = FragmentDevBinding(view as CoordinatorLayout, frameLayout, recyclerView)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // The check below throws IllegalArgumentException unless this config reports
        // oneTimeProductsEnabled, so changing these constructor arguments can stop view setup.
        val pendingPurchasesConfig = PendingPurchasesConfig(true, false)
        val purchaseListener = PurchaseUpdateListener
        if (!pendingPurchasesConfig.oneTimeProductsEnabled) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        BillingConnection(pendingPurchasesConfig, context, purchaseListener)
        // fails if the preferences have not been initialized yet
        AppPreferences.preferences

        adapter = DevAdapter(this, requireContext())

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // keep the soft keyboard hidden
        return DevDialog(this, requireActivity(), theme).also {
            // The window call is null-safe, so if the dialog has no window yet the input mode is
            // not set.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    override fun onBackPressed(): Boolean {
        // give the fragment shown in the frame layout the first chance to handle back
        (childFragmentManager.findFragmentById(R.id.frame_layout) as? BackPressHandler)?.let {
            if (it.onBackPressed()) {
                return true
            }
        }
        // When no child handles the press, each press pops one back-stack entry, and the dialog
        // closes only after the stack is empty.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        // An IllegalStateException from dismiss is swallowed and the press still counts as
        // handled, because every path through this method returns true.
        try {
            dismiss()
        } catch (ignored: IllegalStateException) {}
        return true
    }

    companion object {
        @Suppress("unused")
        const val NONE_FLAG = 0x0
    }

}
