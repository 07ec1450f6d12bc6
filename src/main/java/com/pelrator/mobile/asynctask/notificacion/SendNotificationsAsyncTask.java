/*
 * Sends one notification setting for either a league or a team to the server in the background and
 * hands the returned notifications to the calling activity's adapter. Each constructor fixes
 * isTeam and builds only the matching service. Every later branch reads isTeam to pick that
 * service and that activity, so the other service and activity stay null. onPreExecute shows a
 * blocking progress dialog, and doInBackground clears cached user data, checks connectivity and
 * sends, retrying once when SessionManager.refresh returns a locale. onPostExecute dismisses the
 * dialog and either updates the adapter or shows a message.
 */
package com.pelrator.mobile.asynctask.notificacion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyLeaguesActivity;
import com.pelrator.mobile.activities.MyTeamsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.notificacion.ServicioDeNotificacionDeEquipo;
import com.pelrator.mobile.servicios.notificacion.ServicioDeNotificacionDeLigas;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Tarea asíncrona que envía la configuración de notificaciones de una liga o de un equipo.
 * 
 */
public class SendNotificationsAsyncTask extends AsyncTask<Void, Void, ResponseNotificacionDTO> {
	
    /**
     * Starts true and becomes false only when the connectivity check fails; when no response
     * arrived, onPostExecute uses it to choose between the slow-connection message and the server
     * error message.
     */
    private Boolean isConnected = true;
	
	private ProgressDialog pd;
	
	private Context mContext;
	
	/**
	 * Servicio que envía la configuración de notificaciones de una liga.
	 */
	private ServicioDeNotificacionDeLigas servicioDeNotificacionDeLigas;
	
	/**
	 * Servicio que envía la configuración de notificaciones de un equipo.
	 */
	private ServicioDeNotificacionDeEquipo servicioDeNotificacionDeEquipo;
	
	/**
	 * Indica si se trata de un equipo o de una liga
	 */
	private Boolean isTeam;
	/**
	 * The Boolean passed to the service, kept as a field so the retry can rebuild the service with
	 * the same value.
	 */
	private Boolean valor;
	
	/**
	 * League id, set only by the league constructor; the team path uses idItem instead.
	 */
	private int idItemLigas;
	private String idItem;
	private NotificacionDTO.TiposAtributosNotificacionDTO atributos;
	private NotificacionDTO.TiposNotificacionDTO tipo;
	private LigaDTO.TiposLigaConstantesDTO t;
	private MyTeamsActivity myTeamsActivity;
	private MyLeaguesActivity myLeaguesActivity;
	/**
	 * Private preferences that supply idSesion and hold the cached user data cleared in
	 * doInBackground.
	 */
	private SharedPreferences prefs;

	/**
	 * Constructor para las notificaciones de una liga desde MyLeaguesActivity.
	 * 
	 * @param context
	 */
	public SendNotificationsAsyncTask(MyLeaguesActivity context, int idItemLigas, Boolean valor, LigaDTO.TiposLigaConstantesDTO t) {
		this.mContext = context;
		this.myLeaguesActivity = context;
		this.valor = valor;
		this.idItemLigas = idItemLigas;
		this.t = t;
		this.isTeam = false;
		Locale locale = Locale.getDefault(); 
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// The session id is read at construction time; if the key is absent, the service receives
		// an empty string.
		servicioDeNotificacionDeLigas = new ServicioDeNotificacionDeLigas(locale, prefs.getString("idSesion", ""), idItemLigas, valor, t);
	}
	
	/**
	 * Team variant: besides the team id, it carries the attribute and notification type, and
	 * leaves idItemLigas and myLeaguesActivity unset.
	 */
	public SendNotificationsAsyncTask(MyTeamsActivity context, String idItem, Boolean valor, NotificacionDTO.TiposAtributosNotificacionDTO atributo, NotificacionDTO.TiposNotificacionDTO tipo, LigaDTO.TiposLigaConstantesDTO t) {
		this.mContext = context;
		this.myTeamsActivity = context;
		this.valor = valor;
		this.idItem = idItem;
		this.atributos = atributo;
		this.tipo = tipo;
		this.t = t;
		this.isTeam = true;
		Locale locale = Locale.getDefault(); 
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeNotificacionDeEquipo = new ServicioDeNotificacionDeEquipo(locale, prefs.getString("idSesion", ""), idItem, valor, atributo, tipo, t);
	}

	/**
	 * [tarea asincronica] Envía la configuración de notificaciones de la liga o del equipo.
	 */
	@Override
	protected ResponseNotificacionDTO doInBackground(Void... params) {
	    DirtySleep dirtySleep = new DirtySleep();
	    dirtySleep.startDirty();
		ResponseNotificacionDTO response = null;
		
		// Invalida los datos guardados de ligas, configuración y equipos del usuario
		SharedPreferences.Editor edit = prefs.edit(); 
	    // These entries are removed before the connectivity check, so they are cleared even when
	    // nothing is sent; commit writes synchronously, which runs off the UI thread here.
	    edit.remove("mis_ligas_user_logged");
	    edit.remove("configuracion_user_logged");
	    edit.remove("mis_equipos_user_logged");
	    edit.commit();
		
		
		ConexionInternet conexionInternet = new ConexionInternet();
		// Both checks must pass; otherwise no request is made and isConnected is set to false.
		if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
			this.isConnected = true;
			if(this.isTeam) {
				try {
					response = servicioDeNotificacionDeEquipo.enviarNotificacion();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}			
			} else {
				try {
					response = servicioDeNotificacionDeLigas.enviarNotificacion();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			// Si SessionManager devuelve un locale, se recrea el servicio con la sesión actual y se reintenta
			Locale locale = SessionManager.refresh(mContext, prefs, response);
			if (locale != null) {
				if(this.isTeam) {				
					// idSesion is read again so that the rebuilt service uses the value the
					// preferences hold after refresh, not the one captured in the constructor.
					this.servicioDeNotificacionDeEquipo = new ServicioDeNotificacionDeEquipo(locale, prefs.getString("idSesion", ""), idItem, valor, atributos, tipo, t);
				} else {
					this.servicioDeNotificacionDeLigas = new ServicioDeNotificacionDeLigas(locale, prefs.getString("idSesion", ""), idItemLigas, valor, t);					
				}
				// The retry replaces the first response only if it returns normally; when it
				// throws one of the caught exceptions, the first response is kept.
				try {
					if(this.isTeam) {						
						response = servicioDeNotificacionDeEquipo.enviarNotificacion();
					} else {
						response = servicioDeNotificacionDeLigas.enviarNotificacion();
					}
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				}
			}
		} else {
			this.isConnected = false;
		}

		dirtySleep.endDirty();
		
		return response;
	}
	/**
	 * [post ejecución] Actualiza las notificaciones en el adaptador de la actividad o muestra el error.
	 */
	@Override
	protected void onPostExecute(ResponseNotificacionDTO response) {
		if (pd != null) {
		    pd.dismiss();

		}
		// A null response means the request was never made, it threw, or the service returned
		// null; isConnected separates the first case from the others.
		if (response != null) {

			// A non-null error takes precedence over getOk, and the server's own message is shown.
			if (response.getError() != null) {
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				// When getOk is false and there is no error, nothing is updated and no message is
				// shown.
				if(response.getOk()) {
					if(this.isTeam) {
						myTeamsActivity.getAdapter().setNotifications(response.getNotificaciones(), false);
					} else {
						myLeaguesActivity.getAdapter().setNotifications(response.getNotificaciones(), false);
					}					
				}
			}
		} else {
			if(!this.isConnected) {
	            Boast.makeText(mContext, mContext.getString(R.string.mensajeErrorConexionLenta), Toast.LENGTH_SHORT).show();
			} else {
                Boast.makeText(mContext, mContext.getString(R.string.nointernetoserversacado), Toast.LENGTH_SHORT).show();
			}
            Log.v("MyTeamsAsyncTask", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created on the UI thread before doInBackground starts, and it is not
		// cancelable, so the user cannot dismiss it while the request runs.
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(	(R.drawable.loading_drawable)));
		pd.setMessage(mContext.getString(R.string.loading));
		pd.setCancelable(false);
		pd.show();
	}
	
}
