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

/**
 * Kind 0 inflates the pager layout and returns its binding. Any other kind creates a new
 * ItemFilterSheetController on each call.
 */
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
                    // The layout is inflated without attaching and then added explicitly, so view
                    // is the inflated root rather than the container.
                    View view = inflater.inflate(2131558581, container, false);
                    container.addView(view);
                    // id always holds the ID checked last. When a lookup fails, the exception
                    // therefore names the first missing child.
                    int id = 2131362209;
                    // All six children must be present, even though the binding keeps only the
                    // root and the pager. The checks run in a fixed order.
                    if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362209) != null) {
                        id = 2131362676;
                        if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362676) != null) {
                            id = 2131363019;
                            if ((PerksView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363019) != null) {
                                id = 2131363020;
                                if ((NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363020) != null) {
                                    id = 2131363410;
                                    if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363410) != null) {
                                        id = 2131363501;
                                        if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363501) != null) {
                                            id = 2131363601;
                                            CustomViewPager pager = (CustomViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363601);
                                            if (pager != null) {
                                                return new FramePagerBinding((FrameLayout) view, pager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String resourceName = view.getResources().getResourceName(id);
                    // A missing child fails immediately with its resource name instead of
                    // producing a partly usable binding.
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            default:
                {
                    FrameLayout container = this.owner.getContainer();
                    EncyclopediaTabsController encyclopediaTabsController = this.owner;
                    return new ItemFilterSheetController(container, new LambdaAdapter(encyclopediaTabsController, 22));
                }
        }
    }
}
