package com.pelrator.mobile.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.pelrator.mobile.activities.RegisterActivity;

/**
 * Fragmento sin vista del registro (RegisterActivity): cuando el LoginButton de Facebook abre la
 * sesion, guarda el id, el nombre y el e-mail del usuario de Facebook y registra la cuenta con
 * ellos (linkFacebookToSTL).
 */
public class FacebookRegisterFragment extends SherlockFragment implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Only an opened session does anything; closed or failed states and the exception are
		// ignored.
		if (state.isOpened()) {
			Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (user != null) {
						SharedPreferences prefs = getActivity().getSharedPreferences("pelrator", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("idFacebookRegisterTemp", user.getId());
						editor.putString("facebook_register_user_name", user.getName());
						// getProperty gives null when Facebook returns no e-mail, and that null is
						// stored.
						editor.putString("facebook_register_user_email", (String) user.getProperty("email"));
						// Como en el registro con Twitter, tambien es el id para renovar la sesion
						editor.putString("uidLoggedUserUsingFacebook", user.getId());
						// Everything is committed before linkFacebookToSTL is called, so the
						// values are in place when it runs.
						editor.commit();
						((RegisterActivity) getActivity()).linkFacebookToSTL();
					}
				}
			}).executeAsync();
		}
	}
}
