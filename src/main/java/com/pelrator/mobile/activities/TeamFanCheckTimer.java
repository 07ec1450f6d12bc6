/*
 * Waits out one countdown, then passes the saved fan response back to setIsFan unless the activity
 * is finishing, so setIsFan can retry until its menu exists.
 */
package com.pelrator.mobile.activities;

import android.os.CountDownTimer;

import com.pelrator.mobile.model.equipo.ResponseEresFanDTO;

class TeamFanCheckTimer extends CountDownTimer {
	final TeamActivity teamActivity;
	private final ResponseEresFanDTO response;

	TeamFanCheckTimer(TeamActivity teamactivity,long l,long l1, ResponseEresFanDTO response) {
		super(l, l1);
		teamActivity = teamactivity;
		this.response=response;
	}

	@Override
	public void onFinish() {
		if (!teamActivity.isFinishing())
			teamActivity.setIsFan(response);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}
}
