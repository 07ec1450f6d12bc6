/*
 * Loads a match's general information for MatchActivity and hands it to the activity's header,
 * comments and images sections. The constructor builds the view service from the match id, league
 * type, default locale and stored idSesion. doInBackground calls it once and repeats the call with
 * a rebuilt service when SessionManager.refresh returns a locale. onPostExecute then closes the
 * activity's progress bar through either its success method or its error method.
 */
package com.pelrator.mobile.asynctask.partido;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.partido.ServicioDeVerPartido;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Class  that get general information from match
 */
public class MatchInfoAsyncTask extends AsyncTask<Void, Void, ResponsePartidoDTO> {


	private Context mContext;
	private Boolean isConnected = true;
	private Integer idPartido;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	
	private ServicioDeVerPartido servicioDePartido;
	private SharedPreferences prefs;	
	private MatchActivity activity;


	public MatchInfoAsyncTask(MatchActivity mContext, Integer id, TiposLigaConstantesDTO tipo) {
		super();
		this.mContext = mContext;
		activity = mContext;
		this.idPartido = id;
		this.tipo = tipo;
		// The device's default locale is used for the first request only; a retry uses the locale
		// returned by SessionManager.refresh.
		Locale locale = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		servicioDePartido = new ServicioDeVerPartido(locale, prefs.getString("idSesion",""), id, tipo);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected ResponsePartidoDTO doInBackground(Void... params) {
		
		ResponsePartidoDTO serverResponse = null;
		DirtySleep dirty  = new DirtySleep();
		dirty.startDirty();
		// Called before the connectivity check, so it runs even when the request is skipped.
		activity.showInterstitialFormNotificationLaunchActivity();
		ConexionInternet mConexion = new ConexionInternet();
		if (mConexion.isConnected(mContext) && mConexion.isConnectedFast(mContext)) {
			isConnected = true;
			Locale locale;

			try {
				serverResponse = servicioDePartido.obtenerInfoPartido();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A non-null locale means a second attempt with a new service built from that locale
			// and the idSesion now in prefs; the second response replaces the first.
			locale = SessionManager.refresh(mContext, prefs, serverResponse); 
			if(locale!=null){
				servicioDePartido = new ServicioDeVerPartido(locale, prefs.getString("idSesion",""), idPartido, tipo);
				try {
					serverResponse = servicioDePartido.obtenerInfoPartido();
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
		return serverResponse;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(ResponsePartidoDTO serverResponse) {

		// Verificamos la respuesta del servidor
		if (serverResponse != null) {
			// An error response shows its msg and closes the progress bar in its error mode; none
			// of the sections is filled.
			if (serverResponse.getError() != null) {
				Boast.makeText(mContext, serverResponse.getMsg(), Toast.LENGTH_SHORT).show();
				if(!activity.isFinishing())
					activity.closeProgressBarError();
			} else {

				// UI calls are skipped if the activity is finishing, but the toasts in the other
				// branches are still shown.
				if(!activity.isFinishing()){
					activity.putHeaderValues(serverResponse);
					activity.putCommentsFragmentData(serverResponse);
					activity.putImagesFragmentData(serverResponse,false, false);
					activity.closeProgressBar();
				}
			}
		} else {
			// Null means either no connection or no usable response; isConnected picks the
			// message.
			if (!isConnected) {
				Boast.makeText(mContext,mContext.getString(R.string.not_internet_connection),Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_servicio_web), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
			if(!activity.isFinishing())
				activity.closeProgressBarError();
		}

	}


}
