/*
 * Follows or unfollows a team depending on the follow flag and reports the outcome to
 * TeamActivity. doInBackground checks the connection and calls seguirEquipo or dejarEquipo. It
 * then drops three cached preference entries and retries once if SessionManager.refresh returns a
 * locale. onPostExecute unsubscribes the team's push channels on an unfollow, toasts the server
 * message unless the user has no session, and passes the result, null included, to setFollow.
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
import com.pelrator.mobile.model.equipo.ResponseSeguirEquipoDTO;
import com.pelrator.mobile.parse.ChannelsParse;
import com.pelrator.mobile.servicios.equipo.ServiciosDeSeguirEquipo;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Clase AsyncTask encargada de seguir/dejar el seguimiento de un equipo.
 * 
 *
 */
public class FollowTeamAsyncTask extends AsyncTask<Void, Void, ResponseSeguirEquipoDTO>{
	private Context mContext;  
	private TeamActivity activity;
	private ServiciosDeSeguirEquipo servicioDeEquipo;
	private SharedPreferences prefs;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	private Boolean follow;
	private String idTeam;
	/**
	 * Only the failed connectivity check sets this false; onPostExecute uses it to pick the
	 * slow-connection text over the generic error when the result is null.
	 */
	private Boolean isConnected = true;
	
	
	public FollowTeamAsyncTask(TeamActivity context, String idTeam, LigaDTO.TiposLigaConstantesDTO tipo, Boolean follow){
		
		this.mContext = context;
		this.activity = context;
		this.tipo = tipo;
		this.idTeam = idTeam;
		//declaramos el idioma
		Locale loc = Locale.getDefault();
		
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		this.follow = follow;
		servicioDeEquipo = new ServiciosDeSeguirEquipo(loc, prefs.getString("idSesion", ""), idTeam, tipo);
	}
	@Override
	protected ResponseSeguirEquipoDTO doInBackground(Void... arg0) {
		ResponseSeguirEquipoDTO response = null;
		
		ConexionInternet conex = new ConexionInternet();
		if(conex.isConnected(mContext)&&conex.isConnectedFast(mContext)){
			isConnected = true;
			try{
				/*
				 * PRIMERO LLAMAMOS AL SERVICIO DE SEGUIR/DEJAR EQUIPO
				 */
				if(follow){
					response = servicioDeEquipo.seguirEquipo();
				}else{
					response = servicioDeEquipo.dejarEquipo();
				}
				//borramos el shared preferences guardado
				SharedPreferences.Editor edit = prefs.edit();
				edit.remove("mis_ligas_user_logged");
				edit.remove("configuracion_user_logged");
				edit.remove("mis_equipos_user_logged");
				edit.commit();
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
			// One retry with the refreshed locale and stored idSesion; the cache entries are not
			// removed again on this path.
			if(loc!=null){
				servicioDeEquipo = new ServiciosDeSeguirEquipo(loc, prefs.getString("idSesion", ""), idTeam, tipo);
				try{
					/*
					 * VOLVEMOS A LLAMAR AL SERVICIO DE SEGUIR/DEJAR EQUIPO
					 */
					if(follow){
						response = servicioDeEquipo.seguirEquipo();
					}else{
						response = servicioDeEquipo.dejarEquipo();
					}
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
	protected void onPostExecute(ResponseSeguirEquipoDTO result) {
		// This runs before the result is checked, so the channels for this team and
		// tipo.getCampo() are unsubscribed and saved even when the request failed or returned
		// null.
		if(!follow){
			ChannelsParse c = new ChannelsParse();
			c.unsuscribeAllForTeam(this.idTeam,tipo.getCampo());
			c.save();
		}
		
		if(result!=null){
			if(result.getMsg()!=null){
				
				//no mostramos el toast cuando el usuario no está logeado
				
				if((prefs.getString("idSesion", "")).equals(GlobalValues.NO_SESSION)){
					//no hacemos nada
				}else{
					// Reached only when the stored session id differs from
					// GlobalValues.NO_SESSION.
					Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			// setFollow receives the response whether or not it carried a message.
			activity.setFollow(result);
		}else{
			if(!isConnected){
				Boast.makeText(mContext, mContext.getString(R.string.internet_slow_connection), Toast.LENGTH_SHORT).show();
			}else{
				Boast.makeText(mContext, mContext.getString(R.string.error_default), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
			// setFollow is also called with null on failure, so TeamActivity must accept a null
			// result.
			activity.setFollow(result);
		}
	}
}
