/*
 * Sends one chat message to a recipient through the messaging web service on a background thread,
 * started from either the conversations screen or a profile screen. The constructor builds the
 * service call from the default locale and the session id stored in preferences. onPreExecute
 * shows a blocking dialog. doInBackground checks connectivity, sends the message, passes the
 * response to SessionManager.refresh and, when that returns a locale, rebuilds the call and sends
 * it once more. onPostExecute closes the dialog and then shows an error toast, or refreshes the
 * conversations list if the task came from that screen.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.mensaje.ResponseMensajeDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServicioDeEnviarMensaje;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class SendConversationMessageAsyncTask extends AsyncTask<Void, Void, ResponseMensajeDTO> {
	private Context mContext;
	/**
	 * Written in doInBackground and read in onPostExecute, where it chooses between the
	 * no-connection message and the request-failed message when no response arrived.
	 */
	private Boolean isConnected = true;
	private ProgressDialog pd;
	private String message;
	private int idRecept;
	private SharedPreferences prefs;
	private MyConversationsActivity myConversationsActivity;
	private ProfileActivity profileActivity;
	private ServicioDeEnviarMensaje servicioDeEnviarMensaje;
	/**
	 * Set to true only by the profile constructor; onPostExecute then skips the list refresh,
	 * because myConversationsActivity is never assigned on that path.
	 */
	private Boolean isProfile = false;

	/**
	 * The session id is read from the "pelrator" preferences here, so the first attempt uses the
	 * id stored when the task was created, or an empty string if none was stored.
	 */
	public SendConversationMessageAsyncTask(MyConversationsActivity mContext, int idRecept, String message) {
		this.mContext = mContext;
		this.myConversationsActivity = mContext;
		this.idRecept = idRecept;
		this.message = message;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeEnviarMensaje = new ServicioDeEnviarMensaje(locale, prefs.getString("idSesion", ""), Integer.valueOf(idRecept), message);
	}
	
	/**
	 * Same setup as the conversations constructor, but the task is marked as started from a
	 * profile, so a successful send updates no list.
	 */
	public SendConversationMessageAsyncTask(ProfileActivity mContext, int idRecept, String message) {
		this.isProfile = true;
		this.mContext = mContext;
		this.profileActivity = mContext;
		this.idRecept = idRecept;
		this.message = message;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeEnviarMensaje = new ServicioDeEnviarMensaje(locale, prefs.getString("idSesion", ""), Integer.valueOf(idRecept), message);
	}

	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// starting progress dialog
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.anim.progress_animation));
		pd.setMessage(mContext.getString(R.string.loading2));
		// The dialog cannot be dismissed by the user; it closes only in onPostExecute, after the
		// send has finished.
		pd.setCancelable(false);
		pd.show();
	}
	
	/**
	 * getting API JSON
	 * */
	@Override
	protected ResponseMensajeDTO doInBackground(Void... arg0) {
		ResponseMensajeDTO response = null;
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		ConexionInternet internet = new ConexionInternet();
		if (internet.isConnected(mContext) && internet.isConnectedFast(mContext)) {
			isConnected = true;
			response = null;
			try {
				// Any exception is only printed, which leaves response null; onPostExecute then
				// shows the generic request error unless the retry below succeeds.
				response = servicioDeEnviarMensaje.enviarMensaje();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
			// -------------------------- VERIFICA QUE LA SESION AUN ESTE ACTIVA --------------------------- /
			Locale newLocale = SessionManager.refresh(mContext, prefs, response);
			// ------------------------------------ VUELVE A EJECUTAR SERVICIO --------------------------------//
			if (newLocale != null) {
				// A non-null locale from the refresh means the call is repeated; the session id is
				// read again from preferences instead of reusing the one captured in the
				// constructor.
				servicioDeEnviarMensaje = new ServicioDeEnviarMensaje(newLocale, prefs.getString("idSesion", ""), Integer.valueOf(idRecept), message);
				try {
					// The retry's result replaces the first response, but if the retry throws,
					// response keeps whatever the first attempt returned.
					response = servicioDeEnviarMensaje.enviarMensaje();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		} else {
			// The connection is missing or too slow, so no request is sent and null is returned;
			// the flag tells onPostExecute to show the connection message.
			isConnected = false;
		}
		dirty.endDirty();
		return response;
	}
	
	/**
	 * After completing background task Dismiss the progress dialog and show the data in UI
	 * **/
	protected void onPostExecute(ResponseMensajeDTO responseMensajeDTO) {
		// dismiss the dialog
		if (pd != null) {
			pd.dismiss();
		}
		if (responseMensajeDTO != null) {
			// A response that carries an error shows the server's msg text; only a response
			// without an error counts as a successful send.
			if (responseMensajeDTO.getError() != null) {
				Boast.makeText(mContext, responseMensajeDTO.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				if(!isProfile)
					myConversationsActivity.refreshMyConversationsList(responseMensajeDTO.getMensaje());
			}
		} else {
			// A null response has two causes: no connection (error_seguetuliga) or a request that
			// failed or threw (error_pedir).
			if (!isConnected) {
				Boast.makeText(mContext, mContext.getString(R.string.error_seguetuliga), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}
}
