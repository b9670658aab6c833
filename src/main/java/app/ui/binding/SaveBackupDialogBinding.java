/*
 * Holds the save-backup dialog's views: four checkboxes, a file name field, a location spinner,
 * the cancel and save buttons, a content layout and a progress bar, all under a FrameLayout root.
 * There is no inflate here; the caller finds every view and passes it to the constructor in its
 * declared order. getRoot and getView return the same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import view.ViewProvider;

/**
 * Binding of fragment_save_backup_dialog: what to include (preferences, favourites, builds, TFT),
 * the file name, where to save, and the buttons.
 */
public final class SaveBackupDialogBinding implements ViewProvider {
    public final FrameLayout root;
    /**
     * The four checkboxes are named only by position, and they are not declared together: third
     * and fourth follow the spinner. Code that reads them must keep the constructor's argument
     * order.
     */
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final EditText fileNameEditText;
    public final Spinner saveLocationSpinner;
    public final CheckBox thirdCheckBox;
    public final CheckBox fourthCheckBox;
    public final Button cancelButton;
    public final LinearLayout contentLayout;
    public final Button saveButton;
    public final ProgressBar progressBar;

    /**
     * Four arguments share the type CheckBox and two share Button, so swapping them compiles
     * without error and silently binds the wrong view.
     */
    public SaveBackupDialogBinding(@NonNull FrameLayout root, @NonNull CheckBox firstCheckBox,
            @NonNull CheckBox secondCheckBox, @NonNull EditText fileNameEditText,
            @NonNull Spinner saveLocationSpinner, @NonNull CheckBox thirdCheckBox,
            @NonNull CheckBox fourthCheckBox, @NonNull Button cancelButton,
            @NonNull LinearLayout contentLayout, @NonNull Button saveButton,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.fileNameEditText = fileNameEditText;
        this.saveLocationSpinner = saveLocationSpinner;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.saveButton = saveButton;
        this.progressBar = progressBar;
    }

    /**
     * The same object as getView, typed as FrameLayout.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @Override public final View getView() {
        return root;
    }
}
