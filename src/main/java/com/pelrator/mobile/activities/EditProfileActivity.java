/*
 * Fills a profile form from the login kept in preferences and, when the form passes its checks,
 * hands the values to EditProfileAsyncTask. The checks run in order: an empty nick first, then
 * passwords that differ. Each failed check shows its own message and sends no request. Back and
 * the up arrow both close the screen with the no-slide transition.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.asynctask.EditProfileAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.UsuarioDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.utils.Boast;

/**
 * Edita el perfil del usuario (nick, nombre, apellidos y contrasena) con EditProfileAsyncTask.
 * Si se guarda, la tarea devuelve RESULT_OK con "hasChanged" a ProfileActivity.
 */
public class EditProfileActivity extends LocalBroadCastSliderActivity {

	/**
	 * Kept so the click listener can hand the activity itself to the task, since inside the
	 * listener this is the listener.
	 */
	EditProfileActivity activity;
	private EditText nick, nombre, apellidos, pass1, pass2;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_edit_profile);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayHomeAsUpEnabled(true);
		View v = getLayoutInflater().inflate(R.layout.action_bar_title, null);
		TextView title = (TextView) v.findViewById(R.id.title_text);
		title.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		title.setText(getString(R.string.ab_edit_profile));
		ab.setCustomView(v);

		nick = (EditText) findViewById(R.id.nickName);
		nombre = (EditText) findViewById(R.id.nameUser);
		apellidos = (EditText) findViewById(R.id.surnameUser);
		pass1 = (EditText) findViewById(R.id.password1);
		pass2 = (EditText) findViewById(R.id.password2);
		putElements();

		Button btnEdit = (Button) findViewById(R.id.editprofile);
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the nick is required; the name and surname may be left empty.
				if (nick.getText().toString().equals("")) {
					Boast.makeText(mContext, getString(R.string.usuario_campos), Toast.LENGTH_SHORT).show();
				} else if (!pass1.getText().toString().equals(pass2.getText().toString())) {
					Boast.makeText(mContext, getString(R.string.usuario_password), Toast.LENGTH_SHORT).show();
				} else {
					// Sin contrasena nueva se manda la actual, que la tarea vuelve a guardar
					String pass = pass1.getText().toString();
					if (pass.equals(""))
						pass = prefs.getString("pass", "");
					// The chosen password goes into both password arguments of the task.
					new EditProfileAsyncTask(activity, nick.getText().toString(), nombre.getText().toString(),
							apellidos.getText().toString(), pass, pass).execute();
				}
			}
		});

		((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
	}

	/**
	 * Rellena el formulario con el usuario guardado en "loginDTO" (la tarea lo actualiza al
	 * guardar) y vacia las contrasenas.
	 */
	public void putElements() {
		// Reads the JSON string stored under "loginDTO" and walks from the login to its profile to
		// its user; the chain needs that key to hold a login with a profile and a user.
		UsuarioDTO usuario = new Gson().fromJson(prefs.getString("loginDTO", ""), LoginDTO.class).getPerfil().getUsuario();
		nick.setText(usuario.getNick());
		nombre.setText(usuario.getNombre());
		apellidos.setText(usuario.getApellidos());
		// The password fields always start blank and are never filled with the stored password.
		pass1.setText("");
		pass2.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and returns true, so the default back handling does not run for
		// this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			break;
		default:
			break;
		}
		return true;
	}
}
