package com.dormetec.fenteria.esports.player_infographics;

import android.view.View;

import androidx.fragment.app.Fragment;

import binding.OptionsBinding;

import com.dormetec.fenteria.util.ImageSource;

public final class ConfigurationSaveClickListener implements View.OnClickListener {
  public final EsportsPlayerInfographicConfigurationDialogFragment fragment;
  public final EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter profileAdapter;
  public final EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter splashAdapter;
  public final OptionsBinding checkBoxes;

  public ConfigurationSaveClickListener(EsportsPlayerInfographicConfigurationDialogFragment fragment,
      EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter profileAdapter,
      EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter splashAdapter,
      OptionsBinding checkBoxes) {
    this.fragment = fragment;
    this.profileAdapter = profileAdapter;
    this.splashAdapter = splashAdapter;
    this.checkBoxes = checkBoxes;
  }

  @Override
  public final void onClick(View it) {
    EsportsPlayerInfographicConfigurationDialogFragment fragment = this.fragment;
    // Saving happens only when G() returns an EsportsPlayerInfographicsFragment. A null or any
    // other result skips straight to Z0.
    Fragment owner = fragment.G();
    EsportsPlayerInfographicsFragment infographicsFragment;
    if (owner instanceof EsportsPlayerInfographicsFragment) {
      infographicsFragment = (EsportsPlayerInfographicsFragment) owner;
    } else {
      infographicsFragment = null;
    }
    if (infographicsFragment != null) {
      EsportsPlayerInfographicConfiguration configuration = fragment.getArgs().getConfiguration();
      String profileImage = profileAdapter.getSelectedProfileImage();
      ImageSource splash = splashAdapter.getSelectedSplash();
      OptionsBinding checkBoxes = this.checkBoxes;
      // Builds the new configuration from the one passed in args plus the current profile, splash
      // and checkbox choices. Checkbox states go to createOptions in the order first, then second.
      EsportsPlayerInfographicConfiguration newConfiguration = EsportsPlayerInfographicConfiguration.withSelections(
          configuration, profileImage, splash,
          EsportsPlayerInfographicConfigurationKt.createOptions(checkBoxes.firstCheckBox.isChecked(),
              checkBoxes.secondCheckBox.isChecked()));
      infographicsFragment.getViewModel().updateConfiguration(newConfiguration);
    }
    // Runs on both paths, with the same arguments the dismiss button uses.
    fragment.Z0(false, false, false);
  }
}
