/*
 * Callback with three arguments that passes a loaded build list to
 * TftBuildDetailsFragment.applyNewBuild, together with the build and fragment captured at
 * construction, then returns Unit.
 */
package com.dormetec.fenteria.tft;

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;

import java.util.List;

public final class BuildListUpdater implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final TftBuild build;
    public final TftBuildDetailsFragment fragment;

    public BuildListUpdater(TftBuild tftBuild, TftBuildDetailsFragment tftBuildDetailsFragment) {
        this.build = tftBuild;
        this.fragment = tftBuildDetailsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Boolean) obj).getClass();
        List list = (List) obj2;
        CustomUserDataDbHelper.DbException dbException = (CustomUserDataDbHelper.DbException) obj3;
        TftBuildDetailsFragment.applyNewBuild(this.build, this.fragment, list);
        return kotlin.Unit.INSTANCE;
    }
}
