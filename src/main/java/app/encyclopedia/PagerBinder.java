/*
 * Supplies parts of the encyclopedia tabs screen on demand, chosen by kind. Kind 0 inflates the
 * pager layout into the controller's container, checks the child views and wraps the result in a
 * FramePagerBinding. Any other kind creates an ItemFilterSheetController over the same container.
 */
package app.encyclopedia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.LambdaAdapter;
import app.ui.binding.FramePagerBinding;

import com.dormetec.fenteria.view.CustomViewPager;
import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.R;

public final class PagerBinder implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final EncyclopediaTabsController owner;

    public PagerBinder(EncyclopediaTabsController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Inflates the pager layout and checks that every required child view is present.
                    EncyclopediaTabsController encyclopediaTabsController = this.owner;
                    LayoutInflater inflater = encyclopediaTabsController.getInflater();
                    ViewGroup container = encyclopediaTabsController.getContainer();
                    // The view is inflated without attaching and then added, so it is already in
                    // the container even if a check below fails.
                    View view = inflater.inflate(R.layout.encyclopedia_pager, container, false);
                    container.addView(view);
                    // id is advanced just before each lookup, so after a failed check it names the
                    // first missing view. For example, if root_item_view is absent, the exception
                    // reports root_item_view.
                    int id = R.id.root_champion_view;
                    if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.root_champion_view) != null) {
                        id = R.id.root_item_view;
                        if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.root_item_view) != null) {
                            id = R.id.selected_perks;
                            if ((PerksView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.selected_perks) != null) {
                                id = R.id.root_spell_view;
                                if ((NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.root_spell_view) != null) {
                                    id = R.id.root_summoner_view;
                                    if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.root_summoner_view) != null) {
                                        id = R.id.root_dragon_view;
                                        if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.root_dragon_view) != null) {
                                            id = R.id.encyclopedia_view_pager;
                                            CustomViewPager pager = (CustomViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.encyclopedia_view_pager);
                                            if (pager != null) {
                                                // Only the root frame and the pager are kept in the
                                                // binding; the other children are only checked for
                                                // presence.
                                                return new FramePagerBinding((FrameLayout) view, pager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Turns the failing id into its resource name for the exception text.
                    String resourceName = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            default:
                {
                    FrameLayout container = this.owner.getContainer();
                    EncyclopediaTabsController encyclopediaTabsController = this.owner;
                    // The sheet is built on the controller's container with a LambdaAdapter bound
                    // to the controller.
                    return new ItemFilterSheetController(container, new LambdaAdapter(encyclopediaTabsController, 22));
                }
        }
    }
}
