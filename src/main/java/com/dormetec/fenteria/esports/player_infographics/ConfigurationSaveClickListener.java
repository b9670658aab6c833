/*
 * Save action for the infographic configuration dialog. It builds a new configuration from the
 * dialog's arguments, the two adapters' current selections and two check boxes. It hands that
 * configuration to the parent infographics fragment's view model and then closes the dialog. The
 * dialog is dismissed whether or not anything was saved.
 */
package com.dormetec.fenteria.esports.player_infographics;

import android.view.View;

import androidx.fragment.app.Fragment;

import databinding.DialogEsportsPlayerInfographicConfigurationBinding;

import com.dormetec.fenteria.util.ImageSource;

public final class ConfigurationSaveClickListener implements View.OnClickListener {
  public final EsportsPlayerInfographicConfigurationDialogFragment fragment;
  public final EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter profileAdapter;
  public final EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter splashAdapter;
  public final DialogEsportsPlayerInfographicConfigurationBinding checkBoxes;

  public ConfigurationSaveClickListener(EsportsPlayerInfographicConfigurationDialogFragment fragment,
      EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter profileAdapter,
      EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter splashAdapter,
      DialogEsportsPlayerInfographicConfigurationBinding checkBoxes) {
    this.fragment = fragment;
    this.profileAdapter = profileAdapter;
    this.splashAdapter = splashAdapter;
    this.checkBoxes = checkBoxes;
  }

  @Override
  public final void onClick(View it) {
    EsportsPlayerInfographicConfigurationDialogFragment fragment = this.fragment;
    // Saving happens only when the parent fragment is an EsportsPlayerInfographicsFragment. A null or any
    // other result skips straight to dismiss().
    Fragment owner = fragment.getParentFragment();
    EsportsPlayerInfographicsFragment infographicsFragment;
    if (owner instanceof EsportsPlayerInfographicsFragment) {
      infographicsFragment = (EsportsPlayerInfographicsFragment) owner;
    } else {
      infographicsFragment = null;
    }
    if (infographicsFragment != null) {
      // The arguments supply the starting configuration. Only its iconic champion id passes into
      // the copy unchanged; the profile image, splash and sections come from the dialog's
      // controls.
      EsportsPlayerInfographicConfiguration configuration = fragment.getArgs().getConfig();
      String profileImage = profileAdapter.getSelectedUrl();
      ImageSource splash = splashAdapter.getSelectedSplash();
      DialogEsportsPlayerInfographicConfigurationBinding checkBoxes = this.checkBoxes;
      // Sections come only from the highestKdaCheckBox and highestWrCheckBox states through
      // createDefaultSections; the old configuration's sections are not passed in.
      EsportsPlayerInfographicConfiguration newConfiguration = configuration.copy(
          profileImage, splash, configuration.getIconicChampionId(),
          EsportsPlayerInfographicConfigurationKt.createDefaultSections(checkBoxes.highestKdaCheckBox.isChecked(),
              checkBoxes.highestWrCheckBox.isChecked()));
      infographicsFragment.getViewModel().setInfographicConfig(newConfiguration);
    }
    // Runs after the save in the same click, so the view model already holds the new configuration
    // when the dialog closes.
    fragment.dismiss();
  }
}
