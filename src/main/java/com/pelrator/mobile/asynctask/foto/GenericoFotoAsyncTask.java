/*
 * Uploads a photo file for a match, with a title and the twitter and facebook values, in the
 * background while a progress dialog that the user cannot dismiss is shown. The constructor builds
 * the upload service from the default locale and the session id the caller passed. doInBackground
 * sends the photo once. If SessionManager.refresh returns a locale, it rebuilds the service with
 * that locale and the "idSesion" now in prefs, and sends again. onPostExecute closes the dialog,
 * then shows the server's message or only logs.
 */
package com.pelrator.mobile.asynctask.foto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.foto.ResponseSubirFotoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.foto.ServicioDeSubirFoto;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.io.File;
import java.util.Locale;

public class GenericoFotoAsyncTask extends AsyncTask<Void, Void, ResponseSubirFotoDTO> {

	private Context mContext;
	private ProgressDialog pd;
	private ServicioDeSubirFoto servicioDeFoto;
	private SharedPreferences prefs;
	/**
	 * mContext and activity both hold the same Activity passed to the constructor.
	 */
	private Activity activity;

	private String idPartido;
	private String titulo;
	private String twitter;
	private String facebook;
	private TiposLigaConstantesDTO tipo;
	private File foto;

	public GenericoFotoAsyncTask(Activity context, String idSesion, String idPartido, String titulo, String twitter, String facebook, TiposLigaConstantesDTO tipo, File foto) {
		this.mContext = context;
		this.activity = context;
		this.idPartido = idPartido;
		this.titulo = titulo;
		this.twitter = twitter;
		this.facebook = facebook;
		this.tipo = tipo;
		this.foto = foto;
		// This private "pelrator" store is read again in doInBackground to get the session id for
		// the retry.
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		Locale locale = Locale.getDefault();
		// The first attempt uses the caller's idSesion argument, not the value stored in prefs.
		servicioDeFoto = new ServicioDeSubirFoto(locale, idSesion, idPartido, titulo, twitter, facebook, tipo, foto);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created on the UI thread before doInBackground starts. Because setCancelable(false) is
		// set, only onPostExecute removes it.
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progressdialog_color));
		pd.setMessage(mContext.getString(R.string.sent_photo_pd_message));
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected ResponseSubirFotoDTO doInBackground(Void... params) {
		DirtySleep dirtySleep = new DirtySleep();
		// The startDirty/endDirty pair wraps both the first upload and any retry.
		dirtySleep.startDirty();
		// Stays null if the first call throws, and refresh is then handed null.
		ResponseSubirFotoDTO response = null;
		try {
			response = servicioDeFoto.enviarFoto();
		} catch (UnauthorizedException ue) {
			ue.printStackTrace();
		} catch (WebServiceStatusFailException wsfe) {
			wsfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Retry once with the stored session id when the session was refreshed
		Locale idioma = SessionManager.refresh(mContext, prefs, response);
		if(idioma != null){
			// An empty string is used as the session id when prefs holds no "idSesion".
			servicioDeFoto = new ServicioDeSubirFoto(idioma, prefs.getString("idSesion", ""), idPartido, titulo, twitter, facebook, tipo, foto);
			try {
				response = servicioDeFoto.enviarFoto();
			} catch (UnauthorizedException ue) {
				ue.printStackTrace();
			} catch (WebServiceStatusFailException wsfe) {
				wsfe.printStackTrace();
			}
		}

		dirtySleep.endDirty();
		return response;
	}

	@Override
	protected void onPostExecute(ResponseSubirFotoDTO result) {

		// pd is set in onPreExecute, and the check keeps dismissal from failing if it was never
		// created.
		if (pd != null)
			pd.dismiss();

		if (result != null) {
			// A non-null getError marks a server-side failure, and its getMsg text is shown to the
			// user. A null result, where every attempt threw, is only logged.
			if (result.getError() != null) {
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Log.v("GenericoComentario_AsyncT", "COMENTARIOS ::: " + result.getOk());
			}
		} else {
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}
}
