/*
 * Loads the full continent list on a background thread for the device's default locale and stores
 * it on the selection activity. It then starts a RegionesAsyncTask for the sport id saved in the
 * "pelrator" preferences, so the regions request always starts only after the continent call has
 * returned, even when that call failed.
 */
package com.pelrator.mobile.asynctask.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.fragments.situacion.PaisesFragment;
import com.pelrator.mobile.model.situacion.ResponseContinenteDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.situacion.ServicioDeContinentes;

import java.util.Locale;

public class ContinentesAsyncTask extends AsyncTask<Void, Void, ResponseContinenteDTO> {

	private SharedPreferences prefs;
	private PaisesFragment fragment;
	private SeleccionActivity mAct;

	public ContinentesAsyncTask(SeleccionActivity act) {
		this.mAct = act;
		prefs = mAct.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
	}

	@Override
	protected ResponseContinenteDTO doInBackground(Void... params) {
		// Stays null when the default locale is null or either service exception is caught, and
		// onPostExecute stores that null on the activity unchanged.
		ResponseContinenteDTO continentesDTO = null;
		Locale currentLocale = Locale.getDefault();
		if (currentLocale != null) {

			ServicioDeContinentes service = new ServicioDeContinentes(
					currentLocale);
			try {
				continentesDTO = service.obtenerContinentesCompleto();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}

		}

		return continentesDTO;
	}

	@Override
	protected void onPostExecute(ResponseContinenteDTO lista) {

		mAct.continentes = lista;
		// Chains the regions request; with no "DEPORTE_ID" stored, the sport id defaults to 1.
		new RegionesAsyncTask(mAct, prefs.getInt("DEPORTE_ID", 1))
				.execute();

	}
}
