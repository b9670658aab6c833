package app.dialogs;

/** What an ArgsFragment's host hears of its buttons and dismissal; each reaction it does not need stays empty. */
public interface DialogCallback {
    default void onDialogPositiveClick(ArgsFragment dialog, String tag) {
        onPositiveClick(dialog, tag);
    }

    default void onDialogNegativeClick(ArgsFragment dialog, String tag) {
        onNegativeClick(dialog, tag);
    }

    default void onDialogNeutralClick(ArgsFragment dialog, String tag) {
        onNeutralClick(dialog, tag);
    }

    /** The same three buttons under the names some hosts implement (the positive one also as onDialogLinkClicked). */
    default void onPositiveClick(ArgsFragment dialog, String tag) {
        onDialogLinkClicked(dialog, tag);
    }

    default void onNegativeClick(ArgsFragment dialog, String tag) {
    }

    default void onNeutralClick(ArgsFragment dialog, String tag) {
    }

    default void onDialogCancelled(ArgsFragment dialog, String tag) {
    }

    default void onDialogLinkClicked(ArgsFragment dialog, String tag) {
    }

    default void onDialogDismissed(ArgsFragment dialog, String tag) {
    }

    default void notifyDismissed(ArgsFragment dialog, String tag) {
    }

    default void dismissQuietly(ArgsFragment dialog, String tag) {
    }

    default void dismissNow(ArgsFragment dialog, String tag) {
    }
}
