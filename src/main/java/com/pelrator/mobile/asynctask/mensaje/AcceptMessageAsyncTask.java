/*
 * Accepts or rejects one message on the server under a progress dialog, then hands the result to
 * the conversations adapter. The constructor builds ServiciosDeAceptarMensaje from the default
 * locale, the stored session id and the message id. doInBackground checks connectivity and calls
 * aceptarMensaje or rechazarMensaje according to the accept flag. It repeats the call with a
 * rebuilt service when SessionManager.refresh returns a locale. onPostExecute dismisses the dialog
 * shown in onPreExecute, then adds the message from a successful response to the adapter or shows
 * a toast.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MyConversationsAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.mensaje.ResponseAceptarMensajeDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServiciosDeAceptarMensaje;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class AcceptMessageAsyncTask extends AsyncTask<Void, Void, ResponseAceptarMensajeDTO> { 

	// Contexto de la aplicacion
    private Context mContext; 
    /**
     * Created in onPreExecute and null until then.
     */
    private ProgressDialog pd;
    
    // adapter
    private MyConversationsAdapter adapter;
    private Integer idMessage;
    /**
     * true calls aceptarMensaje and false calls rechazarMensaje, both in the first attempt and in
     * the retry.
     */
    private Boolean accept;

	// Verificador de conexion
	private Boolean isConnected;
	
	// Servicio de aceptar mensaje
	private ServiciosDeAceptarMensaje serviciosDeAceptarMensaje;
	
	// Preferencias para SameSession
	private SharedPreferences prefs;
	
    public AcceptMessageAsyncTask( Context mContext, MyConversationsAdapter adapter, Integer idMessage, Boolean accept ) { 
        this.mContext = mContext;
        this.adapter = adapter;
        this.isConnected = true; 
        this.accept = accept;
        this.idMessage = idMessage;
    	Locale locale = Locale.getDefault();    	
    	prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        serviciosDeAceptarMensaje = new ServiciosDeAceptarMensaje(locale, prefs.getString("idSesion", ""), idMessage);
    }
    
    @Override 
    protected ResponseAceptarMensajeDTO doInBackground(Void... arg0) {  	
    	
    	ResponseAceptarMensajeDTO response = null;
    	
    	DirtySleep dirty = new DirtySleep();
		 dirty.startDirty();
		//Verificar el estado de la conexion de datos
		ConexionInternet conexionInternet = new ConexionInternet();
		
		// If either check fails, no request is sent, response stays null and isConnected becomes
		// false.
		if(conexionInternet.isConnected(this.mContext) && conexionInternet.isConnectedFast(this.mContext)){
			isConnected = true;
			try {
				if(this.accept)
					response = serviciosDeAceptarMensaje.aceptarMensaje();
				else 
					response = serviciosDeAceptarMensaje.rechazarMensaje();
	
			} catch (UnauthorizedException e) { 
				e.printStackTrace();  
			} catch (WebServiceStatusFailException e) {			
				e.printStackTrace(); 
			} catch (Exception e){
				e.printStackTrace();
			}
			
			// The response, null after a caught exception, is passed to refresh; a returned locale
			// triggers one retry with the session id then in preferences and the same idMessage.
			Locale locale = SessionManager.refresh(this.mContext, this.prefs, response);		
			if( locale != null ){
				this.serviciosDeAceptarMensaje = new ServiciosDeAceptarMensaje(locale, this.prefs.getString("idSesion", ""), this.idMessage);
				try {
					if(this.accept)
						response = serviciosDeAceptarMensaje.aceptarMensaje();
					else 
						response = serviciosDeAceptarMensaje.rechazarMensaje();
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
		return response;
    }
    
    @Override 
    protected void onPostExecute(ResponseAceptarMensajeDTO response) {
    	// Dismissed first, on every outcome, before any toast or adapter update.
    	if(pd!=null){
	        pd.dismiss();
	    }
        if(response!=null) { 
        	if(response.getError() != null) { 
        		Boast.makeText(this.mContext, response.getMsg(), Toast.LENGTH_SHORT).show(); 
        	} else { 
        		// Success is a null error field; the adapter receives the message held in the
        		// response's respuesta.
        		this.adapter.AddResponse(response.getRespuesta().getMensaje());
        	}
        }else{ 
	        // When offline, not_connected_fast is shown; when connected but no response came back,
	        // not_connected is shown.
	        if(!this.isConnected)
	        	Boast.makeText(this.mContext, this.mContext.getString(R.string.not_connected_fast), Toast.LENGTH_SHORT).show();
	        else
	        	Boast.makeText(this.mContext, this.mContext.getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
	        Log.v("Generico_AsyncT","ERROR EN LA PETICION ::: "); 
	  } 
    } 
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(this.mContext);
	    pd.setIndeterminateDrawable(this.mContext.getResources().getDrawable( R.drawable.custom_progress_dialog));
		pd.setMessage(this.mContext.getString(R.string.loading));
		// setCancelable(false) stops the back key from dismissing the dialog, so it stays until
		// onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.show();
	}
}
