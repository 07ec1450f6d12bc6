/*
 * On a tap of the refresh button, shows the progress bar again, hides both the content and the
 * refresh layout, and reruns the fan-status and team-profile requests for the activity's team. The
 * league type passed to both requests is fixed when the listener is built.
 */
package com.pelrator.mobile.activities;

import android.view.View;

import com.pelrator.mobile.asynctask.equipo.IsFanAsyncTask;
import com.pelrator.mobile.asynctask.equipo.TeamProfileAsyncTask;
import com.pelrator.mobile.model.LigaDTO;

class TeamRetryListener implements View.OnClickListener {
	final TeamActivity teamActivity;
	private final LigaDTO.TiposLigaConstantesDTO tipo;

	TeamRetryListener(TeamActivity teamactivity,LigaDTO.TiposLigaConstantesDTO tipo) {
		super();
		teamActivity = teamactivity;
		this.tipo=tipo;
	}

	@Override
	public void onClick(View v) {
		
		teamActivity.progressBar.setVisibility(View.VISIBLE);
		teamActivity.mainLayout.setVisibility(View.GONE);
		teamActivity.relativeRefresh.setVisibility(View.GONE);
		
		// teamActivity.activity is the same instance as teamActivity, assigned in onCreate.
		IsFanAsyncTask isfanashy=new IsFanAsyncTask(teamActivity.activity,teamActivity.team.getIdEquipo(),tipo);
        isfanashy.execute();
        
        TeamProfileAsyncTask profileAshyc=new TeamProfileAsyncTask(teamActivity.activity,teamActivity.team.getIdEquipo(),tipo);
        profileAshyc.execute();
	}
}
