/*
 * Requests a team's fans list while a modal progress dialog is on screen. onPreExecute shows a
 * non-cancelable dialog, and doInBackground calls obtenerFans, retrying once when
 * SessionManager.refresh returns a locale. onPostExecute dismisses the dialog and either toasts
 * the server message or only logs the fans, so the list is not handed to the activity.
 */
package com.pelrator.mobile.asynctask.equipo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.ResponseFansDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeFansDeEquipo;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * AsyncTask encargada de realizar la petición al servicio de seguidores de un equipo de la aplicación.
 * 
 */
public class FansDeEquipoAsyncTask extends AsyncTask<Void, Void, ResponseFansDTO>{
	private Context mContext;  
	private ServiciosDeFansDeEquipo servicioDeEquipo;
	private SharedPreferences prefs;
	private Activity activity;
	private ProgressDialog pd;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	private String idEquipo;
	private Integer limit;
	
	/**
	 * The first call uses the caller's session id, while the retry reads idSesion from the
	 * "pelrator" preferences instead.
	 */
	public FansDeEquipoAsyncTask(Activity context, String idSesion, String idEquipo, Integer limit, LigaDTO.TiposLigaConstantesDTO tipo){
		this.mContext = context;
		this.activity = context;
		this.tipo = tipo;
		this.idEquipo = idEquipo;
		this.limit = limit;
		
		//declaramos el idioma
		Locale loc = Locale.getDefault(); 
		
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeEquipo = new ServiciosDeFansDeEquipo(loc, idSesion, idEquipo, limit, tipo);
	}
	@Override
	protected ResponseFansDTO doInBackground(Void... arg0) {
		ResponseFansDTO response = null;
		
		//PONE A DORMIR AL THREAD
		DirtySleep dirtySleep = new DirtySleep();  
        dirtySleep.startDirty();  

			// No connectivity check runs before this call; a network failure ends in one of the
			// catches below, which leave response null.
			try{
				/*
				 * PRIMERO LLAMAMOS AL SERVICIO DE FANS
				 */
				response = servicioDeEquipo.obtenerFans();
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
			// A non-null locale triggers one retry with a service built from that locale and the
			// stored idSesion; if the retry throws, the first response is kept.
			if(loc!=null){
				servicioDeEquipo = new ServiciosDeFansDeEquipo(loc, prefs.getString("idSesion", ""), idEquipo, limit, tipo);
				try{
					response = servicioDeEquipo.obtenerFans();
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
			
		//TERMINA EL SLEEP DEL THREAD DEJANDO TERMINAR AL HILO
		dirtySleep.endDirty();
		
		return response;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_states));
		pd.setMessage(mContext.getString(R.string.progress_loading));
        // Because the dialog cannot be cancelled, it stays up until onPostExecute dismisses it.
        pd.setCancelable(false);
        pd.show();
	}
	@Override
	protected void onPostExecute(ResponseFansDTO result) {
		// Dismissal comes first, so the dialog closes on every outcome, including a null result.
		if(pd!=null){
			pd.dismiss();
		}
		if(result!=null){
			if(result.getError()!=null){
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				Log.v("GenericoLigas_AsyncT", "LIGAS ::: "+result.getFans());
			}
		}else{
			// A null result is only logged, with no toast shown.
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}
}
