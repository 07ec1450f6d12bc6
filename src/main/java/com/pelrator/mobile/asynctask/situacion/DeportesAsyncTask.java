/*
 * Fetches the sports data for one sport id on a background thread, using the default locale, and
 * passes its sports list to the given fragment when the call returns.
 */
package com.pelrator.mobile.asynctask.situacion;

import android.os.AsyncTask;

import com.pelrator.mobile.fragments.situacion.DeportesFragment;
import com.pelrator.mobile.model.situacion.PaisDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.situacion.ServicioDeDeportes;

import java.util.Locale;

public class DeportesAsyncTask extends AsyncTask<Void, Void, PaisDTO> {

	private DeportesFragment fragment;
	private Integer idDeporte;

	public DeportesAsyncTask(DeportesFragment fragment, Integer idDeporte) {
		this.fragment = fragment;
		this.idDeporte = idDeporte;
	}

	@Override
	protected PaisDTO doInBackground(Void... params) {
		// Remains null if the locale is missing or the service raises either caught exception.
		PaisDTO paisDTO = null;

		Locale currentLocale = Locale.getDefault();
		if (currentLocale != null) {

			ServicioDeDeportes service = new ServicioDeDeportes(currentLocale,
					idDeporte);
			try {
				paisDTO = service.obtenerDeportes();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}

		}

		return paisDTO;
	}

	@Override
	protected void onPostExecute(PaisDTO lista) {
		// A null result leaves the fragment untouched, so nothing is set after a failed call.
		if (lista != null) {
			fragment.setDeportes(lista.getDeportes());
		}
	}
}
