/*
 * Fetches one team's profile, for a given team id and league type, in the background and gives it
 * to TeamActivity. After a connectivity check, the response is passed to SessionManager.refresh.
 * If that returns a locale, the service is rebuilt with the stored session id and the request is
 * repeated once. doInBackground returns the profile, or null on any failure. onPostExecute then
 * either shows a toast and calls closeProgressBarError, or calls putStreakLeagues and
 * closeProgressBar.
 */
package com.pelrator.mobile.asynctask.equipo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;
import com.pelrator.mobile.servicios.equipo.ServicioDePerfilDeEquipo;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class TeamProfileAsyncTask extends AsyncTask<Void, Void, ResponsePerfilEquipoDTO> {

	private Context mContext;
	
	private TeamActivity activity;

	private ServicioDePerfilDeEquipo servicioDeEquipo;

	/**
	 * Set false only when the connectivity check fails, letting onPostExecute choose the offline
	 * message over the generic one.
	 */
	private Boolean isConnected = true;

	private SharedPreferences prefs;

	private LigaDTO.TiposLigaConstantesDTO tipo;

	private String idEquipo;


	/**
	 * The team id and league type are kept so the service can be rebuilt with the same arguments
	 * after a session refresh.
	 */
	public TeamProfileAsyncTask(TeamActivity mContext,String idEquipo,LigaDTO.TiposLigaConstantesDTO tipo) {
		this.mContext = mContext;
		this.activity = mContext;
		this.tipo = tipo;
		this.idEquipo = idEquipo;

		
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences(
				"pelrator", Context.MODE_PRIVATE);
		servicioDeEquipo = new ServicioDePerfilDeEquipo(locale,
				prefs.getString(
						"idSesion", ""),
				idEquipo,tipo);

	}

	@Override
	protected ResponsePerfilEquipoDTO doInBackground(Void... params) {

		ResponsePerfilEquipoDTO perfilEquipodto = null;
		

		DirtySleep sleep = new DirtySleep();
		sleep.startDirty();
		
		// comprobamos si el dispositivo esta conectado a internet
		ConexionInternet conexionInternet = new ConexionInternet();
		if (conexionInternet.isConnected(mContext)
				&& conexionInternet.isConnectedFast(mContext)) {
			
			isConnected = true;
			// hacemos la peticion...

			
			// si hay error en el codigo de estado http, perfilEquipodto es
			// null
			try {
				// Exceptions are printed and swallowed; perfilEquipodto then stays null and is
				// reported as a generic problem.
				perfilEquipodto = servicioDeEquipo.obtenerPerfil();
				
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
					perfilEquipodto);

			// A non-null locale means the session was refreshed, so the service is rebuilt with
			// the new stored id before the single retry.
			if (locale != null) {
				servicioDeEquipo = new ServicioDePerfilDeEquipo(locale,
						prefs.getString(
								"idSesion",
								""), idEquipo,tipo);

				
				try {
					
					perfilEquipodto = servicioDeEquipo.obtenerPerfil();
				} catch (UnauthorizedException e1) {
					e1.printStackTrace();
				} catch (WebServiceStatusFailException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		} else {
			isConnected = false;
		}

		sleep.endDirty();

		return perfilEquipodto;
	}

	@Override
	protected void onPostExecute(ResponsePerfilEquipoDTO result) {
		// A null result covers both the offline case and any failed request; either way the
		// activity's error progress handler runs unless it is finishing.
		if (result == null) {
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
			if (!activity.isFinishing()) {
			activity.closeProgressBarError();
			}
		} else {

			// The server message is shown only when a session exists. With NO_SESSION, a response
			// carrying an error still goes to putStreakLeagues.
			if (result.getError() != null && !prefs
					.getString(
							"idSesion",
							"").equals(GlobalValues.NO_SESSION)) {
				
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
				if (!activity.isFinishing()) {
				activity.closeProgressBarError();
				}
			} else if (!activity.isFinishing()) {
				
				// The profile is placed on screen before the progress bar is closed.
				activity.putStreakLeagues(result);
				activity.closeProgressBar();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
