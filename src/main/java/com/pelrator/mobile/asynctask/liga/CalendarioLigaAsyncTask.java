/*
 * Fetches the calendar of one league in the background and hands it to a LeaguesActivity. The
 * constructor builds the league service from the session id passed in. doInBackground checks
 * connectivity and requests the calendar. If SessionManager.refresh then returns a locale, it
 * rebuilds the service with the session id now in preferences and requests again. onPostExecute
 * either places the calendar and closes its progress bar, or shows a toast and closes the bar in
 * error mode.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDeLigas;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class CalendarioLigaAsyncTask extends AsyncTask<Void, Void, Void>{
	private Context mContext;
	private LeaguesActivity activity;
	private ServiciosDeLigas serviciosDeLigas;
	/**
	 * Holds the latest response. It stays null when offline or when every attempt threw, which
	 * onPostExecute reports with a toast.
	 */
	private InfoLigaDTO liga=null;
	private Integer idLiga;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	private Boolean isConnected = true;
	private SharedPreferences prefs;

	
	public CalendarioLigaAsyncTask(LeaguesActivity context, String idSesion, Integer idLiga,LigaDTO.TiposLigaConstantesDTO tipo) {
		mContext=context;
		activity=context;
		this.idLiga = idLiga;
		this.tipo = tipo;
		Locale locale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator", 0);
		// The first request uses the idSesion argument, whereas the retry reads idSesion from
		// preferences.
		serviciosDeLigas = new ServiciosDeLigas(locale, idSesion, idLiga, tipo);

	}


	@Override
	protected Void doInBackground(Void... params) {
		DirtySleep ds = new DirtySleep();
		ds.startDirty();
		ConexionInternet ci = new ConexionInternet();
		// Offline, liga stays null and isConnected false later selects network_error.
		if(ci.isConnected(mContext) && ci.isConnectedFast(mContext)){
			isConnected = true;
			try {
				liga = serviciosDeLigas.obtenerCalendario();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException wssfe) {
				wssfe.printStackTrace();
			}catch (Exception e1) {
				e1.printStackTrace();
			}

			Locale locale = SessionManager.refresh(mContext, prefs, liga);
	   		//ESTO ES PARA VOLVER A HACER UN METODO CUA TODO ESA REFRESCADO LA SESION
	   		if(locale!=null){
				//New Ligas services with the new locale
	   			serviciosDeLigas = new ServiciosDeLigas(locale, prefs.getString("idSesion",""), idLiga, tipo);
				// The retry catches the same exceptions as the first request.
				try {
					liga = serviciosDeLigas.obtenerCalendario();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException wssfe) {
		 			wssfe.printStackTrace();
		 		}catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}else{
			isConnected = false;
		}
		ds.endDirty();
		return null;
	}


	protected void onPostExecute(Void result) {
		if (liga != null){
			if (liga.getError() != null) {
				// With GlobalValues.NO_SESSION stored, an error response is still rendered as a
				// calendar instead of shown as a message.
				if ((!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))){
					Boast.makeText(mContext, liga.getMsg(), Toast.LENGTH_SHORT).show();
					if(!activity.isFinishing())
						activity.closeProgressBarError();
				} else {
					if(!activity.isFinishing()){
						activity.colocarElementosCalendario(liga);
						// Success closes the calendar progress bar; every failure path uses
						// closeProgressBarError instead.
						activity.closeProgressBarCalendar();
					}
				}
			}else{
				if(!activity.isFinishing()){
					activity.colocarElementosCalendario(liga);
					activity.closeProgressBarCalendar();
				}
			}
		}else{

			if(!isConnected)
				Boast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			else
				Boast.makeText(mContext, mContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
			// The toast is shown before this check, so the message appears even when the activity
			// is finishing.
			if(!activity.isFinishing())
				activity.closeProgressBarError();
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
