/*
 * AppServices subclass whose apply moves the given view back to zero vertical translation.
 */
package app.ui3;

import android.view.View;

import services.AppServices;

public final class TranslationResetListener extends AppServices {
    @Override
    public final void apply(View view) {
        view.setTranslationY(0.0f);
    }
}
