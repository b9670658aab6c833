/*
 * Collects JobInfoLite values for PlayerInfographicsViewModel. For each non-null value it stops
 * the job saved in the view model and stores the new PlayerInfographicsViewModel$pollJobStatus$1
 * task started through x_2.p. Null values leave the job untouched, and every call returns f_2.a.
 */
package com.dormetec.fenteria.player.infographics;

import A7.f_2;

import app.fenteria.observers.JobInfoLite;

import androidx.lifecycle.y_2;

import g9.e0_2;
import g9.x_2;

import j9.c_2;

import E7.b_2;

public final class PollJobStatusCollector implements c_2 {

  public final PlayerInfographicsViewModel viewModel;

  // Cancels any running poll and starts a new one for each emitted job.
  @Override
  public final Object n(Object obj, b_2 continuation) {
    JobInfoLite jobInfoLite = (JobInfoLite) obj;
    if (jobInfoLite != null) {
      PlayerInfographicsViewModel viewModel = this.viewModel;
      e0_2 job = viewModel.job;
      // The first emission finds no saved job, so there is nothing to call c on.
      if (job != null) {
        job.c(null);
      }
      // Overwriting the field means the next emission calls c on this task before starting its
      // own.
      viewModel.job = x_2.p(y_2.i(viewModel), null, null, new PlayerInfographicsViewModel$pollJobStatus$1(viewModel, jobInfoLite, null), 3);
    }

    return f_2.a;
  }

  public PollJobStatusCollector(PlayerInfographicsViewModel playerInfographicsViewModel) {
    this.viewModel = playerInfographicsViewModel;
  }
}
