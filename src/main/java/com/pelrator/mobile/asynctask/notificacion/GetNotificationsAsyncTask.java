/*
 * Loads the user's notification settings for the settings screen on a background thread, with no
 * dialog of its own; the screen's progress bar is closed from onPostExecute. The flow matches the
 * other tasks: remove cached entries, check connectivity, fetch, and retry once when
 * SessionManager.refresh returns a locale. onPostExecute updates the activity in all three
 * outcomes: server error, success and no response. Each update is guarded by isFinishing, so a
 * closing screen is left alone. closeProgressBar is used only on success; the other two outcomes
 * use closeProgressBarError.
 */
package com.pelrator.mobile.asynctask.notificacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class GetNotificationsAsyncTask extends AsyncTask<Void, Void, ResponseNotificacionDTO> {
	private Context mContext;
	private Boolean isConnected = true;
	private SharedPreferences prefs;
	private SettingsActivity activity;
	private ServicioObjetoDeNotificacion servicioObjetoDeNotificacion;

	public GetNotificationsAsyncTask(SettingsActivity mContext) {
		this.mContext = mContext;
		this.activity = mContext;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(locale, prefs.getString("idSesion", ""));
	}

	@Override
	protected void onPreExecute() {
		// No dialog is shown here; the activity shows and closes its own progress bar through
		// closeProgressBar and closeProgressBarError.
		super.onPreExecute();

	}
	
	/**
	 * getting API JSON
	 * */
	@Override
	protected ResponseNotificacionDTO doInBackground(Void... arg0) {
		ResponseNotificacionDTO responseNotificacionDTO = null;
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		// The same three cached entries are removed and committed synchronously before any network
		// check.
		Editor editor = prefs.edit();
		editor.remove("mis_ligas_user_logged");
		editor.remove("configuracion_user_logged");
		editor.remove("mis_equipos_user_logged");
		editor.commit();
		ConexionInternet internet = new ConexionInternet();
		if(internet.isConnected(mContext) && internet.isConnectedFast(mContext)) {
			isConnected = true;
			responseNotificacionDTO = null;
			try {
				// Exceptions are only printed and leave the response null, which the session check
				// and onPostExecute both receive.
				responseNotificacionDTO = servicioObjetoDeNotificacion.obtenerNotificaciones();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
			// -------------------------- VERIFICA QUE LA SESION AUN ESTE ACTIVA --------------------------- /
			Locale newLocale = SessionManager.refresh(mContext, prefs, responseNotificacionDTO);
			// ------------------------------------ VUELVE A EJECUTAR SERVICIO --------------------------------//
			if (newLocale != null) {
				// The retry uses the refreshed locale and re-reads the session id, since the
				// refresh may have stored a new one.
				servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(newLocale, prefs.getString("idSesion", ""));
				try {
					responseNotificacionDTO = servicioObjetoDeNotificacion.obtenerNotificaciones();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			isConnected = false;
		}
		dirty.endDirty();
		return responseNotificacionDTO;
	}

	/**
	 * After completing background task show the data in UI
	 * **/
	protected void onPostExecute(ResponseNotificacionDTO responseNotificacionDTO) {

		if (responseNotificacionDTO != null) {
			if (responseNotificacionDTO.getError() != null) {
				Boast.makeText(mContext, responseNotificacionDTO.getMsg(), Toast.LENGTH_SHORT).show();
				// The screen can close while the request runs; the guard keeps a finishing
				// activity from being updated, though the toast above is still shown.
				if(!activity.isFinishing()){
					activity.refreshNotifications(responseNotificacionDTO);
					activity.closeProgressBarError();
				}
			} else {
				if(!activity.isFinishing()){
					activity.refreshNotifications(responseNotificacionDTO);
					activity.closeProgressBar();
				}
			}
		} else {
			if (!isConnected) {
				Boast.makeText(mContext, mContext.getString(R.string.error_seguetuliga), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
			}
			if(!activity.isFinishing()){
				activity.restartLayout();
				// refreshNotifications is called with null on this path, so it has to accept a
				// missing response.
				activity.refreshNotifications(responseNotificacionDTO);
				activity.closeProgressBarError();
			}
			Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}
}
