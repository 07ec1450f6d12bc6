/*
 * Loads the messages of one conversation for MyConversationsActivity in three modes: first load,
 * the next page appended through the adapter, or a refresh started from an action-bar item. The
 * first constructor sets paging mode with offset ini; the second loads from offset 0 as a refresh
 * or a first load. doInBackground checks connectivity, calls ServicioDeConversacion and retries
 * once when SessionManager.refresh returns a locale. onPostExecute routes the messages by mode
 * and, for a refresh, undoes the progress state set in onPreExecute.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.adapters.MyConversationsAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.mensaje.ResponseConversacionMensajeDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServicioDeConversacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationAsyncTask extends AsyncTask<Void, Void, ResponseConversacionMensajeDTO> { 

	// Contexto de la aplicacion
    private Context mContext; 
    private MyConversationsActivity activity;
    
    private MyConversationsAdapter adapter;
    /**
     * Set only by the second constructor and used only when isRefresh is true.
     */
    private MenuItem refreshItem;
    
    // Parametros
    private int ini;
    /**
     * idRecept and ini are kept so the service can be rebuilt for the retry with the same
     * conversation and offset.
     */
    private Integer idRecept;
    
    // Cargando mas elementos
    private Boolean isPagination;
    /**
     * isPagination and isRefresh are never both true: the first constructor sets pagination, and
     * the second may set refresh. When both are false, the task is a first load with a full-screen
     * progress bar.
     */
    private Boolean isRefresh;

	// Verificador de conexion
	private Boolean isConnected;
	
	// Servicio de conversacion
	private ServicioDeConversacion servicioDeConversacion;
	
	// Preferencias para SameSession
	private SharedPreferences prefs;
	
	/**
	 * Paging constructor: ini is the offset passed to the service, and the results go to
	 * adapter.finalizarCargando.
	 */
	public ConversationAsyncTask( MyConversationsActivity mContext, MyConversationsAdapter adapter, Integer idRecept, int ini ) { 
        this.isConnected = true;
        this.adapter = adapter;
        this.mContext = mContext;
        this.activity = mContext;
        this.ini = ini;
        this.idRecept = idRecept;
    	Locale locale = Locale.getDefault();
    	prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeConversacion = new ServicioDeConversacion(locale, prefs.getString("idSesion", ""), idRecept, null, ini);
        this.isRefresh = false;
        this.isPagination = true;
    }
	
	/**
	 * Non-paging constructor: no adapter is set, so the null checks in onPostExecute skip the
	 * adapter calls.
	 */
	public ConversationAsyncTask( MyConversationsActivity mContext, Integer idRecept, Boolean isRefresh, MenuItem refreshItem ) { 
        this.isConnected = true;
        this.mContext = mContext;
        this.activity = mContext;
        this.idRecept = idRecept;
        this.ini = 0;
    	Locale locale = Locale.getDefault();
    	prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeConversacion = new ServicioDeConversacion(locale, prefs.getString("idSesion", ""), idRecept, null, 0);
        this.isPagination = false;
        this.isRefresh = isRefresh;
        this.refreshItem = refreshItem;
    }
    
    @Override 
    protected ResponseConversacionMensajeDTO doInBackground(Void... arg0) {  	
    	
    	ResponseConversacionMensajeDTO response = null;
    	
    	DirtySleep dirty = new DirtySleep();
		 dirty.startDirty();
		//Verificar el estado de la conexion de datos
		ConexionInternet conexionInternet = new ConexionInternet();
		
		// Both checks must pass; otherwise no request is made and isConnected becomes false.
		if(conexionInternet.isConnected(this.mContext) && conexionInternet.isConnectedFast(this.mContext)){
			isConnected = true;
			try {
				response = servicioDeConversacion.obtenerConversacion();
	
			} catch (UnauthorizedException e) { 
				e.printStackTrace();  
			} catch (WebServiceStatusFailException e) {			
				e.printStackTrace(); 
			} catch (Exception e){
				e.printStackTrace();
			}
			
			// A returned locale rebuilds the service from the stored session id with the same
			// idRecept and ini, and the request is repeated once.
			Locale locale = SessionManager.refresh(this.mContext, this.prefs, response);		
			if( locale != null ){
				this.servicioDeConversacion = new ServicioDeConversacion(locale, this.prefs.getString("idSesion", ""), this.idRecept, null, ini);
				try {
					response = servicioDeConversacion.obtenerConversacion();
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
    protected void onPostExecute(ResponseConversacionMensajeDTO response) {
    	// Called before the result is examined, on every outcome.
    	this.activity.showInterstitialFormNotification();
    	if(response!=null) { 
        	if(response.getError() != null) { 
        		Boast.makeText(this.mContext, response.getMsg(), Toast.LENGTH_SHORT).show(); 
        		// The error toast is shown in every mode, but the full-screen error state only for
        		// a first load; an adapter, when present, gets an empty list.
        		if( !activity.isFinishing() && !isPagination && !isRefresh)
					this.activity.closeProgressBarError();
        		if( !activity.isFinishing() && this.adapter != null)
        			this.adapter.finalizarCargando(new ArrayList<>());
        	} else { 
	        	if( !activity.isFinishing() ){
	        		// Pagination appends through the adapter, a refresh goes to
	        		// refreshMyConversationsList, and a first load builds the list and then closes
	        		// the progress bar.
	        		if(this.isPagination)
	        			this.adapter.finalizarCargando((ArrayList) response.getMensajes());
	        		else if(this.isRefresh){
	        			this.activity.refreshMyConversationsList((ArrayList) response.getMensajes());
	        		}
	        		else {
	        			this.activity.createMyConversationsList((ArrayList) response.getMensajes());
	        			this.activity.closeProgressBar();
	        		}
	        	}
        	}
        }else{ 
	        // When offline, not_connected_fast is shown; otherwise not_connected is shown.
	        if(!this.isConnected)
	        	Boast.makeText(mContext, mContext.getString(R.string.not_connected_fast), Toast.LENGTH_SHORT).show();
	        else
	        	Boast.makeText(mContext, mContext.getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			if( !activity.isFinishing() ){
				// The adapter gets an empty list here, as it does on a server error.
				if(this.adapter != null)
					this.adapter.finalizarCargando(new ArrayList<>());
				if( !this.isPagination && !this.isRefresh)
						this.activity.closeProgressBarError();
			}
			Log.v("Generico_AsyncT","ERROR EN LA PETICION ::: "); 
	  } 
    	// Mirrors onPreExecute for refreshes: the refresh item is shown again, the indeterminate
    	// bar is hidden and isProgressBarVisible is cleared, unless the activity is finishing.
    	if( !activity.isFinishing() && this.isRefresh ){
	    	this.refreshItem.setVisible(true);
	    	activity.setSupportProgressBarIndeterminateVisibility(false);
			activity.isProgressBarVisible = false;
    	}
    } 
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(this.isRefresh){
			// The activity's isProgressBarVisible flag is set here and cleared in onPostExecute,
			// so it stays true while the refresh request runs.
			this.activity.isProgressBarVisible = true;
			this.refreshItem.setVisible(false);
			activity.setSupportProgressBarIndeterminateVisibility(true);
			Log.v("","refreshing");
		}	
	}
}
