/*
 * Callback for a DonateActivity that ignores its argument, asks the activity to show the system
 * UI, and returns Unit.INSTANCE.
 */
package app.ui;

import app.functions.OneArgFunction;
import lang.Unit;

import com.dormetec.fenteria.activity.DonateActivity;
import com.dormetec.fenteria.activity.PurchaseFetcher;

public final class DonateClickAction implements OneArgFunction {
    public final int kind;
    public final DonateActivity activity;

    public DonateClickAction(DonateActivity donateActivity, int i) {
        this.kind = i;
        this.activity = donateActivity;
    }

    @Override // app.functions.OneArgFunction
    public final Object apply(Object obj) {
        // kind picks a branch, but case 0 and the default do the same work, so every int value
        // gives the same result.
        switch (this.kind) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                PurchaseFetcher purchaseFetcher = DonateActivity.purchaseFetcher;
                this.activity.showSystemUi();
                return unit;
            }
            default: {
                Unit unit = Unit.INSTANCE;
                PurchaseFetcher purchaseFetcher = DonateActivity.purchaseFetcher;
                this.activity.showSystemUi();
                return unit;
            }
        }
    }
}
