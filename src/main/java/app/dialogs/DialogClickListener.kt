/*
 * Routes a dialog button press to one of three handlers on owner.parent. The handler is chosen by
 * the which value fixed at construction, and the pressed button's index plays no part.
 */
package app.dialogs

import android.content.DialogInterface

class DialogClickListener(
    val owner: ArgsFragment,
    val target: ArgsFragment,
    val which: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        index: Int
    ) {
        // Values 0 and 1 pick dismissNow and dismissQuietly; any other value, negative ones
        // included, falls through to notifyDismissed.
        when (which) {
            0 ->
                owner.parent
                    .dismissNow(target, owner.dialogTag())

            1 ->
                owner.parent
                    .dismissQuietly(target, owner.dialogTag())

            else -> {
                owner.parent
                    .notifyDismissed(target, owner.dialogTag())
            }
        }
    }
}
