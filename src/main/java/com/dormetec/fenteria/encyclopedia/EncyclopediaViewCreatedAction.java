/*
 * Deferred action that, when run, hides the encyclopedia status view and launches a coroutine with
 * the stored page id and arguments, but only while the fragment passes its S() check and still
 * holds a binding.
 */
package com.dormetec.fenteria.encyclopedia;

import android.os.Bundle;

import androidx.lifecycle.y_2;

import app.coroutines.CoroutineBuilders;
import app.functions.ZeroArgFunction;
import app.ui.binding.EncyclopediaBinding;

import A7.f_2;

public final class EncyclopediaViewCreatedAction implements ZeroArgFunction {
    public final EncyclopediaFragment fragment;
    public final Integer pageId;
    public final Bundle arguments;

    public EncyclopediaViewCreatedAction(EncyclopediaFragment fragment, Integer pageId, Bundle arguments) {
        this.fragment = fragment;
        this.pageId = pageId;
        this.arguments = arguments;
    }

    @Override
    public final Object get2() {
        EncyclopediaFragment encyclopediaFragment = this.fragment;
        // Both checks must pass before requireBinding is called, so a fragment whose binding is
        // gone is skipped instead of failing.
        if (encyclopediaFragment.S() && encyclopediaFragment.hasBinding()) {
            ((EncyclopediaBinding) encyclopediaFragment.requireBinding()).statusView.setVisibility(8);
            // The coroutine gets the page id and arguments captured when this action was built;
            // nothing here waits for it to finish.
            CoroutineBuilders.launch(y_2.g(encyclopediaFragment), null, null, new EncyclopediaFragment$onViewCreated$3$1(encyclopediaFragment, this.pageId, this.arguments, null), 3);
        }
        // Returns f_2.a whether or not the work ran, so the caller cannot tell the two cases apart
        // from the result.
        return f_2.a;
    }
}
