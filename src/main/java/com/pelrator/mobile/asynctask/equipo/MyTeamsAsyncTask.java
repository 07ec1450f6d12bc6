/*
 * Loads the logged-in user's linked teams and notification settings for MyTeamsActivity,
 * preferring cached JSON in the "pelrator" preferences over the network. doInBackground first
 * tries to parse the cached teams array and settings. It goes to the network only when they are
 * missing, empty or unreadable: it checks the connection, fetches the teams (retrying once after a
 * session refresh) and the notifications, and writes both back. Results travel through fields
 * rather than the Void result. onPostExecute reads responseEquipos to choose between the
 * no-elements path, an error toast, or building or refreshing the list.
 */
package com.pelrator.mobile.asynctask.equipo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyTeamsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseMisEquiposDTO;
import com.pelrator.mobile.servicios.equipo.ServiciosDeMisEquipos;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Clase AsyncTask que obtiene la lista de equipos enlazados del usuario logueado y descarga el objeto de notifiaciones.
 * 
 *
 */
public class MyTeamsAsyncTask extends AsyncTask<Void, Void, Void> {

	private Context mContext; 
	private ServiciosDeMisEquipos serviciosDeMisEquipos;
	private ServicioObjetoDeNotificacion servicioObjetoDeNotificacion;
	private SharedPreferences prefs;
	
	/**
	 * This flag only decides between createMyTeamsList and refreshMyTeamsList; it does not make
	 * the task skip the cache.
	 */
	private Boolean refreshData;
	private Boolean isConnected = true;
	private MyTeamsActivity activity;
	private List<EquipoDTO> myTeams = new ArrayList<EquipoDTO>();
	private NotificacionDTO notificationes;
	private ResponseMisEquiposDTO responseEquipos;
	
	/**
	 * Set true only when both cached entries parsed and the teams array was non-empty; it then
	 * stops every network call.
	 */
	private Boolean loadInfoFromPreferences = false;

	public MyTeamsAsyncTask(MyTeamsActivity context, Boolean refreshData){
		this.mContext = context;
		this.activity = context;
		this.refreshData = refreshData;
		
		//declaramos el idioma
		Locale loc = Locale.getDefault(); 
		
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		serviciosDeMisEquipos = new ServiciosDeMisEquipos(loc, prefs.getString("idSesion", ""));
		servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(loc, prefs.getString("idSesion", ""));
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		// Because of this reset, a failed fetch leaves myTeams null instead of the empty list from
		// the field initializer, and the cache write below then skips it.
		myTeams = null;
		//PONE A DORMIR AL THREAD
		DirtySleep dirtySleep = new DirtySleep();  
		dirtySleep.startDirty();
		
		//cargamos los datos guardados en las preferencias si los hay
		try{
			EquipoDTO[] mis_equipos = null;
			int length = 0;
			// Example: a cached value of "[]" parses to length 0, so the check below fails and the
			// network path runs.
			if(prefs.getString("mis_equipos_user_logged", null)!=null){
				mis_equipos = new Gson().fromJson(prefs.getString("mis_equipos_user_logged", null), EquipoDTO[].class);
				length = mis_equipos.length;
			}
			
			// Both keys must be present, so cached teams without cached settings still go to the
			// network.
			if(prefs!=null && prefs.getString("mis_equipos_user_logged", null)!=null && length>0 
					&& prefs.getString("configuracion_user_logged", null)!=null){
				
				Gson gson = new Gson();
				myTeams = new ArrayList<EquipoDTO>(Arrays.asList(mis_equipos));

				notificationes = gson.fromJson(prefs.getString("configuracion_user_logged", null), NotificacionDTO.class);
				
				loadInfoFromPreferences = true;
				// onPostExecute shows the list only when responseEquipos is non-null, so a new DTO
				// marked ok is built for the cached case.
				responseEquipos = new ResponseMisEquiposDTO();
				responseEquipos.setOk(true);
			}
		}catch (Exception e) {
			// A read or parse failure, such as malformed JSON, sends the task to the network
			// instead of ending it.
			loadInfoFromPreferences = false;
		}
		if(!loadInfoFromPreferences){
			ConexionInternet conex = new ConexionInternet(); 
			if(conex.isConnected(mContext)&&conex.isConnectedFast(mContext)){
				isConnected = true;
				try{
					responseEquipos = serviciosDeMisEquipos.obtenerEquipos();
					// If obtenerEquipos throws, responseEquipos and myTeams keep their null
					// values.
					myTeams = responseEquipos.getEquipos();
				}
				catch (UnauthorizedException e){
					e.printStackTrace();		    	  
				}
				catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				/* si la sesion se ha refrescado volvemos a llamar al servicio */
				Locale loc = SessionManager.refresh(mContext, prefs, responseEquipos);
				// On a refreshed session both services are rebuilt with the new locale and
				// idSesion, so the notification call below also uses the refreshed session.
				if(loc!=null){
					serviciosDeMisEquipos = new ServiciosDeMisEquipos(loc, prefs.getString("idSesion", ""));
					servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(loc, prefs.getString("idSesion", ""));
					try{
						responseEquipos = serviciosDeMisEquipos.obtenerEquipos();
						myTeams = responseEquipos.getEquipos();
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
				try {
					// Notifications are fetched even when the team request failed; a failure here
					// only leaves notificationes null.
					notificationes = servicioObjetoDeNotificacion.obtenerNotificaciones().getNotificaciones();
				}
				catch (UnauthorizedException e){
					e.printStackTrace();		    	  
				}
				catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				SharedPreferences.Editor edit = prefs.edit();
				if(myTeams!=null){
					// Stored as an EquipoDTO array, the same shape the cache read above parses
					// back with EquipoDTO[].class.
					edit.putString("mis_equipos_user_logged", gson.toJson(myTeams.toArray(new EquipoDTO[myTeams.size()])));
				}
				if(notificationes!=null){
					edit.putString("configuracion_user_logged", gson.toJson(notificationes));
				}
				// commit writes synchronously on this background thread, so the cache is stored
				// before onPostExecute runs.
				edit.commit();
			}else{
				isConnected = false;
			}
		}
 

		//TERMINA EL SLEEP DEL THREAD DEJANDO TERMINAR AL HILO
		dirtySleep.endDirty();
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(Void result) {
		if(responseEquipos!=null){
			if(responseEquipos.getError()!=null){
				// Error code 90 goes to closeProgressNoElements with the server message; any other
				// code is shown as message, code and ok flag joined by dashes.
				if(responseEquipos.getError().intValue()==90){
					activity.closeProgressNoElements(responseEquipos.getMsg());
				}else{
					Boast.makeText(mContext, responseEquipos.getMsg()+"-"+responseEquipos.getError()+"-"+responseEquipos.getOk(), Toast.LENGTH_SHORT).show();
					if(!activity.isFinishing()){
						activity.closeProgressBarError();
					}
				}
			}else{
				//comprobamos que la actividad no se esté cerrando
				if(!activity.isFinishing()){
					if(!refreshData){
						activity.createMyTeamsList(myTeams, notificationes);
					}else{
						activity.refreshMyTeamsList(myTeams, notificationes);
					}
					activity.closeProgressBar();
				}
			}
		}else{
			// A null responseEquipos means the network path ran without a usable reply, since the
			// cached path always sets it.
			if(!isConnected){
				Boast.makeText(mContext, mContext.getString(R.string.internet_slow_connection), Toast.LENGTH_SHORT).show();
			}else{
				Boast.makeText(mContext, mContext.getString(R.string.error_default), Toast.LENGTH_SHORT).show();
			}
			//ERROR EN LA PETICION
			Log.v("MyTeamsAsyncTask", "ERROR EN LA PETICION DE MIS EQUIPOS ::: ");
			//comprobamos que la actividad no se esté cerrando
			if(!activity.isFinishing()){
				activity.closeProgressBarError();
			}
		}
	}

}
