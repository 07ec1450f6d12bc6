/*
 * Turns general push notifications on or off for the signed-in user from the settings screen, then
 * mirrors that choice in the Parse installation. Before contacting the server, the background step
 * removes three cached entries from preferences. It then calls the activation service, with one
 * rebuilt retry when SessionManager.refresh returns a locale. For any non-null response, Parse
 * channels are unsubscribed when turning off, or synchronized from the returned notification list
 * when turning on. This Parse step runs before the error check, so it also runs when the response
 * carries an error. Afterwards the activity is refreshed, or its layout is reset when no response
 * came back.
 */
package com.pelrator.mobile.asynctask.notificacion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.parse.ParseUtils;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioDeActivarNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.List;
import java.util.Locale;

public class ActivateNotificationsAsyncTask extends AsyncTask<Void, Void, ResponseNotificacionDTO> {
	private Context mContext;
	private Boolean isConnected = true;
	private ProgressDialog pd;
	/**
	 * The requested state; it goes to the server and later decides which Parse branch
	 * onPostExecute takes.
	 */
	private Boolean activate;
	private SharedPreferences prefs;
	private SettingsActivity activity;
	private ServicioDeActivarNotificacion servicioDeActivarNotificacion;

	public ActivateNotificationsAsyncTask(SettingsActivity mContext, Boolean activate) {
		this.mContext = mContext;
		this.activity = mContext;
		this.activate = activate;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeActivarNotificacion = new ServicioDeActivarNotificacion(locale, prefs.getString("idSesion", ""), activate);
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
		pd.setMessage(mContext.getString(R.string.loading4));
		pd.setCancelable(false);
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
		// The cached entries are removed before the connectivity check, so they are gone even when
		// no request is sent; commit writes synchronously, which this background thread can
		// afford.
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
				// Exceptions are only printed, which leaves the response null for the session
				// check and for onPostExecute.
				responseNotificacionDTO = servicioDeActivarNotificacion.activarNotificacion();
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
				// The call is rebuilt with the refreshed locale and the session id currently in
				// preferences, keeping the same requested state.
				servicioDeActivarNotificacion = new ServicioDeActivarNotificacion(newLocale, prefs.getString("idSesion", ""), activate);
				try {
					responseNotificacionDTO = servicioDeActivarNotificacion.activarNotificacion();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e){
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
		//ACTUALIZO PARSE GENERAL
		if (responseNotificacionDTO != null) {
			// Turning off: each channel listed on the current installation is unsubscribed in
			// turn; a null list means there is nothing to remove.
			if(!activate){
				ParseInstallation parseInstallation2 = ParseInstallation.getCurrentInstallation();
				List<String> canales = parseInstallation2.getList("channels");
				if (canales != null) {
					for (int i = 0; i < canales.size(); i++) {
						try {
							// Each unsubscribe runs asynchronously, and its callback ignores the
							// result, so failures are not reported back to the screen.
							ParsePush.unsubscribeInBackground(canales.get(i), new SaveCallback() {
								@Override
								public void done(ParseException e) {
								}
							});
						} catch (Exception e) {
						}
					}
				}
				// The installation is saved in the background right after the unsubscribe requests
				// are queued, without waiting for them.
				ParseInstallation.getCurrentInstallation().saveInBackground();
			}else{
				// Turning on: the channel setup comes from the notification list the server
				// returned.
				ParseUtils.sincronize(mContext, responseNotificacionDTO.getNotificaciones());
			}
			
			if (responseNotificacionDTO.getError() != null) {
				Boast.makeText(mContext, responseNotificacionDTO.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				// Only a response without an error updates the settings screen; an error response
				// shows the server's message instead.
				activity.refreshNotifications(responseNotificacionDTO);
			}
		} else {
			if (!isConnected) {
				Boast.makeText(mContext, mContext.getString(R.string.error_seguetuliga), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
			}
			// The layout is reset only when no response arrived, whether because there was no
			// connection or because the request failed.
			activity.restartLayout();
			Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}
}
