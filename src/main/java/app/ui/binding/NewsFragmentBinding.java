/*
 * Inflates news_fragment and checks that its four required child views exist before it wraps them
 * with the root in an immutable binding. inflate is the only factory. It looks the children up one
 * by one and stops at the first that is missing, throwing a NullPointerException that names it. On
 * success the fields keep those exact view instances. getRoot and getView both return the root
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.FastScroller;
import com.dormetec.fenteria.view.LoadingView;

import app.support.ViewFinder;
import view.ViewProvider;

/**
 * Binding of news_fragment: the pull-to-refresh list of articles, its fast scroller and the
 * loading view.
 */
public final class NewsFragmentBinding implements ViewProvider {
    public final FrameLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final FastScroller fastScroller;
    public final LoadingView loadingView;

    public NewsFragmentBinding(@NonNull FrameLayout root, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull FastScroller fastScroller,
            @NonNull LoadingView loadingView) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.fastScroller = fastScroller;
        this.loadingView = loadingView;
    }

    @NonNull
    public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params from it, while false keeps it
        // from attaching. With true, LayoutInflater returns the parent instead of the inflated
        // view, and every lookup below would search the wrong tree.
        View root = inflater.inflate(R.layout.news_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reassigned before each lookup, so when the nested checks fall through it still
        // holds the ID that failed. For example, if the refresh layout is found but recycler_view
        // is not, the exception names recycler_view.
        int id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(root, id);
        if (refreshLayout != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findChildViewById(root, id);
            if (recyclerView != null) {
                id = R.id.fast_scroller;
                FastScroller fastScroller = ViewFinder.findChildViewById(root, id);
                if (fastScroller != null) {
                    id = R.id.loading_view;
                    LoadingView loadingView = ViewFinder.findChildViewById(root, id);
                    if (loadingView != null) {
                        // The cast assumes news_fragment's top element is a FrameLayout; any other
                        // root type throws ClassCastException here.
                        return new NewsFragmentBinding((FrameLayout) root, refreshLayout, recyclerView, fastScroller, loadingView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID back into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @Override public final View getView() {
        return root;
    }
}
