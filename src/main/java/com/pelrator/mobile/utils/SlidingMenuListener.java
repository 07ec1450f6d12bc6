/*
 * Routes taps on the sliding menu's expandable list to app screens, browser links or a logout.
 * onChildClick closes the menu and leaves the work to the menu's close callback. That callback
 * calls createListenerLogued or createListenerNoLogued, depending on the login flag given to the
 * constructor. Both methods map a group and child position to one action. numAct, the code of the
 * screen hosting the menu, stops navigation to the screen already shown. The logout branch also
 * rewrites the session entries in the shared preferences opened by the constructor.
 */
package com.pelrator.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedCustomListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.pelrator.mobile.activities.LoginActivity;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MyLeaguesActivity;
import com.pelrator.mobile.activities.MyMessagesActivity;
import com.pelrator.mobile.activities.MyTeamsActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.activities.RegisterActivity;
import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.asynctask.LogoutAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.mensaje.ResponseUltimasConversacionesDTO;
import com.pelrator.mobile.parse.ChannelsParse;

public class SlidingMenuListener implements ExpandableListView.OnChildClickListener {
	private Activity act;
	private Context cnt;
	private SlidingMenu menu;
	/**
	 * Reused by every branch and reset to null at the start of each onChildClick.
	 */
	private Intent intent;
	/**
	 * Code of the hosting screen. A branch skips navigation when this equals the target's code: 0
	 * profile, 1 home, 2 leagues, 3 teams, 5 selection, 6 settings, 7 messages.
	 */
	private int numAct;
	Boolean isLogued;
	/**
	 * Value 1, passed as the slideMsg extra when messages are opened from the menu.
	 */
	private static int MSG_SLIDE_CODE = 1;
	public ResponseUltimasConversacionesDTO conversations;
	/**
	 * Private preferences file named pelrator; logout reads loginDTO and idSesion from it and
	 * rewrites the session keys.
	 */
	private SharedPreferences prefs;

	public SlidingMenuListener(SlidingMenu menu, Activity act,
			int numAct, Boolean isLogued) {
		this.menu = menu;
		this.cnt = act;
		this.act = act;
		this.numAct = numAct;
		this.isLogued = isLogued;
		prefs = cnt.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
	}

	/*
	 * This method will create a listener when the user is logged in
	 */
	final void createListenerLogued(int groupPosition, int childPosition) {
		// Positions follow the logged-in menu layout: group 0 account, 1 main lists, 2 other
		// options, 3 settings, 4 web links.
		switch (groupPosition) {
		case 0:
			switch (childPosition) {
			case 0:// PERFIL
				if (numAct != 0) {
					intent = new Intent(cnt, ProfileActivity.class);
					intent.putExtra("isApplicationUser", true);
					this.cnt.startActivity(intent);
					// Each in-app branch starts the target and finishes the current activity so it
					// is not kept on the back stack, then applies the slide animation.
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			case 1:// MENSAJES
				if (numAct != 7) {
					intent = new Intent(cnt, MyMessagesActivity.class);
					intent.putExtra("slideMsg", MSG_SLIDE_CODE);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			case 2:// cerrar sesion
				// The stored loginDTO JSON is parsed back so it can be saved again with its
				// session and profile cleared; the new LoginDTO here is replaced by the parsed
				// one.
				LoginDTO loginDTO = new LoginDTO();
				Gson gson = new Gson();
				loginDTO = gson.fromJson(
						prefs.getString("loginDTO", ""),
						LoginDTO.class);
				// The server ends the session too (Usuario/salir), while it is still the stored one.
				new LogoutAsyncTask(prefs.getString("idSesion", "")).execute();
				// Channel removal is best-effort: any exception, such as one from a missing
				// profile, is swallowed so the local logout still runs.
				try {
					ChannelsParse parse = new ChannelsParse(
							loginDTO.getNotificaciones(),
							loginDTO.getPerfil().getUsuario().getIduser());
					parse.unsubscribreAll();
				} catch (Exception e) {

				}
				loginDTO.setIdSesion(GlobalValues.NO_SESSION);
				loginDTO.setPerfil(null);
				// GlobalValues sentinels replace the credentials, session id and user id. The
				// cached league, settings and team data and the social login ids are removed.
				SharedPreferences.Editor e = prefs.edit();
				e.putString("pass", GlobalValues.NO_PASSWORD);
				e.putString("emailUser", GlobalValues.NO_EMAIL_USER);
				e.putString("idSesion", GlobalValues.NO_SESSION);
				e.putInt("idUser", GlobalValues.NO_ID_USER);
				e.putBoolean("closeSesion", GlobalValues.CLOSE_SESION_USER);
				e.remove("mis_ligas_user_logged");
				e.remove("configuracion_user_logged");
				e.remove("mis_equipos_user_logged");
				e.remove("uidLoggedUserUsingTwitter");
				e.remove("uidLoggedUserUsingFacebook");
				e.putString("loginDTO", gson.toJson(loginDTO));
				// commit writes synchronously, so the cleared values are saved before MainActivity
				// is started.
				e.commit();
				// Unlike the home branch, this has no numAct guard, so logout restarts
				// MainActivity even when home is the current screen.
				intent = new Intent(cnt, MainActivity.class);
				intent.putExtra("isRelogin", true);
				this.cnt.startActivity(intent);
				act.overridePendingTransition(0, 0);
				act.finish();
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (childPosition) {
			case 0:// INICIO
				if (numAct != 1) {
					intent = new Intent(cnt, MainActivity.class);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			case 1:// MIS LIGAS
				if (numAct != 2) {
					intent = new Intent(cnt, MyLeaguesActivity.class);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			case 2:// MIS EQUIPOS
				if (numAct != 3) {
					intent = new Intent(cnt, MyTeamsActivity.class);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			default:
				break;
			}
			break;
		case 2:// OTRAS OPCIONES
			switch (childPosition) {
			case 0:// SELECCION
				if (numAct != 5) {
					intent = new Intent(cnt, SeleccionActivity.class);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			default:
				break;
			}
			break;
		case 3:// CONFIGURACION
			switch (childPosition) {
			case 0:// MOSTRAR CONFIGURACION
				if (numAct != 6) {
					intent = new Intent(cnt, SettingsActivity.class);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			default:
				break;
			}
			break;
		case 4:// VISITA WEB
			Intent browserIntent;
			switch (childPosition) {

			// Web links open in the browser without finishing the current activity, so going back
			// returns to it.
			case 0:// APP
				browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://go.leagueapp.example/android-app"));
				cnt.startActivity(browserIntent);

				break;
			case 1:// WEB

				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example"));
				cnt.startActivity(browserIntent);

				break;
			case 2:// QUINIELA
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example/quiniela"));
				cnt.startActivity(browserIntent);

				break;
			case 3:// LEGAL
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example/legal"));
				cnt.startActivity(browserIntent);
				break;
			case 4:// POLITICAS
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example/politicas"));
				cnt.startActivity(browserIntent);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/*
	 * This method will create a listener when the user is not logged yet
	 */
	final void createListenerNoLogued(int groupPosition, int childPosition) {
		// The logged-out layout differs: group 0 account, 1 home and selection, 2 web links.
		// Selection is at group 1 child 1 here, but at group 2 child 0 when logged in.
		switch (groupPosition) {
		case 0:
			switch (childPosition) {
			case 0: // REGISTRARSE
				if (numAct != 0) {
					// Register and login open on top of the current activity, which is not
					// finished. SINGLE_TOP keeps a register screen already on top from being
					// launched again.
					intent = new Intent(cnt, RegisterActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					cnt.startActivity(intent);
					act.overridePendingTransition(0, 0);
				}
				break;
			case 1: // INICIO DE SESION
				if (numAct != 0) {// 0 Navegation Drawer is disabled in login
									// and register Activities
					intent = new Intent(cnt, LoginActivity.class);
					intent.putExtra("isRelogin", true);
					cnt.startActivity(intent);
					act.overridePendingTransition(0, 0);
				}
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (childPosition) {
			case 0:// INICIO
				// No numAct check here, so tapping home from home still restarts MainActivity and
				// finishes the current one.
				intent = new Intent(cnt, MainActivity.class);
				cnt.startActivity(intent);
				act.finish();
				act.overridePendingTransition(
						GlobalValues.slide_activity_transition_in,
						GlobalValues.slide_activity_transition_out);
				break;
			case 1:// SELECCION
				if (numAct != 5) {
					intent = new Intent(cnt, SeleccionActivity.class);
					this.cnt.startActivity(intent);
					act.finish();
					act.overridePendingTransition(
							GlobalValues.slide_activity_transition_in,
							GlobalValues.slide_activity_transition_out);
				}
				break;
			default:
				break;
			}
			break;
		case 2:// VISITA WEB
			Intent browserIntent;
			switch (childPosition) {

			case 0:// APP
				browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://go.leagueapp.example/android-app"));
				cnt.startActivity(browserIntent);
				break;
			case 1:// WEB
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example"));
				cnt.startActivity(browserIntent);

				break;
			case 2:// QUINIELA
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example/quiniela"));
				cnt.startActivity(browserIntent);

				break;
			case 3:// LEGAL
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example/legal"));
				cnt.startActivity(browserIntent);
				break;
			case 4:// POLITICAS
				browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.leagueapp.example/politicas"));
				cnt.startActivity(browserIntent);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			final int groupPosition, final int childPosition, long id) {
		intent = null;
		menu.toggle();
		menu.setOnClosedListener(new OnClosedListener() {

			@Override
			public void onClosed() {
				// Only logs a timestamp; navigation runs from the custom close listener below.
				Log.v("", "onClosed" + System.currentTimeMillis());

			}
		});

		// navigate once the menu has finished closing
		menu.setOnClosedCustomListener(new OnClosedCustomListener() {

			@Override
			public void onClosedCustom() {
				// The positions are captured as finals from this tap; isLogued is read when the
				// callback fires, not when the tap happens.
				if (isLogued) {
					createListenerLogued(groupPosition, childPosition);
				} else {
					createListenerNoLogued(groupPosition, childPosition);
				}
			}

		});

		// Returning false reports the click to the ExpandableListView as not consumed.
		return false;
	}

}
