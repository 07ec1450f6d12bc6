package com.pelrator.mobile.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.pelrator.mobile.asynctask.LoginAsyncTask;

/**
 * Fragmento sin vista de la pagina de login (LoginPageAdapter): cuando el LoginButton de Facebook
 * abre la sesion, entra en la app con el id del usuario de Facebook, que queda guardado para
 * renovar la sesion (SessionManager).
 */
public class FacebookLoginFragment extends SherlockFragment implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Only an opened session starts the request; other states and the exception are ignored.
		if (state.isOpened()) {
			Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					// A null user stores nothing and starts no login.
					if (user != null) {
						// The id is committed before LoginAsyncTask starts, so it is stored even
						// if that login fails.
						SharedPreferences prefs = getActivity().getSharedPreferences("pelrator", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("uidLoggedUserUsingFacebook", user.getId());
						editor.commit();
						new LoginAsyncTask(getActivity(), user.getId(), true).execute();
					}
				}
			}).executeAsync();
		}
	}
}
