package com.pelrator.mobile.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.usuario.ServicioDeSalir;

import java.util.Locale;

/**
 * Cierra en el servidor (Usuario/salir) la sesion que el menu acaba de cerrar en el movil.
 */
public class LogoutAsyncTask extends AsyncTask<Void, Void, BaseDTO> {

	private ServicioDeSalir servicioDeSalir;

	public LogoutAsyncTask(String idSesion) {
		this.servicioDeSalir = new ServicioDeSalir(Locale.getDefault(), idSesion);
	}

	@Override
	protected BaseDTO doInBackground(Void... params) {
		// Any exception is only logged and the task returns null, so a null result means the
		// server logout did not complete.
		try {
			return servicioDeSalir.cerrarSesion();
		} catch (Exception e) {
			Log.v("Logout_AsyncT", "ERROR AL CERRAR LA SESION ::: " + e);
			return null;
		}
	}
}
