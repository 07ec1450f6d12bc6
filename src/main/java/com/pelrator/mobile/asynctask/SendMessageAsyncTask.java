package com.pelrator.mobile.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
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

/**
 * Envia un mensaje nuevo a otro usuario desde su perfil y avisa con un toast. El ultimo argumento
 * (0 desde el perfil) no se usa: es un mensaje normal, sin tipo.
 */
public class SendMessageAsyncTask extends AsyncTask<Void, Void, ResponseMensajeDTO> {
	private Context mContext;
	private Boolean isConnected = true;
	private ProgressDialog pd;
	private String message;
	private int idRecept;
	private SharedPreferences prefs;
	private ServicioDeEnviarMensaje servicioDeEnviarMensaje;

	public SendMessageAsyncTask(int idRecept, ProfileActivity mContext, String message, int tipo) {
		this.mContext = mContext;
		this.idRecept = idRecept;
		this.message = message;
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeEnviarMensaje = new ServicioDeEnviarMensaje(locale, prefs.getString("idSesion", ""), Integer.valueOf(idRecept), message);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.anim.progress_animation));
		pd.setMessage(mContext.getString(R.string.loading2));
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected ResponseMensajeDTO doInBackground(Void... arg0) {
		ResponseMensajeDTO response = null;
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		ConexionInternet internet = new ConexionInternet();
		if (internet.isConnected(mContext) && internet.isConnectedFast(mContext)) {
			isConnected = true;
			try {
				response = servicioDeEnviarMensaje.enviarMensaje();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sesion caducada: se renueva y se envia otra vez
			Locale newLocale = SessionManager.refresh(mContext, prefs, response);
			if (newLocale != null) {
				servicioDeEnviarMensaje = new ServicioDeEnviarMensaje(newLocale, prefs.getString("idSesion", ""), Integer.valueOf(idRecept), message);
				try {
					response = servicioDeEnviarMensaje.enviarMensaje();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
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
	protected void onPostExecute(ResponseMensajeDTO responseMensajeDTO) {
		if (pd != null) {
			pd.dismiss();
		}
		if (responseMensajeDTO != null) {
			if (responseMensajeDTO.getError() != null) {
				Boast.makeText(mContext, responseMensajeDTO.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.mensaje_enviado), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (!isConnected) {
				Boast.makeText(mContext, mContext.getString(R.string.error_seguetuliga), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}
}
