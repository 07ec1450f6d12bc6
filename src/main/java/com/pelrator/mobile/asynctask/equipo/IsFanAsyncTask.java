/*
 * Asks the server whether the current user is a fan of one team and hands the answer to
 * TeamActivity. The constructor builds the fans service with the default locale and the stored
 * session id. doInBackground checks the connection, calls eresFan and repeats it once if
 * SessionManager.refresh returns a locale. onPostExecute calls setIsFan only for a response
 * without an error; every other outcome ends in a toast or nothing.
 */
package com.pelrator.mobile.asynctask.equipo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.ResponseEresFanDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeFansDeEquipo;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Clase encargada de consultar si el usuario es fan de un equipo específico o no.
 * 
 *
 */
public class IsFanAsyncTask extends AsyncTask<Void, Void, ResponseEresFanDTO>{
	private Context mContext;  
	private TeamActivity activity;
	private ServiciosDeFansDeEquipo servicioDeEquipo;
	private SharedPreferences prefs;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	private String idEquipo;
	
	/**
	 * Only the failed connectivity check sets this false, letting onPostExecute choose the
	 * slow-connection message over the generic one for a null result.
	 */
	private Boolean isConnected = true;
	
	public IsFanAsyncTask(TeamActivity context, String idEquipo, LigaDTO.TiposLigaConstantesDTO tipo){
		
		this.mContext = context;
		this.activity = context;
		this.tipo = tipo;
		this.idEquipo = idEquipo;
		
		//declaramos el idioma
		Locale loc = Locale.getDefault();
		
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// This four-argument ServiciosDeFansDeEquipo constructor takes no limit, unlike the one
		// FansDeEquipoAsyncTask uses.
		servicioDeEquipo = new ServiciosDeFansDeEquipo(loc, prefs.getString("idSesion", ""), idEquipo, tipo);
	}
	@Override
	protected ResponseEresFanDTO doInBackground(Void... arg0) {
		ResponseEresFanDTO response = null;
		
		ConexionInternet conex = new ConexionInternet();
		if(conex.isConnected(mContext)&&conex.isConnectedFast(mContext)){
			isConnected = true;
			
			try{
				/*
				 * PRIMERO LLAMAMOS AL SERVICIO DE FANS
				 */
				response = servicioDeEquipo.eresFan();
			}
			catch (UnauthorizedException e){
				e.printStackTrace();		    	  
			}
			catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			//si la sesion se ha refrescado volvemos a llamar al servicio
			Locale loc = SessionManager.refresh(mContext, prefs, response);
			// A non-null locale triggers one retry with a rebuilt service and idSesion read again
			// from prefs; a throwing retry keeps the first response.
			if(loc!=null){
				servicioDeEquipo = new ServiciosDeFansDeEquipo(loc, prefs.getString("idSesion", ""), idEquipo, tipo);
				try{
					/*
					 * VOLVEMOS A LLAMAR AL SERVICIO DE FANS
					 */
					response = servicioDeEquipo.eresFan();
				}
				catch (UnauthorizedException e){
					e.printStackTrace();		    	  
				}
				catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
				
		}else{
			isConnected = false;
		}
		
		return response;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(ResponseEresFanDTO result) {
		if(result!=null){
			if(result.getError()!=null){
				// Server errors are toasted only for users with a real session; when the stored id
				// equals GlobalValues.NO_SESSION the error is dropped, and in both cases setIsFan
				// is not called.
				if(!(prefs.getString("idSesion", "")).equals(GlobalValues.NO_SESSION)){
					Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				activity.setIsFan(result);
			}
		}else{
			// The activity is not notified on this path; only a toast and a log line result.
			if(!isConnected){
				Boast.makeText(mContext, mContext.getString(R.string.internet_slow_connection), Toast.LENGTH_SHORT).show();
			}else{
				Boast.makeText(mContext, mContext.getString(R.string.error_default), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}
}
