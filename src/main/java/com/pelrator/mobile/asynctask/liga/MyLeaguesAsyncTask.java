/*
 * Loads the user's leagues and notification settings for MyLeaguesActivity and turns them into
 * per-region lists for display. doInBackground first tries the JSON copies cached in the
 * "pelrator" preferences. Only when both are absent or unreadable does it check connectivity and
 * call ServicioGenericoLigas and ServicioObjetoDeNotificacion. Both calls are repeated when
 * SessionManager.refresh returns a locale, and the pair is cached when both came back. The fields
 * league, notification and isConnected carry the background results to onPostExecute, which groups
 * the leagues by region and either creates or refreshes the activity's list depending on
 * refreshData.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyLeaguesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaShortDTO;
import com.pelrator.mobile.model.LigaTipoDTO;
import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServicioGenericoLigas;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyLeaguesAsyncTask extends AsyncTask<Void, Void, Void> { 

	// Contexto de la aplicacion
    private Context mContext; 
    /**
     * Same object as mContext, kept with its concrete type to call the activity's list and
     * progress-bar methods.
     */
    private MyLeaguesActivity activity; 
    
    // Servicio de ligaMia 
	private ServicioGenericoLigas servicioGenericoLigas; 
	private ServicioObjetoDeNotificacion servicioObjetoDeNotificacion;
	
	private LigaDTO league;
	private NotificacionDTO notification;
	/**
	 * Selects createMyLeaguesList when false or refreshMyLeaguesList when true in onPostExecute.
	 */
	private Boolean refreshData;
	/**
	 * Set true only when both cached JSON strings were read and parsed in step 1, which skips the
	 * network entirely.
	 */
	private Boolean loadInfoFromPreferences;
	
	// Preferencias para SameSession
	private SharedPreferences prefs;
	
	// Verificador de conexion
	private Boolean isConnected;

    public MyLeaguesAsyncTask( MyLeaguesActivity mContext, Boolean refreshData) { 
        this.mContext = mContext; 
        this.activity = mContext;
        this.refreshData = refreshData; 
        this.isConnected = true;
        this.loadInfoFromPreferences = false;
        
        // Idioma y sesion
    	Locale locale = Locale.getDefault(); 
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("idSesion");
		// commit writes the removal synchronously, before the services below read the idSesion
		// key.
		editor.commit();
		
		servicioGenericoLigas = new ServicioGenericoLigas(locale, prefs.getString("idSesion", ""), null, null, null);
		servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(locale, prefs.getString("idSesion", ""));
    }
    
    @Override 
    protected Void doInBackground(Void... arg0) { 
    	// Starts null; onPostExecute treats a league that is still null as a failed load.
    	this.league = null;
    	
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		
		// 1 - Verificar si hay info de mis ligas y configuracion de notificaciones pre-cargada
		try{
			// Both keys must be present; with only one cached, both are fetched again. A Gson
			// parse error is caught below and also falls back to the network path.
			if( prefs != null )
				if( prefs.getString("mis_ligas_user_logged", null) != null && prefs.getString("configuracion_user_logged", null) != null ){
					Gson gson = new Gson();
					this.league = gson.fromJson(prefs.getString("mis_ligas_user_logged", null), LigaDTO.class);
					this.notification = gson.fromJson(prefs.getString("configuracion_user_logged", null), NotificacionDTO.class);
					this.loadInfoFromPreferences = true;
				}	
				else
					this.loadInfoFromPreferences = false;	
		} catch(Exception e){
			this.loadInfoFromPreferences = false;
		}
		
		// 2 - No hay info pre-cargada
		if(!loadInfoFromPreferences) {
			// 2.1 - Inicializar objeto para verificar conexion
			ConexionInternet conexionInternet = new ConexionInternet();
		
			// 2.2 - Caso conexion buena
			if(conexionInternet.isConnected(this.mContext) && conexionInternet.isConnectedFast(this.mContext)) {
				// Both isConnected and isConnectedFast must pass; otherwise no request is made and
				// isConnected becomes false.
				isConnected = true;
				
				// 2.2.1 - Obtencion de ligas
				try { 
					// A failure is printed and swallowed, leaving league unchanged, and a null
					// league is reported as an error in onPostExecute.
					this.league = this.servicioGenericoLigas.obtenerLigas();			
				} catch (UnauthorizedException e) { 
					e.printStackTrace();  
				} catch (WebServiceStatusFailException e) {			
					e.printStackTrace(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 2.2.3 - Obtencion de opciones de notificaciones
				try {
					// getNotificaciones is called on the service response; if that response is
					// null, the resulting exception is caught by the generic catch and
					// notification keeps its value.
					this.notification = this.servicioObjetoDeNotificacion.obtenerNotificaciones().getNotificaciones();
				} catch (UnauthorizedException e) { 
					e.printStackTrace();  
				} catch (WebServiceStatusFailException e) {			
					e.printStackTrace(); 
				} catch (Exception e) {
					e.printStackTrace();
				}		
		    
				// SAME SESION: En caso el idSession haya cambiado!	
				Locale locale = SessionManager.refresh(this.mContext, this.prefs, this.league);		
				// Only league is passed to refresh. When a locale comes back, both services are
				// rebuilt with the stored session id and both calls are repeated inside one try,
				// so a failure in the first call skips the second.
				if( locale != null ){
					this.servicioGenericoLigas = new ServicioGenericoLigas(locale, this.prefs.getString("idSesion", ""), null, null, null);
					this.servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(locale, this.prefs.getString("idSesion", ""));
					try {
						this.league = this.servicioGenericoLigas.obtenerLigas();
						this.notification = this.servicioObjetoDeNotificacion.obtenerNotificaciones().getNotificaciones();
					} catch (UnauthorizedException e) {
						e.printStackTrace();
					} catch (WebServiceStatusFailException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Guardar informacion si es no nula
					Gson gson = new Gson();
					SharedPreferences.Editor editor = prefs.edit();
					// The pair is cached only when both are non-null, matching step 1, which
					// requires both keys to exist.
					if(this.league != null && this.notification != null){
						editor.putString("mis_ligas_user_logged", gson.toJson(this.league));
						editor.putString("configuracion_user_logged", gson.toJson(this.notification));
					}
					// commit writes synchronously, and this runs on the background thread rather
					// than the UI thread.
					editor.commit();
				}
			// 2.3 - Caso no hay conexion!
			} else {
				isConnected = false;
			}
		}
		dirty.endDirty();
		return null; 
    } 
    
    @Override 
    protected void onPostExecute(Void void1) { 
        // A null league is handled in the outer else branch, where the toast text depends on
        // isConnected.
        if(this.league != null){
	        	if(this.league.getError() != null) {
	        		// Only error 16 is treated as an empty result: its server message goes to
	        		// closeProgressNoElements instead of a toast.
	        		if( this.league.getError().intValue() == 16 ){	// Ligas vacias
	        			this.activity.closeProgressNoElements(this.league.getMsg());
	        		} else {															// Error
	        			Boast.makeText(mContext, this.league.getMsg(), Toast.LENGTH_SHORT).show();  
		        		// The isFinishing guards skip UI updates on an activity that is closing.
		        		if( !activity.isFinishing())
							this.activity.closeProgressBarError();
	        		}
	        	} else {
	        		if( !activity.isFinishing()){
	        			// hashMisLigas maps a region key to its flattened league rows;
	        			// arrayRegionDTO lists each region once, in first-seen order.
	        			HashMap<String, List<MisLigasDTO>> hashMisLigas = new HashMap<String, List<MisLigasDTO>>();
	        			ArrayList<RegionDTO> arrayRegionDTO = new ArrayList<RegionDTO>(); 
	        			for( LigaTipoDTO ligaTipoDTO : league.getTipos() ) {
	        				for( RegionDTO m : ligaTipoDTO.getRegiones()) {
	        					// The region's categories and leagues are flattened into
	        					// MisLigasDTO rows. Each row copies the league fields plus the
	        					// category's name and id and the region name.
	        					List<MisLigasDTO> arrayMisLigasDTO = new ArrayList<MisLigasDTO>();
	        					RegionDTO regionDTO = new RegionDTO();
	        					for (CategoriaDTO c : m.getCategorias()) {	
	        						for(LigaShortDTO l : c.getLigas()) {
	        							MisLigasDTO misLigasDTO = new MisLigasDTO();
	        							misLigasDTO.setTipo(l.getTipo());
	        							misLigasDTO.setIdLiga(l.getIdLiga());
	        							misLigasDTO.setTemporada(l.getTemporada());
	        							misLigasDTO.setLiga(l.getLiga());
	        							misLigasDTO.setCategoria(c.getCategoria());
	        							misLigasDTO.setNumeroSeguidores(l.getNumeroSeguidores());
	        							misLigasDTO.setModo(l.getModo());
	        							misLigasDTO.setUrlLiga(l.getUrl());
	        							misLigasDTO.setIdCategoria(c.getIdCategoria());
	        							misLigasDTO.setRegion(m.getRegion());
	        							arrayMisLigasDTO.add(misLigasDTO);
	        						}
	        					}
	        					regionDTO.setBandera(m.getBandera());
	        					regionDTO.setRegion(m.getRegion());
	        					regionDTO.setIdRegion(m.getIdRegion());
	        					// Regions with a null id or name are skipped, and their rows are
	        					// dropped.
	        					if(m.getIdRegion() != null && m.getRegion() != null){
	        						// The key concatenates id and name; for example, id 3 and name
	        						// Norte give "3Norte". When the same region appears under two
	        						// league types, its rows are appended to the existing list and
	        						// the region is not added to arrayRegionDTO again.
	        						if( hashMisLigas.containsKey(m.getIdRegion()+ m.getRegion()) ) {
	        							List<MisLigasDTO> arrayOld = new ArrayList<MisLigasDTO>();
	        							arrayOld = hashMisLigas.get(m.getIdRegion() + m.getRegion());
	        							arrayOld.addAll(arrayMisLigasDTO);
	        							hashMisLigas.put(m.getIdRegion() + m.getRegion(), arrayOld);
	        						} else {
	        							hashMisLigas.put(m.getIdRegion() + m.getRegion(), arrayMisLigasDTO);
	        							arrayRegionDTO.add(regionDTO);
	        						}					
	        					}
	        				}
	        			}
	        			// Both branches receive the same map, notification settings and region
	        			// list.
	        			if( !this.refreshData )
	        				this.activity.createMyLeaguesList(hashMisLigas, this.notification, arrayRegionDTO); 
	        			else
	        				this.activity.refreshMyLeaguesList(hashMisLigas, this.notification, arrayRegionDTO);
	        		}
	        		// Reached after either list call; ends the progress display on success.
	        		this.activity.closeProgressBar();
	        	}
	        } else{ 
	        // isConnected false means no request was sent, so not_connected_fast is shown.
	        // Otherwise not_connected is shown for a call that failed or returned nothing.
	        if(!this.isConnected)
	        	Boast.makeText(mContext, mContext.getString(R.string.not_connected_fast), Toast.LENGTH_SHORT).show();
	        else
	        	Boast.makeText(mContext, mContext.getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
	        Log.v("LoGIN_AsyncT","ERROR EN LA PETICION DE  LOGIN ::: "); 
			if( !activity.isFinishing())
				this.activity.closeProgressBarError();
	  } 
    } 
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
