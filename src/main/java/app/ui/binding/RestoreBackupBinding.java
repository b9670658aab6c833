/*
 * Inflates fragment_restore_backup and binds its six required children: the content layout, two
 * checkboxes, the dismiss and restore buttons, and the loading view. inflate looks them up in that
 * fixed order and stops at the first missing one, throwing a NullPointerException that names it. A
 * successful call returns a binding whose fields are exactly the views it found. getRoot and
 * getView both return the root FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;

import app.support.ViewFinder;
import view.ViewProvider;

/**
 * Binding of fragment_restore_backup: what to restore (builds, TFT item sets), the buttons, and a
 * loading view shown while the backup is read or restored.
 */
public final class RestoreBackupBinding implements ViewProvider {
    public final FrameLayout root;
    public final LinearLayout contentView;
    public final CheckBox includeBuildPages;
    public final CheckBox includeTFTItemSets;
    public final Button dismissButton;
    public final Button restoreButton;
    public final LoadingView loadingView;

    public RestoreBackupBinding(@NonNull FrameLayout root, @NonNull LinearLayout contentView,
            @NonNull CheckBox includeBuildPages, @NonNull CheckBox includeTFTItemSets,
            @NonNull Button dismissButton, @NonNull Button restoreButton,
            @NonNull LoadingView loadingView) {
        this.root = root;
        this.contentView = contentView;
        this.includeBuildPages = includeBuildPages;
        this.includeTFTItemSets = includeTFTItemSets;
        this.dismissButton = dismissButton;
        this.restoreButton = restoreButton;
        this.loadingView = loadingView;
    }

    @NonNull
    public static RestoreBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below so that root is always the inflated layout; with
        // attachToRoot true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_restore_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the lookup in progress. For example, if content_view and include_build_pages
        // are found but include_TFT_item_sets is not, the throw reports include_TFT_item_sets.
        int id = R.id.content_view;
        LinearLayout contentView = ViewFinder.findChildViewById(root, id);
        if (contentView != null) {
            id = R.id.include_build_pages;
            CheckBox includeBuildPages = ViewFinder.findChildViewById(root, id);
            if (includeBuildPages != null) {
                id = R.id.include_TFT_item_sets;
                CheckBox includeTFTItemSets = ViewFinder.findChildViewById(root, id);
                if (includeTFTItemSets != null) {
                    id = R.id.dismiss_button;
                    Button dismissButton = ViewFinder.findChildViewById(root, id);
                    if (dismissButton != null) {
                        id = R.id.restore_button;
                        Button restoreButton = ViewFinder.findChildViewById(root, id);
                        if (restoreButton != null) {
                            id = R.id.loading_view;
                            LoadingView loadingView = ViewFinder.findChildViewById(root, id);
                            if (loadingView != null) {
                                // Only reached when all six lookups returned non-null. The root
                                // cast requires the layout's top element to be a FrameLayout.
                                return new RestoreBackupBinding((FrameLayout) root, contentView,
                                        includeBuildPages, includeTFTItemSets, dismissButton,
                                        restoreButton, loadingView);
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup; getResourceName turns the failing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Returns the same FrameLayout as getView, but typed as FrameLayout for callers that need it.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @Override public final View getView() {
        return root;
    }
}
