/*
 * Adapts two callbacks that each take three untyped arguments for the build screens, and the kind
 * fixed at construction picks which one runs. Kind 0 casts its arguments to a build item, that
 * row's binding and its view holder. It hands them to the adapter held in target so the row is
 * bound, and payload is the owning list fragment. Any other kind treats target as the build
 * details screen and shows a long snackbar saying the build was saved, whose view action opens the
 * build held in payload.
 */
package com.dormetec.fenteria.mybuild;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AllMyBuildsBuildItemBinding;

import com.dormetec.fenteria.build.BuildConcentrate;
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;

import kotlin.Unit;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function3;

import java.util.List;
import com.dormetec.fenteria.R;

public final class BuildActionHandler implements Function3<Object, Object, Object, Object> {
    /**
     * Picks the branch in invoke, where 0 binds a row and any other value shows the saved
     * snackbar. Target and payload must hold the types that branch casts to, or invoke throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public BuildActionHandler(Object host, int kind, Object payload) {
        this.kind = kind;
        this.target = host;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0:
                AllMyBuildsFragment.Item.BuildItem item = (AllMyBuildsFragment.Item.BuildItem) first;
                AllMyBuildsBuildItemBinding buildItemBinding = (AllMyBuildsBuildItemBinding) second;
                final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) third;
                ((AllMyBuildsFragment.MyBuildsAdapter) this.target).bindBuildItem((AllMyBuildsFragment.MyBuildsAdapter) this.target, (AllMyBuildsFragment) this.payload, item, buildItemBinding, holder);
                return Unit.INSTANCE;
            default:
                ((Boolean) first).getClass();
                List list = (List) second;
                Object handler = third;
                final CustomUserDataDbHelper.DbException e = (CustomUserDataDbHelper.DbException) handler;
                final MyBuildDetailsFragment target = (MyBuildDetailsFragment) this.target;
                Snackbar snackbar = Snackbar.make(target.requireBinding().root, R.string.build_saved, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.view, new BuildItemClickListener(target, 6, (BuildConcentrate) this.payload));
                snackbar.show();
                return Unit.INSTANCE;
        }
    }
}
