/*
 * Adapts BuildEditorDialogFragment.onItemPicked to a two-argument function: it casts the arguments
 * to a String and a Bundle, forwards them, and returns Unit.
 */
package com.dormetec.fenteria.build;

import android.os.Bundle;

import app.functions.TwoArgFunction;

import kotlin.Unit;

public final class EditorResultCallback implements TwoArgFunction {
    public final BuildEditorDialogFragment fragment;

    public EditorResultCallback(BuildEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object combine(Object type, Object data) {
        String type_ = (String) type;
        Bundle data_ = (Bundle) data;
        this.fragment.onItemPicked(type_, data_);
        return Unit.INSTANCE;
    }
}
