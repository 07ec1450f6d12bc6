/*
 * Fetches the stadiums (campos) of one league off the UI thread through ServicioDeCamposDeLiga and
 * reports an error response as a toast. The constructor builds the service from the default
 * locale, the given session id, the league id and the league type. doInBackground calls the
 * service and passes the result to SessionManager.refresh. When refresh returns a locale, the
 * service is rebuilt with the session id then stored in preferences and called once more.
 * onPostExecute runs on the UI thread with whatever doInBackground returned, which may be null.
 */
package com.pelrator.mobile.asynctask.liga;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.ResponseCamposLigaDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServicioDeCamposDeLiga;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class LeagueStadiumsAsyncTask extends AsyncTask<Void, Void, ResponseCamposLigaDTO> { 

	// Contexto de la aplicacion
    private Context mContext; 
    private Activity activity; 
    
    // Servicio de campos de liga
	private ServicioDeCamposDeLiga servicioDeCamposDeLiga; 
    /**
     * idLiga and tipo are kept so the service can be rebuilt for the same league after a session
     * refresh.
     */
    private Integer idLiga;
    private LigaDTO.TiposLigaConstantesDTO tipo;
   
   // Preferencias para SameSession
	private SharedPreferences prefs;

    public LeagueStadiumsAsyncTask(Activity mContext, String idSesion, Integer idLiga, LigaDTO.TiposLigaConstantesDTO tipo) {
        this.mContext = mContext;
        this.activity = mContext;
        this.idLiga = idLiga;
        this.tipo = tipo;
        
        // Idioma y sesion
    	Locale locale = Locale.getDefault(); 
		// The "pelrator" preferences hold the idSesion that the retry in doInBackground reads.
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        this.servicioDeCamposDeLiga = new ServicioDeCamposDeLiga(locale, idSesion, idLiga, tipo);
    } 
    
    @Override 
    protected ResponseCamposLigaDTO doInBackground(Void... arg0) {  	
    	ResponseCamposLigaDTO responseCamposLigaDTO = null;
    	
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		
	    try {
			// Each exception is caught and printed, so a failed call leaves the result null, and
			// that null still goes to SessionManager.refresh.
			responseCamposLigaDTO = this.servicioDeCamposDeLiga.obtenerCampos(); 
		} catch (UnauthorizedException e) { 
			e.printStackTrace();  
		} catch (WebServiceStatusFailException e) {			
			e.printStackTrace(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Locale locale = SessionManager.refresh(this.mContext, this.prefs, responseCamposLigaDTO);		
		if( locale != null ){
			// The retry keeps idLiga and tipo but takes the session id from preferences instead of
			// the constructor argument.
			this.servicioDeCamposDeLiga = new ServicioDeCamposDeLiga(locale, this.prefs.getString("idSesion", ""), idLiga, tipo);
			try {
				// The retry's result replaces the first one; if the retry throws one of the two
				// caught exceptions, the first result stays.
				responseCamposLigaDTO = this.servicioDeCamposDeLiga.obtenerCampos();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}
		}
		dirty.endDirty();
			
		return responseCamposLigaDTO;
    }
    
    @Override 
    protected void onPostExecute(ResponseCamposLigaDTO response) {
	// Verificar que no sea null
        if(response != null){
	        	// A non-null error field marks a failed response, and its message is shown as a
	        	// short toast.
	        	if(response.getError() != null){
	        		Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show(); 
	        	}
	        }else{ 
	        // A null result means no response was obtained; it is only logged.
	        Log.v("Generico_AsyncT","ERROR EN LA PETICION DE  LOGIN ::: "); 
	  } 
    } 
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
