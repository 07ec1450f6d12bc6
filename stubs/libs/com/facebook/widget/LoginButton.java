// Stand-in for the Facebook Android SDK 3.x (com.facebook), which cannot sign in here: own code
// with the SDK's names, only what the app's Facebook sign-in needs.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

/**
 * The Facebook sign-in button. A click signs in at once (see Session) and hands the open session
 * to the fragment given to setFragment, through its Session.StatusCallback.call, when the
 * fragment implements it.
 */
public class LoginButton extends Button {

	private Fragment fragment;

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getText().length() == 0)
			setText("Entrar con Facebook");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Signs in without a login screen, where the SDK starts its login flow.
				Session.openActiveSession(fragment.getActivity(), true,
						fragment instanceof Session.StatusCallback ? (Session.StatusCallback) fragment : null);
			}
		});
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/** Every permission asked for is granted here. */
	public void setReadPermissions(List<String> permissions) {
	}
}
