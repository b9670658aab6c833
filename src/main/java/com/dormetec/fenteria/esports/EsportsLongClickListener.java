/*
 * Handles long presses on esports list rows, picking the behaviour from the integer code given at
 * construction. Code 0 treats the target as an EsportsStreamsFragment and shows the stream popup
 * menu anchored to the pressed view. Every other code casts the target to a team item and shows
 * nothing. Both paths return false, which leaves the long press unconsumed.
 */
package com.dormetec.fenteria.esports;

import android.content.Context;
import android.view.View;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.PopupMenu;
import app.shared.core.util.DisplayUtils;
import app.ui3.DensityUtils;

import com.dormetec.fenteria.R;

import java.util.Objects;

public final class EsportsLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final Object target;

    public EsportsLongClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.action) {
            default:
                Object obj = this.target;
                EsportsTeamsFragment.Companion companion = EsportsTeamsFragment.Companion;
                // The cast needs the target to be an EsportsTeamsFragment.TeamItem; any other
                // object throws ClassCastException here.
                Objects.toString((EsportsTeamsFragment.TeamItem) obj);
                return false;
            case 0:
                EsportsStreamsFragment esportsStreamsFragment = (EsportsStreamsFragment) this.target;
                EsportsStreamsFragment.Companion companion2 = EsportsStreamsFragment.Companion;
                Context context = esportsStreamsFragment.getContext();
                // Without a context, for example when the fragment is not attached, no menu is
                // built.
                if (context != null) {
                    PopupMenu popup = new PopupMenu(context, view);
                    popup.inflate(R.menu.popup_esports_stream);
                    // Copies the row's link or opens it (the row keeps its URL in the tag).
                    popup.setOnMenuItemClickListener(item -> {
                        if (item.getItemId() == R.id.action_copy_link) {
                            DisplayUtils.INSTANCE.copyText(context, (String) view.getTag());
                        } else if (item.getItemId() == R.id.action_open_link) {
                            DensityUtils.INSTANCE.startActivity(context, esportsStreamsFragment.getParentFragmentManager(), new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
                        } else {
                            return false;
                        }
                        return true;
                    });
                    // The removal has to come after inflate, because inflate is what adds the
                    // ignore-language entry to the shared stream menu. This popup never offers
                    // that entry.
                    popup.getMenu().removeItem(R.id.action_ignore_language);
                    popup.show();
                    // The popup is shown but the long press is still reported as not consumed.
                    return false;
                }
                return false;
        }
    }
}
