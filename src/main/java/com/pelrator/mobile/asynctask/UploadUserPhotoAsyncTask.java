/*
 * Uploads a profile photo in the background while a progress dialog that can't be dismissed covers
 * the screen, then reports the outcome to whichever of two activities started it. Each constructor
 * records its activity, and init builds the upload service from the default locale and the session
 * id stored in the "pelrator" preferences. doInBackground checks connectivity, sends the photo,
 * and may send it once more when SessionManager.refresh returns a locale. onPostExecute uses the
 * result and the isConnected flag to choose between the server's message, an error toast or the
 * success path.
 */
package com.pelrator.mobile.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.EditProfileActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.usuario.ResponsePerfilUsuarioDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeCambiarFotoPerfil;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.io.File;
import java.util.Locale;

public class UploadUserPhotoAsyncTask extends AsyncTask<Void, Void, ResponsePerfilUsuarioDTO> {
	private Context mContext;
	private ServicioDeCambiarFotoPerfil servicioDeCambiarFotoPerfil;
	private ProgressDialog pd;
	/**
	 * Starts true and is set false only when the connectivity check fails, so a null result with
	 * this still true means the request failed rather than the network.
	 */
	private Boolean isConnected = true;
	private File foto;
	private EditProfileActivity activity;
	private ProfileActivity profileActivity;
	private SharedPreferences prefs;

	public UploadUserPhotoAsyncTask(EditProfileActivity mContext, File foto) {
		this.mContext = mContext;
		this.activity = mContext;
		// init must run after mContext is set because it reads preferences through that context.
		// Exactly one of activity and profileActivity is non-null, and onPostExecute branches on
		// that.
		init(foto);
	}

	public UploadUserPhotoAsyncTask(ProfileActivity mContext, File foto) {
		this.mContext = mContext;
		this.profileActivity = mContext;
		init(foto);
	}

	private void init(File foto) {
		this.foto = foto;
		Locale locale = Locale.getDefault();
		// Mode 0 is Context.MODE_PRIVATE, so this is the same preferences file the other tasks
		// read.
		prefs = mContext.getSharedPreferences("pelrator", 0);
		servicioDeCambiarFotoPerfil = new ServicioDeCambiarFotoPerfil(locale,
				prefs.getString("idSesion", ""), foto);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
				R.drawable.progress));
		pd.setMessage(mContext.getString(R.string.please_wait));
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected ResponsePerfilUsuarioDTO doInBackground(Void... params) {

		ResponsePerfilUsuarioDTO res = null;

		DirtySleep ds = new DirtySleep();
		ds.startDirty();

		ConexionInternet internet = new ConexionInternet();
		if (internet.isConnected(mContext) && internet.isConnectedFast(mContext)) {
			isConnected = true;

			try {
				res = servicioDeCambiarFotoPerfil.enviarFoto();
			} catch (UnauthorizedException ex) {
				ex.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Locale locale = null;
			// refresh runs even when the first send threw and res is null. A non-null locale
			// rebuilds the service with the session id read again from prefs, and the second
			// result replaces the first.
			if ((locale = SessionManager.refresh(mContext, prefs, res)) != null) {
				servicioDeCambiarFotoPerfil = new ServicioDeCambiarFotoPerfil(
						locale, prefs.getString("idSesion", ""), foto);
				try {
					res = servicioDeCambiarFotoPerfil.enviarFoto();
				} catch (UnauthorizedException ex) {
					ex.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				}
			}
		} else {
			isConnected = false;
		}

		ds.endDirty();
		return res;
	}

	@Override
	protected void onPostExecute(ResponsePerfilUsuarioDTO result) {

		if (pd != null)
			pd.dismiss();

		// A null result means no connection or a failed request; a non-null result with an error
		// carries the server's own message.
		if (result != null) {
			if (result.getError() != null) {
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			} else {
				Log.v("GenericoComentario_AsyncT",
						"COMENTARIOS ::: " + result.getOk());

				// From the edit screen, success returns RESULT_OK with hasChanged set to true and
				// closes it; from the profile screen, the profile is refreshed in place instead.
				if (activity != null) {
					Intent i = new Intent();
					i.putExtra("hasChanged", true);
					activity.setResult(Activity.RESULT_OK, i);
					activity.finish();
					activity.overridePendingTransition(
							GlobalValues.no_slide_activity_transition_in,
							GlobalValues.no_slide_activity_transition_out);
				} else {
					profileActivity.refresh();
				}
			}
		} else {
			if (!isConnected) {
				Boast.makeText(mContext,
						mContext.getString(R.string.error_no_internet),
						Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_api),
						Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}

	}
}
