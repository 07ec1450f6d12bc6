/*
 * Opens the league screen for the tapped center title of the indicator, passing that league's id,
 * type and name. It also sets isLeagueStarter so TeamActivity.onResume checks for a changed match
 * on return.
 */
package com.pelrator.mobile.activities;

import android.content.Intent;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;
import com.viewpagerindicator.TitlePageIndicator.OnCenterItemClickListener;

class TeamLeagueTitleListener implements OnCenterItemClickListener {
	final TeamActivity teamActivity;
	private final ResponsePerfilEquipoDTO profile;

	TeamLeagueTitleListener(TeamActivity teamactivity,ResponsePerfilEquipoDTO profile) {
		super();
		teamActivity = teamactivity;
		this.profile=profile;
	}

	@Override
	public void onCenterItemClick(int position) {
		Intent intent= new Intent(teamActivity.mContext, LeaguesActivity.class);
    	
    	// The clicked position indexes the profile's league list directly.
    	intent.putExtra("idLiga", profile.getLigas().get(position).getIdLiga());
    	intent.putExtra("tipoLiga", profile.getLigas().get(position).getTipo());
    	intent.putExtra("leagueName", profile.getLigas().get(position).getLiga());
    

		teamActivity.startActivity(intent);
		teamActivity.isLeagueStarter=true;
    	teamActivity.overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
	}
}
