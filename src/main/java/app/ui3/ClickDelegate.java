/*
 * Click listener that hands the clicked view to the given OneArgFunction's apply2 and drops its
 * return value; both kind branches make that same call.
 */
package app.ui3;

import android.view.View;

import app.functions.OneArgFunction;

public final class ClickDelegate implements View.OnClickListener {
    public final int kind;
    public final OneArgFunction delegate;

    public ClickDelegate(int i, OneArgFunction function) {
        this.kind = i;
        this.delegate = function;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                delegate.apply2(view);
                return;
            default:
                delegate.apply2(view);
                return;
        }
    }
}
