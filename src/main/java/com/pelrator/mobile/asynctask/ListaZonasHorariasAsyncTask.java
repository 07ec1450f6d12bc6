/*
 * Fetches the list of time zones from the web service in the background and hands it to
 * TimeZonesActivity for display. The caller supplies the session id instead of it being read from
 * preferences. onPreExecute shows a blocking progress dialog. doInBackground makes the request and
 * repeats it once, using the stored session id, when SessionManager.refresh returns a locale.
 * onPostExecute dismisses the dialog and then either shows an error message or fills the
 * activity's list.
 */
package com.pelrator.mobile.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TimeZonesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.usuario.ResponseListaZonasHorariasDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeListaZonasHorarias;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class ListaZonasHorariasAsyncTask extends AsyncTask<Void, Void, ResponseListaZonasHorariasDTO> {
	private ProgressDialog 						pd;
	private Context 							mContext;
	private SharedPreferences					prefs;
	private TimeZonesActivity					activity;

	private ServicioDeListaZonasHorarias 	servicioDeZonasHorarias;


	public ListaZonasHorariasAsyncTask(TimeZonesActivity mContext, String idSesion){
		this.mContext = mContext;
		this.activity = mContext;

		Locale 		locale;

		locale      = Locale.getDefault();
		// Preferences are only needed on the retry path, where the refreshed session id is read
		// from them.
		this.prefs  = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		this.servicioDeZonasHorarias  = new ServicioDeListaZonasHorarias(locale, idSesion);
	}

	@Override
	protected ResponseListaZonasHorariasDTO doInBackground(Void... params) {
		DirtySleep			dirtySleep;
		ResponseListaZonasHorariasDTO response;
		dirtySleep = new DirtySleep();
		dirtySleep.startDirty();
		// Null survives every caught exception, so onPostExecute treats a call that threw as a
		// failed request.
		response = null;
		try {
			response =  this.servicioDeZonasHorarias.obtenerZonasHorarias();
		} catch (UnauthorizedException e) {
			e.printStackTrace();
		} catch (WebServiceStatusFailException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Retry once with a refreshed session if the session expired
		Locale locale = SessionManager.refresh(mContext, prefs, response);
		// On retry the request is rebuilt with the refreshed locale and the idSesion now in
		// preferences, or an empty string if none is stored.
		if (locale!=null){
			this.servicioDeZonasHorarias  = new ServicioDeListaZonasHorarias(locale, prefs.getString("idSesion", ""));
			try {
				response =  this.servicioDeZonasHorarias.obtenerZonasHorarias();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		dirtySleep.endDirty();
		return response;
	}

	@Override
	protected void onPostExecute(ResponseListaZonasHorariasDTO result) {
		if(pd != null)
			pd.dismiss();

		if (result != null){
			if (result.getError() != null){
				Boast.makeText(this.mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				Log.v("ListaZonasHorarias_AsyncT", "RESPONSE ::: "+result.getOk());
				// Skipping a finishing activity keeps the list from being built on a screen that
				// is already closing.
				if (!this.activity.isFinishing()){
					this.activity.createTimeZonesList(result);
					this.activity.closeProgressBar();
				}
			}
		}else{
			// A null result, from exceptions in both attempts, is only logged; no message is shown
			// to the user.
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.pd = new ProgressDialog(this.mContext);
		this.pd.setIndeterminateDrawable(this.mContext.getResources().getDrawable(R.drawable.refresh_control_progress_spinner));
		this.pd.setMessage(this.mContext.getString(R.string.settings_subtitutlo_zona_horaria));
		this.pd.setCancelable(false);
		this.pd.show();
	}

}
