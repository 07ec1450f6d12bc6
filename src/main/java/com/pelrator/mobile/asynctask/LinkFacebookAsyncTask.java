/*
 * Links a social network account to the signed-in user by calling ServicioDeVincularRed off the UI
 * thread, with a non-cancelable progress dialog showing meanwhile. The constructor builds the
 * service from the default locale and the "idSesion" stored in the "pelrator" preferences.
 * doInBackground calls the service, and if SessionManager.refresh returns a locale, rebuilds the
 * service with the refreshed session id and calls once more. onPostExecute dismisses the dialog,
 * then shows the server message, completes a Facebook link on the SettingsActivity, or reports a
 * generic request error when no response came back.
 */
package com.pelrator.mobile.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.usuario.ResponseUsuarioRedesDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeVincularRed;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class LinkFacebookAsyncTask extends AsyncTask<Void, Void, ResponseUsuarioRedesDTO> {
	private ProgressDialog 				pd;
	private Context 					mContext;
	private SharedPreferences			prefs;
	private ServicioDeVincularRed 		servicioDeVincularRed;
	private UsuarioRedesDTO.TipoRedDTO 	tipoRed;
	private String						uid;
	private String						nombre;
	private String						email;
	private SettingsActivity 			activity;

	/**
	 * The same activity is kept both as a Context and as a SettingsActivity, so onPostExecute can
	 * call completeLinkFacebook and closeProgressBar on it.
	 */
	public LinkFacebookAsyncTask(SettingsActivity mContext, UsuarioRedesDTO.TipoRedDTO tipoRed, String uid, String nombre, String email){
		this.mContext 		= mContext;
		this.activity 		= mContext;
		this.tipoRed 		= tipoRed;
		this.uid			= uid;
		this.nombre 		= nombre;
		this.email 			= email;

		Locale 		locale;
		String		idSesion;

		locale      = Locale.getDefault();
		this.prefs  = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// Null when no session id has been stored yet.
		idSesion	= prefs.getString("idSesion", null);

		this.servicioDeVincularRed  = new ServicioDeVincularRed(locale, idSesion, tipoRed, uid, nombre, email, null, null);
	}

	@Override
	protected ResponseUsuarioRedesDTO doInBackground(Void... params) {
		DirtySleep			dirtySleep;
		ResponseUsuarioRedesDTO response;
		dirtySleep = new DirtySleep();
		// Paired with endDirty below; every exception from either call is caught, so endDirty is
		// always reached before returning.
		dirtySleep.startDirty();
		response = null;
		// Any failure leaves response null, which onPostExecute reports as a generic request
		// error.
		try {
			response =  this.servicioDeVincularRed.vincularRed();
		} catch (UnauthorizedException e) {
			e.printStackTrace();
		} catch (WebServiceStatusFailException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Retry once with a refreshed session if the session expired
		Locale locale = SessionManager.refresh(mContext, prefs, response);
		if (locale!=null){
			// Rebuilt so the retry sends the session id that refresh just stored, defaulting to ""
			// rather than null.
			this.servicioDeVincularRed  = new ServicioDeVincularRed(locale, prefs.getString("idSesion", ""), tipoRed, uid, nombre, email, null, null);
			try {
				response =  this.servicioDeVincularRed.vincularRed();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		dirtySleep.endDirty();
		return response;
	}

	@Override
	protected void onPostExecute(ResponseUsuarioRedesDTO result) {
		if(pd != null)
			pd.dismiss();

		if (result != null){
			// A server error shows its message but does not call closeProgressBar on the activity.
			if (result.getError() != null){
				Boast.makeText(this.mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				Log.v("LinkFacebookAsyncTask_AsyncT", "RESPONSE ::: "+result.getOk());
				// Activity callbacks are skipped once the activity is finishing.
				if (!this.activity.isFinishing()){
					if (result.getOk()){
						// For any network type other than FACEBOOK, a successful result only
						// closes the progress bar.
						if (UsuarioRedesDTO.TipoRedDTO.FACEBOOK.equals(this.tipoRed))
							this.activity.completeLinkFacebook();
					}else{
						Boast.makeText(this.mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
					this.activity.closeProgressBar();
				}
			}
		}else{
			Boast.makeText(this.mContext, this.mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.pd = new ProgressDialog(this.mContext);
		this.pd.setIndeterminateDrawable(this.mContext.getResources().getDrawable(R.drawable.refresh_control_progress_spinner));
		this.pd.setMessage(this.mContext.getString(R.string.registro_cargando));
		this.pd.setCancelable(false);
		this.pd.show();
	}

}
