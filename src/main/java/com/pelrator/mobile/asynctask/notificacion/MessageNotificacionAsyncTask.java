/*
 * Switches message notifications on or off from the settings screen on a background thread. When
 * the server accepts the change, the same flag is stored in the "mensaje" field of the Parse
 * installation. The constructor builds the service call from the default locale and the stored
 * session id. doInBackground removes cached entries, checks connectivity, sends the request and
 * retries once when SessionManager.refresh returns a locale. onPostExecute closes the blocking
 * dialog and then shows the server's error, updates Parse and the screen, or resets the layout
 * when no response came back.
 */
package com.pelrator.mobile.asynctask.notificacion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseInstallation;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioDeNotificacionDeMensajes;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class MessageNotificacionAsyncTask extends AsyncTask<Void, Void, ResponseNotificacionDTO> {
	private Context mContext;
	private Boolean isConnected = true;
	private ProgressDialog pd;
	/**
	 * The requested state; it is sent to the server and, after a reply without an error, written
	 * to the Parse installation.
	 */
	private Boolean activate;
	private SharedPreferences prefs;
	private SettingsActivity activity;
	private ServicioDeNotificacionDeMensajes servicioDeNotificacionDeMensajes;

	public MessageNotificacionAsyncTask(SettingsActivity mContext, Boolean activate) {
		this.mContext = mContext;
		this.activity = mContext;
		this.activate = activate;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// The first attempt uses the session id stored when the task was created; an empty string
		// is used if none was stored.
		servicioDeNotificacionDeMensajes = new ServicioDeNotificacionDeMensajes(locale, prefs.getString("idSesion", ""), activate);
	}

	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// starting progress dialog
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.anim.progress_animation));
		pd.setMessage(mContext.getString(R.string.loading3));
		pd.setCancelable(false);
		// The dialog cannot be cancelled; only onPostExecute dismisses it.
		pd.show();
	}
	
	/**
	 * getting API JSON
	 * */
	@Override
	protected ResponseNotificacionDTO doInBackground(Void... arg0) {
		ResponseNotificacionDTO responseNotificacionDTO = null;
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		// The cached entries are removed before the connectivity check, so even an offline attempt
		// clears them.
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
				// Exceptions are only printed, leaving a null response for the session check and
				// the error branch.
				responseNotificacionDTO = servicioDeNotificacionDeMensajes.enviarNotificacion();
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
				// The call is rebuilt with the refreshed locale and the current session id,
				// keeping the requested state.
				servicioDeNotificacionDeMensajes = new ServicioDeNotificacionDeMensajes(newLocale, prefs.getString("idSesion", ""), activate);
				try {
					responseNotificacionDTO = servicioDeNotificacionDeMensajes.enviarNotificacion();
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
	 * After completing background task Dismiss the progress dialog and show the data in UI
	 * **/
	protected void onPostExecute(ResponseNotificacionDTO responseNotificacionDTO) {
		// dismiss the dialog
		if (pd != null) {
			pd.dismiss();
		}
		if (responseNotificacionDTO != null) {
			if (responseNotificacionDTO.getError() != null) {
				// A response with an error leaves the Parse installation and the screen unchanged
				// and shows the server's msg.
				Boast.makeText(mContext, responseNotificacionDTO.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				//ACTUALIZO PARSE GENERAL
				// Only once the server has taken the change, so the installation keeps its setting.
				ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
				// The installation stores the same Boolean that was sent to the server, so both
				// hold one value after a successful reply.
				parseInstallation.put("mensaje", activate);
				// The save runs asynchronously, and the screen is refreshed without waiting for it
				// to finish.
				parseInstallation.saveInBackground();
				activity.refreshNotifications(responseNotificacionDTO);
			}
		} else {
			if (!isConnected) {
				Boast.makeText(mContext, mContext.getString(R.string.error_seguetuliga), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
			}
			// Reached only when there was no response, whether from no connection or from a failed
			// request; the layout is reset either way.
			activity.restartLayout();
			Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}
}
