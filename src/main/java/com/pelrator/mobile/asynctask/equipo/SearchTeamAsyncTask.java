/*
 * Runs a team search in the background and hands both the teams found and the user's followed
 * teams to the slider screen. Followed teams and notification settings are first read from cached
 * JSON in the "pelrator" preferences. They are fetched from the server only when that cache is
 * absent, empty or unreadable. When the device is online they are written back to the cache
 * afterwards. The search response is passed to SessionManager.refresh; if that returns a locale,
 * all three services are rebuilt with the stored session id and the search is retried once.
 * onPostExecute reads the fields set by doInBackground to pick a connectivity toast, a generic
 * error toast, the server's message, or a slider update.
 */
package com.pelrator.mobile.asynctask.equipo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.SliderActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseBuscarEquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseMisEquiposDTO;
import com.pelrator.mobile.servicios.equipo.ServicioDeBuscarEquipo;
import com.pelrator.mobile.servicios.equipo.ServiciosDeMisEquipos;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SearchTeamAsyncTask extends AsyncTask<Void, Void, Void> {

	private Context mContext;
	private SliderActivity activity;
	private ResponseBuscarEquipoDTO responseBuscarEquipos;

	private String searchText;

	/**
	 * Starts true and is set false only when the connectivity check fails, so onPostExecute can
	 * tell an offline failure from a server failure.
	 */
	private Boolean isConnected = true;

	private SharedPreferences prefs;
	private ResponseMisEquiposDTO responseMisEquipos;

	private ServicioDeBuscarEquipo servicioDeBuscarEquipo;
	private ServiciosDeMisEquipos serviciosDeMisEquipos;
	private ServicioObjetoDeNotificacion servicioObjetoDeNotificacion;
	/**
	 * Followed teams come from the cache, from the server, or are an empty list when there is no
	 * session. They are passed to the slider and saved back to the cache.
	 */
	private List<EquipoDTO> myTeams = new ArrayList<EquipoDTO>();
	private NotificacionDTO notificationes;
	/**
	 * True only when the cache supplied both the followed teams and the notification settings; the
	 * server requests for those two are then skipped.
	 */
	private Boolean loadInfoFromPreferences = false;

	/**
	 * The activity is kept both as a Context, for preferences and strings, and as a
	 * SliderActivity, for the slider callback. Each service captures the session id stored at this
	 * moment, or "" if none is stored.
	 */
	public SearchTeamAsyncTask(SliderActivity mContext, String searchText) {
		this.mContext = mContext;
		this.activity = mContext;
		this.searchText = searchText;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences(
				"pelrator", Context.MODE_PRIVATE);
		servicioDeBuscarEquipo = new ServicioDeBuscarEquipo(locale,
				prefs.getString(
						"idSesion", ""),
				searchText);
		serviciosDeMisEquipos = new ServiciosDeMisEquipos(locale,
				prefs.getString(
						"idSesion", ""));

		servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(locale,
				prefs.getString(
						"idSesion", ""));

	}

	@Override
	protected Void doInBackground(Void... params) {

		DirtySleep sleep = new DirtySleep();
		sleep.startDirty();
		
		
		
		
		
		// cargamos la info de los equipos seguidos y la configuracion desde
		// las preferencias//
		try {
			EquipoDTO[] myArrayTeam = null;
			int size = 0;
			// A cached array must be non-empty to count: a stored "[]" gives size 0, so the cache
			// is ignored and the teams are fetched instead.
			if (prefs.getString("mis_equipos_user_logged", null) != null) {
				myArrayTeam = new Gson().fromJson(
						prefs.getString("mis_equipos_user_logged",
								null), EquipoDTO[].class);
				size = myArrayTeam.length;
			}

			if (prefs != null
					&& prefs.getString("mis_equipos_user_logged", null) != null
					&& size > 0
					&& prefs.getString("configuracion_user_logged", null) != null) {
				myTeams = new ArrayList<EquipoDTO>(Arrays.asList(myArrayTeam));
				Gson gson = new Gson();
				notificationes = gson.fromJson(
						prefs.getString("configuracion_user_logged", null),
						NotificacionDTO.class);

				loadInfoFromPreferences = true;
				// A response object is created here so that onPostExecute's null check passes even
				// though no followed-teams request is made.
				responseMisEquipos = new ResponseMisEquiposDTO();
				responseMisEquipos.setOk(true);

			}

		} catch (Exception e) {
			// Any parse failure clears the flag, so the followed teams and settings are requested
			// from the server instead.
			loadInfoFromPreferences = false;
		}

		// comprobamos si el dispositivo esta conectado a internet
		ConexionInternet conexionInternet = new ConexionInternet();
		// Both checks must pass. Otherwise nothing is requested or cached, and isConnected becomes
		// false.
		if (conexionInternet.isConnected(mContext)
				&& conexionInternet.isConnectedFast(mContext)) {
			isConnected = true;
			// hacemos la peticion...

			// si hay error en el codigo de estado http, responseBuscarEquipos es
			// null
			try {
				// Exceptions are printed and swallowed, leaving responseBuscarEquipos null, which
				// onPostExecute reports as a generic problem.
				responseBuscarEquipos = servicioDeBuscarEquipo
						.obtenerEquipos();
			} catch (UnauthorizedException e1) {
				e1.printStackTrace();
			} catch (WebServiceStatusFailException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			/*
			 * si recibimos de respuesta un 401 de autorizacion,
			 * hubieron problema con el session id, llamaremos a refresh session
			 */
			Locale locale = SessionManager.refresh(mContext, prefs,
					responseBuscarEquipos);

			// The services captured the old session id in the constructor, so they are recreated
			// to pick up the id now in preferences.
			if (locale != null) {
				servicioDeBuscarEquipo = new ServicioDeBuscarEquipo(locale,
						prefs.getString(
								"idSesion",
								""), searchText);
				serviciosDeMisEquipos = new ServiciosDeMisEquipos(locale,
						prefs.getString(
								"idSesion",
								""));

				servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(
						locale, prefs
								.getString(
										"idSesion",
										""));
				try {

					responseBuscarEquipos = servicioDeBuscarEquipo
							.obtenerEquipos();
				} catch (UnauthorizedException e1) {
					e1.printStackTrace();
				} catch (WebServiceStatusFailException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

				// With no session (idSesion equal to GlobalValues.NO_SESSION), followed teams are
				// replaced by an empty list and notifications are not requested.
				if (!prefs
						.getString(
								"idSesion",
								"").equals(GlobalValues.NO_SESSION)) {
					try {
						if (!loadInfoFromPreferences) {
							responseMisEquipos = serviciosDeMisEquipos
									.obtenerEquipos();
							// A null team list becomes an empty list, so the cache write and the
							// slider always receive a list on this path.
							myTeams = responseMisEquipos.getEquipos() != null ? responseMisEquipos.getEquipos()
									: new ArrayList<EquipoDTO>();
						}

					} catch (UnauthorizedException e1) {
						e1.printStackTrace();
					} catch (WebServiceStatusFailException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						if (!loadInfoFromPreferences) {
							notificationes = servicioObjetoDeNotificacion
									.obtenerNotificaciones().getNotificaciones();
						}

					} catch (UnauthorizedException e1) {
						e1.printStackTrace();
					} catch (WebServiceStatusFailException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// This also discards teams loaded from the cache earlier, so a session-less
					// user ends up with an empty followed list, and that empty list is cached.
					responseMisEquipos = new ResponseMisEquiposDTO();
					responseMisEquipos.setEquipos(new ArrayList<EquipoDTO>());
					myTeams = responseMisEquipos.getEquipos();
				}

				// The cache is rewritten on every online run, even when the data came from it.
				// Notification settings are written only when non-null, so a failed fetch keeps
				// the previous stored value.
				Gson gson = new Gson();
				SharedPreferences.Editor editor = prefs.edit();
				if (myTeams != null) {
					editor.putString("mis_equipos_user_logged",
							gson.toJson(myTeams.toArray(new EquipoDTO[myTeams
									.size()])));
				}
				if (notificationes != null) {
					editor.putString("configuracion_user_logged",
							gson.toJson(notificationes));
				}
				editor.commit();

		} else {
			isConnected = false;
		}

		sleep.endDirty();

		
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// If the followed-teams request failed, the search results are discarded as well and only
		// an error toast appears.
		if (responseBuscarEquipos == null || responseMisEquipos==null) {
			if(!isConnected){
				Boast.makeText(mContext,
						mContext.getString(R.string.disconnect_internet),
						Toast.LENGTH_SHORT).show();
			}else{
			
			Boast.makeText(mContext,
					mContext.getString(R.string.ocurrio_un_problema_),
					Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		} else {

			// The server message is shown when the search response carries an error; otherwise
			// the slider is updated.
			if (responseBuscarEquipos.getError() != null) {
				
				Boast.makeText(mContext, responseBuscarEquipos.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				// The slider is not touched once the activity is finishing, because the task can
				// outlive the screen.
				if (!activity.isFinishing()) {
				//actualiza el slider con los equipos encontrados y los equipos seguidos
				activity.addTeamsToSlider((ArrayList) responseBuscarEquipos.getEquipos(),(ArrayList<EquipoDTO>) myTeams );
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
