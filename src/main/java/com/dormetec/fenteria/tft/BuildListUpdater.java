package com.dormetec.fenteria.tft;

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;

import java.util.List;

/**
 * Hands a freshly loaded build list to the details fragment along with the build this callback was
 * created for.
 */
public final class BuildListUpdater implements N7.d_2 {
    public final TftBuild build;
    public final TftBuildDetailsFragment fragment;

    public BuildListUpdater(TftBuild tftBuild, TftBuildDetailsFragment tftBuildDetailsFragment) {
        this.build = tftBuild;
        this.fragment = tftBuildDetailsFragment;
    }

    @Override // N7.d_2
    public final Object h(Object obj, Object obj2, Object obj3) {
        ((Boolean) obj).getClass();
        List list = (List) obj2;
        CustomUserDataDbHelper.DbException dbException = (CustomUserDataDbHelper.DbException) obj3;
        TftBuildDetailsFragment.applyNewBuild(this.build, this.fragment, list);
        return A7.f_2.a;
    }
}
