/*
 * Click listener that ignores the clicked view and passes its stored build type, edit fragment,
 * image view, context and position to AddOrEditBuildFragment's companion selectBuildType.
 */
package com.dormetec.fenteria.mybuild;

import android.content.Context;
import android.view.View;

import com.dormetec.fenteria.build.BuildConcentrate;

import com.dormetec.fenteria.view.SquareImageView;

public final class BuildTypeClickListener implements View.OnClickListener {
    public final AddOrEditBuildFragment fragment;
    public final BuildConcentrate.BuildType buildType;
    public final AddOrEditBuildFragment editFragment;
    public final SquareImageView image;
    public final Context context;
    /**
     * Passed through unchanged, along with the image view and context, on every click.
     */
    public final int position;

    public BuildTypeClickListener(AddOrEditBuildFragment fragment, BuildConcentrate.BuildType buildType, AddOrEditBuildFragment editFragment, SquareImageView image, Context context, int position) {
        this.fragment = fragment;
        this.buildType = buildType;
        this.editFragment = editFragment;
        this.image = image;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        // Everything selectBuildType needs was captured when the listener was built, so repeated
        // clicks send identical arguments.
        AddOrEditBuildFragment.Companion.selectBuildType(this.buildType, this.editFragment, this.image,
                this.context, this.position);
    }
}
