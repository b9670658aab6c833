/*
 * One-argument action with two uses, chosen by kind. Kind 0 treats the value as a list and calls
 * bindContent on the configuration dialog only when the list is non-null, without looking at its
 * contents. Any other kind writes the target bitmap to the given output stream as PNG at quality
 * 100. Both branches return Unit.
 */
package com.dormetec.fenteria.esports.player_infographics;

import android.graphics.Bitmap;

import java.io.OutputStream;
import java.util.List;

import app.functions.OneArgFunction;
import kotlin.Unit;

public final class InfographicAction implements OneArgFunction {
  public final int kind;
  public final Object target;

  public InfographicAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object apply2(Object value) {
    Unit unit = Unit.INSTANCE;
    Object target = this.target;
    switch (kind) {
      case 0: {
        List list = (List) value;
        if (list != null) {
          ((EsportsPlayerInfographicConfigurationDialogFragment) target).bindContent();
        }
        return unit;
      }
      default: {
        OutputStream stream = (OutputStream) value;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        ((Bitmap) target).compress(format, 100, stream);
        return unit;
      }
    }
  }
}
