/*
 * Builds a bottom-sheet menu. Callers add label rows and set the title, selected id and click
 * filter. showInContainer then turns these into a title row, button and divider rows and a closing
 * Informative row, and inflates the sheet layout into the given container. It also wires a
 * BottomSheetBehavior and stores the behavior and container on the sheet, which collapseIfShown
 * uses later to hide it. After showing, position and scrollPosition are observed forever by
 * observers bound to the view binding and the list.
 */
package app.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickDispatcher2
import app.callbacks.LambdaAdapter
import app.infographic.ContainerListener
import app.support.ViewFinder
import app.ui.ProviderFactory
import app.ui.binding.DrameDexInfo
import core.InsetsOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import menu.ButtonInfo
import menu.DividerInfo
import menu.Informative
import menu.MenuItemInfo
import menu.TitleInfo
import app.ui2.BackPressCallback
import app.ui2.FunctionObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.BottomMenuAdapter

class FilterSheet(val context: Context) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val adapter = BottomMenuAdapter(context)
    var sheetState: Any? = null
    val position = MutableLiveData(0)
    val scrollPosition = MutableLiveData(0)
    val backPressCallback = BackPressCallback(this, 2)
    /**
     * Observes the host's insets LiveData once showInContainer runs.
     */
    val containerListener = ContainerListener<ActivityInsets>(this, 7)
    /**
     * Copied into the adapter's selectedPosition at show time. Changing it afterward does not
     * change the value the adapter already holds.
     */
    var selectedId: Int? = null
    var title: String? = null
    /**
     * Handed to the adapter as its onItemClick when the sheet is shown.
     */
    var filter: ((Any?) -> Unit)? = null
    var behavior: BottomSheetBehavior<*>? = null
    var container: ViewGroup? = null

    /**
     * Labels wait in adapter.items until showInContainer wraps each one in a ButtonInfo row.
     */
    fun addLabel(id: Int, title: Int) {
        adapter.items.add(MenuItemInfo(id, context.getString(title)))
    }

    fun addLabelText(id: Int, title: String) {
        adapter.items.add(MenuItemInfo(id, title))
    }

    /**
     * Same as addLabel, but the label carries the right-chevron drawable.
     */
    fun addLabelWithIcon(id: Int, title: Int) {
        adapter.items.add(MenuItemInfo(id, context.getString(title), null, R.drawable.ic_chevron_right))
    }

    /**
     * container is only assigned in showInContainer, so false means the sheet was never shown.
     * Otherwise the stored behavior is hidden, the state the sheet starts in.
     */
    fun collapseIfShown(): Boolean {
        if (container == null) return false
        val sheetState = behavior
        sheetState!!.state = BottomSheetBehavior.STATE_HIDDEN
        return true
    }

    fun setSelectedId(id: Int) {
        selectedId = id
    }

    fun setTitle(title: Int) {
        this.title = context.getString(title)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun showInContainer(sheet: FilterSheet, host: ActivityHost, bottomSheetContainer: ViewGroup, expanded: Boolean, flags: Int) {
            // Bit 8 of the flags asks for a back-press callback on the host activity
            val registerBack = (flags and 8) != 0
            (host as InsetsOwner).getInsetsLiveData().observe(host as LifecycleOwner, sheet.containerListener)
            sheet.container = bottomSheetContainer
            val title = sheet.title
            val adapter = sheet.adapter
            // The adapter receives the title, selection and click handler before the rows are
            // built, since the title row is made from adapter.title.
            adapter.title = title
            adapter.selectedPosition = sheet.selectedId
            adapter.onItemClick = sheet.filter
            // Created once here and invoked by the lambda that is passed to submitList.
            val fastItems = ProviderFactory(3)
            // Rows are one title row, then one row per item, then a trailing Informative row.
            // For example, three labels give five rows. An item that is neither MenuItemInfo
            // nor the divider entry throws.
            val toBatchUpdate = ArrayList<Any>()
            toBatchUpdate.add(TitleInfo(adapter.title))
            for (item in adapter.items) {
                if (item is MenuItemInfo) {
                    toBatchUpdate.add(ButtonInfo(item))
                } else {
                    if (item != DividerInfo) {
                        throw NoWhenBranchMatchedException()
                    }

                    toBatchUpdate.add(DividerInfo)
                }
            }

            toBatchUpdate.add(Informative)
            adapter.adapterHelper.submitList(toBatchUpdate, adapter) { fastItems() }
            // Inflated without attaching, so the root can be added to the container later with
            // addView.
            val containerView = sheet.inflater.inflate(R.layout.item_view, bottomSheetContainer, false)
            // id always names the view about to be looked up. When a lookup returns null, control
            // falls through to the exception at the end with that id. For example, a layout
            // without close reports the close id.
            var id = R.id.bottom_sheet
            val bottomSheet = ViewFinder.findChildViewById(containerView, R.id.bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                id = R.id.coordinatorLayout
                val coordinatorLayout = ViewFinder.findChildViewById(containerView, R.id.coordinatorLayout) as CoordinatorLayout?
                if (coordinatorLayout != null) {
                    val root = containerView as FrameLayout
                    id = R.id.close
                    val buttonClose = ViewFinder.findChildViewById<View>(containerView, R.id.close)
                    if (buttonClose != null) {
                        id = R.id.list
                        val rvList = ViewFinder.findChildViewById(containerView, R.id.list) as RecyclerView?
                        if (rvList != null) {
                            val binding = DrameDexInfo(root, bottomSheet, coordinatorLayout, root, buttonClose, rvList)
                            rvList.setAdapter(adapter)
                            rvList.setLayoutManager(LinearLayoutManager(sheet.context))
                            // The close button routes its clicks to ClickDispatcher2, with this
                            // sheet and code 13.
                            buttonClose.setOnClickListener(ClickDispatcher2(sheet, 13))
                            val behavior = BottomSheetBehavior.from(bottomSheet)
                            behavior.isHideable = true
                            // The sheet starts hidden, the state that collapseIfShown sets.
                            // BottomSheetSetup later receives this behavior together with
                            // expanded.
                            behavior.state = BottomSheetBehavior.STATE_HIDDEN
                            // With an automatic peek height and isFitToContents, the sheet's
                            // height follows its content.
                            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                            behavior.isFitToContents = true
                            // When expanded is true, skipCollapsed makes the sheet move between
                            // expanded and hidden without stopping at the peek height.
                            if (expanded) {
                                behavior.skipCollapsed = true
                            }

                            // Stored on both the sheet and the adapter, so collapseIfShown and the
                            // adapter act on the same behavior.
                            sheet.behavior = behavior
                            adapter.bottomSheetBehavior = behavior
                            val scrollPosition = sheet.scrollPosition
                            // observeForever delivers changes whatever the lifecycle state:
                            // scrollPosition feeds an observer bound to rvList, and position one
                            // bound to the binding.
                            scrollPosition.observeForever(FunctionObserver(1, LambdaAdapter(rvList, 6)))
                            val position = sheet.position
                            position.observeForever(FunctionObserver(1, LambdaAdapter(binding, 7)))
                            bottomSheetContainer.addView(root)
                            // The root is attached first, and setup is posted with a 100 ms delay,
                            // so BottomSheetSetup runs on a later main-loop pass after attachment.
                            root.postDelayed(BottomSheetSetup(bottomSheetContainer, behavior, expanded, sheet, root, host, buttonClose), 100L)
                            if (registerBack) {
    
                            }
                            return
                        }
                    }
                }
            }

            // getResourceName turns the failing id into its full package:type/entry name for the
            // exception text.
            val resName = containerView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resName")
        }
    }
}
