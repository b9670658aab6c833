/*
 * Adapts EsportsPlayerInfoAdapter.bindSocialItem to the three-argument function interface. apply3
 * casts its arguments, in order, to a SocialItem, a ContentLayoutBinding and the holder, passes
 * them with the stored helper and adapter, and returns the unit value. Arguments in another order
 * or of other types fail the casts with ClassCastException.
 */
package com.dormetec.fenteria.esports.player;

import androidx.recyclerview.widget.G0_2;

import adapters.AdapterHelper;
import app.ui.binding.ContentLayoutBinding;
import app.functions.ThreeArgFunction;
import unit.UnitValue;

public final class ItemBinder implements ThreeArgFunction {
  public final AdapterHelper binder;
  public final EsportsPlayerInfoBottomSheetDialogFragment.EsportsPlayerInfoAdapter adapter;

  public ItemBinder(AdapterHelper binder,
      EsportsPlayerInfoBottomSheetDialogFragment.EsportsPlayerInfoAdapter adapter) {
    this.binder = binder;
    this.adapter = adapter;
  }

  @Override
  public final Object apply3(Object first, Object second, Object third) {
    EsportsPlayerInfoBottomSheetDialogFragment.Item.SocialItem item = (EsportsPlayerInfoBottomSheetDialogFragment.Item.SocialItem) first;
    ContentLayoutBinding binding = (ContentLayoutBinding) second;
    G0_2 holder = (G0_2) third;
    EsportsPlayerInfoBottomSheetDialogFragment.EsportsPlayerInfoAdapter.bindSocialItem(binder, adapter, item, binding, holder);
    return UnitValue.INSTANCE;
  }
}
