/*
 * Loads the league data an AllLeaguesActivity needs and hands it to that activity on the main
 * thread. In the background it first tries to restore the user's leagues and notification settings
 * from JSON cached in preferences. When online, it fetches whatever was not restored and, if
 * allLeagues is set, the full league list. A session refresh check can rebuild every service with
 * a new locale and repeat the calls, after which results are cached again. onPostExecute then
 * fills or refreshes the activity, depending on refresh, or shows a toast and closes the progress
 * bar in error mode.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.AllLeaguesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServicioGenericoLigas;
import com.pelrator.mobile.servicios.notificacion.ServicioObjetoDeNotificacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class AllLeaguesAsyncTask extends AsyncTask<Void, Void, Void>{
	private Context mContext;
	private AllLeaguesActivity activity;
	/**
	 * Created only when allLeagues is true. Every use is guarded by the same flag, so it stays
	 * null otherwise.
	 */
	private ServicioGenericoLigas servicioGenericoDeLigas;
	private ServicioObjetoDeNotificacion servicioObjetoDeNotificacion;
	/**
	 * Built with a null type, unlike servicioGenericoDeLigas, and supplies ligasUsuario.
	 */
	private ServicioGenericoLigas servicioDeLigasDeUsuario;

	private LigaDTO ligas;
	private LigaDTO ligasUsuario;
	private NotificacionDTO notification;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	private Boolean isConnected=true;
	private SharedPreferences prefs;
	
	//ELEMENTOS DE LA VISTA
	private int posReg=0;
	/**
	 * posReg, posCat and posLeague are only forwarded to activity.refreshLeagues in allLeagues
	 * mode with refresh true. Every other path ignores them.
	 */
	private int posCat=0;
	private int posLeague=0;
	//REFRESCAR O CARGAR .
	private Boolean refresh;
	//Si las ligas del usuario y la configuración ya están guardadas en preferencias, no se piden al servicio.
	private Boolean loadInfoFromPreferences = false;
	/**
	 * True loads the full list together with the user leagues. False loads only the user leagues,
	 * for setUserLeagueIds or refreshLeagues(ligasUsuario).
	 */
	private Boolean allLeagues;

	
	public AllLeaguesAsyncTask(AllLeaguesActivity context, LigaDTO.TiposLigaConstantesDTO tipo,Boolean allLeagues,Boolean refresh,int posReg, int posCat, int posLeague) {
		mContext=context;
		activity=context;
		this.allLeagues = allLeagues;
		this.posReg=posReg;
		this.posCat=posCat;
		this.posLeague=posLeague;
		this.tipo = tipo;
		Locale locale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator", 0);
		
		this.refresh=refresh;

		if(allLeagues)
			servicioGenericoDeLigas = new ServicioGenericoLigas(locale, prefs.getString("idSesion",""),null, null, tipo);
		//Para el header creamos un servicio a null
		servicioDeLigasDeUsuario = new ServicioGenericoLigas(locale, prefs.getString("idSesion",""),null, null, null);
		servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(locale, prefs.getString("idSesion",""));

	}

	@Override
	protected Void doInBackground(Void... params) {
		DirtySleep d = new DirtySleep();
		d.startDirty();

		//Get configuration and userLeagues from preferences
		try {
			if (prefs != null){
				// Both cache keys must be present. With only one of them, nothing is restored here
				// and both values are fetched from the services.
				if (prefs.getString("mis_ligas_user_logged", null) != null && prefs.getString("configuracion_user_logged", null) != null){
					Gson gson = new Gson();
					ligasUsuario = gson.fromJson (prefs.getString("mis_ligas_user_logged", null), LigaDTO.class);
					notification = gson.fromJson (prefs.getString("configuracion_user_logged", null), NotificacionDTO.class);
					loadInfoFromPreferences = true;
				} 
			}				
		} catch (Exception e) {
			// A parse failure clears the flag, so both values are fetched again. A ligasUsuario
			// parsed before the failure is kept unless a fetch replaces it.
			loadInfoFromPreferences = false;
		}
	
		
		ConexionInternet ci = new ConexionInternet();
		// Offline, values restored above remain set. In user-leagues mode onPostExecute can still
		// show them, while in allLeagues mode ligas stays null and the network error toast
		// appears.
		if(ci.isConnected(mContext) && ci.isConnectedFast(mContext)){
			isConnected=true;
			// The two cached values are fetched in separate try blocks, so a failure in one does
			// not skip the other.
			try {
				if(!loadInfoFromPreferences)
					ligasUsuario = servicioDeLigasDeUsuario.obtenerLigas();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException wssfe) {
				wssfe.printStackTrace();
			}catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				if(!loadInfoFromPreferences)
					notification = servicioObjetoDeNotificacion.obtenerNotificaciones().getNotificaciones();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException wssfe) {
				wssfe.printStackTrace();
			}catch (Exception e1) {
				e1.printStackTrace();
			}

			if(allLeagues){
				try {
					ligas = servicioGenericoDeLigas.obtenerLigas();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException wssfe) {
					wssfe.printStackTrace();
				}catch (Exception e1) {
					e1.printStackTrace();
				}
			}
	
			
			// The user-leagues response is checked first. Only when that yields no locale and
			// ligas carries error code 0 is ligas passed to refresh. An error of null or any other
			// code skips this second check.
			Locale locale = SessionManager.refresh(mContext, prefs, ligasUsuario);
	   		if(allLeagues && locale == null && ligas != null && ligas.getError() != null && ligas.getError() == 0)
	   			locale = SessionManager.refresh(mContext, prefs, ligas);

			//ESTO ES PARA VOLVER A HACER UN METODO CUA TODO ESA REFRESCADO LA SESION
			if(locale!=null){
				
				//New Ligas services with the new locale
				if(allLeagues)
					servicioGenericoDeLigas = new ServicioGenericoLigas(locale, prefs.getString("idSesion",""),null,null, tipo);
				servicioDeLigasDeUsuario = new ServicioGenericoLigas(locale, prefs.getString("idSesion",""),null,null, null);
				servicioObjetoDeNotificacion = new ServicioObjetoDeNotificacion(locale, prefs.getString("idSesion",""));
				
				// All retried calls share one try block, so an exception from an earlier call
				// skips the later ones. ligas is requested again even if the first fetch
				// succeeded, while restored values are not refetched.
				try {
					if(allLeagues)
						ligas = servicioGenericoDeLigas.obtenerLigas();
					if(!loadInfoFromPreferences){
						ligasUsuario = servicioDeLigasDeUsuario.obtenerLigas();
						notification = servicioObjetoDeNotificacion.obtenerNotificaciones().getNotificaciones();
					}
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException wssfe) {
		 			wssfe.printStackTrace();
		 		}catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Only non-null results, and user leagues without an error code, are written, so a
			// failed fetch keeps the previous cached value.
			saveInPreferencesLeaguesAndConfig();

		}else{
			isConnected = false;
		}
		d.endDirty();
		return null;
	}

	/**
	 * Runs only after an online attempt. Values are serialized with Gson, and commit blocks until
	 * written, which here happens on the background thread.
	 */
	private void saveInPreferencesLeaguesAndConfig(){
		Gson gson = new Gson();
		SharedPreferences.Editor e = prefs.edit();
		if (ligasUsuario != null && ligasUsuario.getError() == null)
			e.putString("mis_ligas_user_logged", gson.toJson(ligasUsuario));
		if (notification != null)
			e.putString("configuracion_user_logged", gson.toJson(notification));
		e.commit();
	}
	
	protected void onPostExecute(Void result) {
		if(allLeagues){
			// Both lists must be non-null before anything is shown. If either is missing, the
			// connectivity or generic toast below is shown instead.
			if (ligas != null && ligasUsuario != null){
				if (ligas.getError() != null) {
					Boast.makeText(mContext, ligas.getMsg(), Toast.LENGTH_SHORT).show();
					// Each activity call is guarded by isFinishing, so a closing screen still gets
					// the toast but no UI update.
					if(!activity.isFinishing())
						activity.closeProgressBarError();
				} else if(ligasUsuario.getError() != null){
					// A user-leagues error is shown, ending in error mode, only when a session
					// exists and the code is not 16. With GlobalValues.NO_SESSION stored or code
					// 16, the activity still receives both lists.
					if ((!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION) && !ligasUsuario.getError().equals(16))){
						Boast.makeText(mContext, ligasUsuario.getMsg(), Toast.LENGTH_SHORT).show();
						if(!activity.isFinishing())
							activity.closeProgressBarError();
					} else {
						if(!activity.isFinishing()){
							if(refresh)
								activity.refreshLeagues(ligas,ligasUsuario,posReg,posCat,posLeague);
							else
								activity.putLeagues(ligas,ligasUsuario);


							activity.closeProgressBar();
						}
					}
				}else{
					if(!activity.isFinishing()){
						if(refresh)
							activity.refreshLeagues(ligas,ligasUsuario,posReg,posCat,posLeague);
						else
							activity.putLeagues(ligas,ligasUsuario);


						activity.closeProgressBar();
					}
				}
			} else {

				if(!isConnected)
					Boast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				else
					Boast.makeText(mContext, mContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
				if(!activity.isFinishing())
					activity.closeProgressBarError();

				Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
			}
		}else{

			if(ligasUsuario != null){
				if(ligasUsuario.getError() != null){
					// Unlike the allLeagues branch, there is no code 16 exception here: any error
					// while a session is stored shows the message.
					if ((!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))){
						Boast.makeText(mContext, ligasUsuario.getMsg(), Toast.LENGTH_SHORT).show();
						if(!activity.isFinishing())
							activity.closeProgressBarError();
					} else {
						if(!activity.isFinishing()){
							// refresh false stores the user's league ids; refresh true redraws
							// from ligasUsuario alone. Both then close the progress bar normally.
							if(!refresh){
								activity.setUserLeagueIds(ligasUsuario);
							}else
								activity.refreshLeagues(ligasUsuario);
							activity.closeProgressBar();
						}
					}
				}else{
					if(!activity.isFinishing()){
						if(!refresh){
							activity.setUserLeagueIds(ligasUsuario);
						}else{
							activity.refreshLeagues(ligasUsuario);
						}
						activity.closeProgressBar();
					}
				}
			}else{
				if(!isConnected)
					Boast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				else
					Boast.makeText(mContext, mContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

				Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
				if(!activity.isFinishing())
					activity.closeProgressBarError();
			}
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
