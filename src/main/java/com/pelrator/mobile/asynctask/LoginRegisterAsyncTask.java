/*
 * Logs in with an email and password in the background and, on success, saves the session to the
 * "pelrator" preferences and replaces the calling activity with MainActivity. The constructor
 * builds the user service with the device id from TelephonyManager and prepares a non-cancelable
 * progress dialog, which onPreExecute shows. doInBackground checks connectivity before calling the
 * service. onPostExecute then shows a server message, a connection message or a server-failure
 * message, or stores the result.
 */
package com.pelrator.mobile.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;

import java.util.Locale;

public class LoginRegisterAsyncTask extends AsyncTask<Void, Void, LoginDTO> {
	private ProgressDialog 		pd;

	private Context 			mContext;
	private Activity			activity;
	private SharedPreferences	prefs;

	private ServiciosDeUsuario 	serviciosDeUsuario;

	private String		pass, usuEmail;
	/**
	 * Stays true unless doInBackground finds no connection; onPostExecute reads it to choose which
	 * error to show.
	 */
	private Boolean     isConnected = true;

	public LoginRegisterAsyncTask(Activity mContext, String user, String pass){
		this.mContext 	= mContext;
		this.activity 	= mContext;

		TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();

		Locale 		locale;

		locale 		   	   = Locale.getDefault();
		this.pass 			= pass;
		this.usuEmail 		= user;

		this.prefs  = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		// The device id read above is passed to the service together with the credentials.
		this.serviciosDeUsuario = new ServiciosDeUsuario(locale, user, pass, imei);

		this.pd = new ProgressDialog(this.mContext);
		this.pd.setIndeterminateDrawable(this.mContext.getResources().getDrawable(R.drawable.refresh_control_progress_spinner));
		this.pd.setMessage(this.mContext.getString(R.string.cargando));
		this.pd.setCancelable(false);
	}

	@Override
	protected LoginDTO doInBackground(Void... params) {
		DirtySleep			dirtySleep;
		dirtySleep = new DirtySleep();
		dirtySleep.startDirty();
		LoginDTO response = null;

		ConexionInternet ci = new ConexionInternet();
		boolean isconect    = ci.isConnected(mContext);
		// Both connectivity tests must pass, and the fast test runs only after the basic one
		// succeeds.
		boolean check       = isconect && ci.isConnectedFast(mContext);
		if (isconect && check){
			this.isConnected= true;
			try {
				response = this.serviciosDeUsuario.obtenerMisDatos();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// No request is made, so response stays null and onPostExecute shows the connection
			// message.
			this.isConnected= false;
		}

		dirtySleep.endDirty();
		return response;
	}

	@Override
	protected void onPostExecute(LoginDTO result) {
		if(pd != null)
			pd.dismiss();

		if (result != null){
			if (result.getError() != null){
				Boast.makeText(this.mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				SharedPreferences.Editor e = prefs.edit();
				e.putString("pass", pass);
				e.putString("emailUser", usuEmail);
				e.putString("idSesion", result.getIdSesion());
				// Social ids default to "0" when the response has no profile or user; only these
				// two ids are stored, with no nickname or display name.
				String idUserTwitter="0";
				String idUserFacebook="0";
				if (result.getPerfil()!=null && result.getPerfil().getUsuario()!=null){
					idUserTwitter = result.getPerfil().getUsuario().getIdUsuarioTwitter();
					idUserFacebook = result.getPerfil().getUsuario().getIdUsuarioFacebook();
				}
				e.putString("oauth_uid_user_token", idUserTwitter);
				e.putString("idFacebook", idUserFacebook);
				// idUser is written only when a user exists, so any earlier stored value stays
				// otherwise.
				if (result.getPerfil()!=null && result.getPerfil().getUsuario()!=null)
					e.putInt("idUser", result.getPerfil().getUsuario().getIduser());
				e.putString("loginDTO", new Gson().toJson(result));
				// commit writes synchronously, so the session is saved before MainActivity is
				// launched.
				e.commit();

				Intent intentResumen = new Intent(this.mContext, MainActivity.class);
				mContext.startActivity(intentResumen);
				activity.finish();
				activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			}
		}else{
			// A null result with isConnected still true means the request ran but failed or threw.
			if ( !isConnected ){
				Boast.makeText(this.mContext, this.mContext.getString(R.string.msj_error_validar_conexion), Toast.LENGTH_SHORT).show();
			}else{
				Boast.makeText(this.mContext, this.mContext.getString(R.string.msj_error_conexionServidor), Toast.LENGTH_SHORT).show();
			}
			Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is shown only for a live activity and only if it isn't already showing.
		if ( !activity.isFinishing()){
			if ( !pd.isShowing() ) {
				pd.show();
			}
		}
	}


}
