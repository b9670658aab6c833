/*
 * A view model that holds one StateHolder store, created with the instance and never reassigned.
 */
package app.composition;

import app.ui3.StateHolder;

import androidx.lifecycle.c0_2;

public final class AnalysisViewModel extends c0_2 {
    public final StateHolder store = new StateHolder();
}
