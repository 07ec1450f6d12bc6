/*
 * Runs a league search for a text query. doInBackground checks connectivity, calls the search
 * service, and searches again with a new service when SessionManager.refresh returns a locale,
 * padding the work with DirtySleep. onPostExecute shows the server message for an error response
 * or adds the leagues to the activity's adapter; on a null result it toasts either a not-connected
 * or a generic problem message.
 */
package com.pelrator.mobile.asynctask.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.situacion.ResponseSearchLigas;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.situacion.ServicioDeBusquedaDeLigas;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

public class SearchLeagueAsyncTask extends
		AsyncTask<Void, Void, ResponseSearchLigas> {

	private SharedPreferences prefs;
	private ServicioDeBusquedaDeLigas servicioDeBusquedaDeLigas;
	private Context mContext;
	private SeleccionActivity activity;
	private String busqueda;

	/**
	 * Written in doInBackground and read in onPostExecute to tell a missing connection from a
	 * failed request when the result is null.
	 */
	private Boolean isConnected = true;

	public SearchLeagueAsyncTask(SeleccionActivity act, String busqueda) {

		this.mContext = act;
		this.activity = act;
		this.busqueda = busqueda;

		Locale currentLocale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		servicioDeBusquedaDeLigas = new ServicioDeBusquedaDeLigas(currentLocale, busqueda);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected ResponseSearchLigas doInBackground(Void... params) {

		ResponseSearchLigas ligas = null;

		// startDirty and endDirty bracket the work, so the task busy-waits until
		// GlobalValues.sleepTime has passed since the start, even when offline.
		DirtySleep sl = new DirtySleep();
		sl.startDirty();

		ConexionInternet con = new ConexionInternet();
		// Both connection checks must pass; otherwise no request is made and the result stays
		// null.
		if (con.isConnected(mContext) && con.isConnectedFast(mContext)) {
			isConnected = true;
			try {

				ligas = servicioDeBusquedaDeLigas.obtenerLigas();

			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}catch (Exception ex) {
				ex.printStackTrace();
			}

			// Si la sesion se ha renovado se repite la busqueda
			Locale currentLocale = SessionManager.refresh(mContext, prefs,
					ligas);
			if (currentLocale != null) {
				servicioDeBusquedaDeLigas = new ServicioDeBusquedaDeLigas(currentLocale, busqueda);
				try {
					ligas = servicioDeBusquedaDeLigas.obtenerLigas();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			isConnected = false;
		}

		sl.endDirty();

		return ligas;

	}

	@Override
	protected void onPostExecute(ResponseSearchLigas ligas) {

		if (ligas != null) {

			// A response with a non-null error shows its msg and adds nothing to the adapter.
			if (ligas.getError() != null) {
				Boast.makeText(mContext, ligas.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				activity.addLigasToAdapter((ArrayList) ligas.getLigas());
			}
        
		} else {

			if (!isConnected) {

				Boast.makeText(
						mContext,
						mContext.getString(R.string.not_connected),
						Toast.LENGTH_SHORT).show();

			} else {

				Boast.makeText(mContext,
						mContext.getString(R.string.problem),
						Toast.LENGTH_SHORT).show();

			}

			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}

	}

}
