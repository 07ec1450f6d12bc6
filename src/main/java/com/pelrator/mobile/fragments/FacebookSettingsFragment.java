package com.pelrator.mobile.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.pelrator.mobile.activities.SettingsActivity;

/**
 * Fragmento sin vista de los ajustes (SettingsActivity): cuando el LoginButton de Facebook abre la
 * sesion, guarda el id (temporal hasta completar), el nombre y el e-mail del usuario de Facebook
 * y vincula la cuenta con ellos (linkFacebookToSTL).
 */
public class FacebookSettingsFragment extends SherlockFragment implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					// A null user stores nothing and links nothing.
					if (user != null) {
						SharedPreferences prefs = getActivity().getSharedPreferences("pelrator", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// Unlike the register flow, uidLoggedUserUsingFacebook is not written
						// here; only the temporary id is.
						editor.putString("idFacebookTemp", user.getId());
						editor.putString("facebook_user_name", user.getName());
						editor.putString("facebook_user_email", (String) user.getProperty("email"));
						// Committed before linkFacebookToSTL, so the stored values are there when
						// it runs.
						editor.commit();
						((SettingsActivity) getActivity()).linkFacebookToSTL();
					}
				}
			}).executeAsync();
		}
	}
}
