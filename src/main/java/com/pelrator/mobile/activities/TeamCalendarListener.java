/*
 * Opens the league screen for the pager's current page when the calendar button is tapped, passing
 * the league's id, type and name as extras. It also sets isLeagueStarter so that
 * TeamActivity.onResume checks the shared preferences for a changed match on return.
 */
package com.pelrator.mobile.activities;

import android.content.Intent;
import android.view.View;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;

class TeamCalendarListener implements View.OnClickListener {
	final TeamActivity teamActivity;
	private final ResponsePerfilEquipoDTO profile;

	TeamCalendarListener(TeamActivity teamactivity,ResponsePerfilEquipoDTO profile) {
		super();
		teamActivity = teamactivity;
		this.profile=profile;
	}

	@Override
	public void onClick(View v) {
		Intent intent= new Intent(teamActivity.mContext, LeaguesActivity.class);
    	
    	// The current pager position is used as an index into the profile's league list, so the
    	// page order has to match getLigas.
    	intent.putExtra("idLiga", profile.getLigas().get(teamActivity.mPager.getCurrentItem()).getIdLiga());
    	intent.putExtra("tipoLiga", profile.getLigas().get(teamActivity.mPager.getCurrentItem()).getTipo());
    	intent.putExtra("leagueName", profile.getLigas().get(teamActivity.mPager.getCurrentItem()).getLiga());
    

		teamActivity.startActivity(intent);
		teamActivity.isLeagueStarter=true;
    	teamActivity.overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
	}
}
