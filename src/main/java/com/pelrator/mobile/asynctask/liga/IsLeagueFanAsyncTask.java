/*
 * Fetches the notifications the user follows and passes them to LeaguesActivity.setIsFan. The
 * constructor builds ServicioObjetoDeNotificacion from the default locale and the session id in
 * prefs. doInBackground checks connectivity, sends the request, and repeats it once with the
 * refreshed session when SessionManager.refresh returns a locale. onPostExecute forwards the
 * response, shows the server message when a real session exists, or picks a no-connection or
 * generic error toast.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Obtenemos las notificaciones que el usuario sigue.
 * 
 */
public class IsLeagueFanAsyncTask extends
		AsyncTask<Void, Void, ResponseNotificacionDTO> {

	private ServicioObjetoDeNotificacion servicioObjetoDeNotificacion;

	private Context mContext;

	private LeaguesActivity activity;

	private SharedPreferences prefs;

	/**
	 * Cleared only when the connectivity check fails; a null result with this still true means the
	 * request itself failed.
	 */
	private Boolean isConnected = true;

	public IsLeagueFanAsyncTask(LeaguesActivity activity) {
		this.mContext = activity;
		this.activity = activity;

		Locale locale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		this.servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(
				locale, prefs.getString("idSesion", ""));
	}

	@Override
	protected ResponseNotificacionDTO doInBackground(Void... params) {
		
		// Stays null without a connection or when the request throws, and that null selects the
		// error toasts in onPostExecute.
		ResponseNotificacionDTO notificaciones = null;
		
		ConexionInternet con=new ConexionInternet();
		
		if(con.isConnected(mContext)&&con.isConnectedFast(mContext))
		{
			isConnected = true;
				try {
					notificaciones = this.servicioObjetoDeNotificacion
							.obtenerNotificaciones();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Locale locale;
				// A non-null locale rebuilds the service with the renewed id from prefs and sends
				// the request again; if the retry throws UnauthorizedException or
				// WebServiceStatusFailException, the first response is kept.
				if ((locale = SessionManager
						.refresh(mContext, prefs, notificaciones)) != null) {
					this.servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(
							locale, prefs.getString("idSesion", ""));
					try {
						notificaciones = this.servicioObjetoDeNotificacion
								.obtenerNotificaciones();
					} catch (UnauthorizedException e) {
						e.printStackTrace();
					} catch (WebServiceStatusFailException e) {
						e.printStackTrace();
					}
					
				}
		}else
		isConnected = false;
		
		return notificaciones;
	}

	@Override
	protected void onPostExecute(ResponseNotificacionDTO resultado) {
		if (resultado != null) 
		{
			// Error responses never reach setIsFan; when the stored session equals NO_SESSION,
			// they are dropped without a message.
			if (resultado.getError() != null) 
			{
				if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))
				{
					Boast.makeText(mContext, resultado.getMsg(),Toast.LENGTH_SHORT ).show();
				}
			} 
			else 
			{
				// setIsFan receives only non-null responses without an error.
				activity.setIsFan(resultado);
			}
		} 
		else 
		{
			if(!isConnected)
				Boast.makeText(mContext, mContext.getString(R.string.comprueba3), Toast.LENGTH_SHORT ).show();
			else
				Boast.makeText(mContext, mContext.getString(R.string.error2), Toast.LENGTH_SHORT ).show();
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
