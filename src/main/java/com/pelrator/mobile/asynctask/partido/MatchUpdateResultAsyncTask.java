/*
 * Fetches the list of upcoming matches shown in MatchUpdateResultActivity. The constructor reads
 * the session id from the "pelrator" preferences and the device location from
 * CustomLocationManager, then builds the upcoming-matches service for the MODESTO league type.
 * doInBackground makes the request and repeats it once with a rebuilt service when
 * SessionManager.refresh returns a locale. onPostExecute passes the matches to colocarElementos or
 * refreshMatchList depending on isRefresh.
 */
package com.pelrator.mobile.asynctask.partido;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchUpdateResultActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.ResponseProximosPartidosDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDeLigas;
import com.pelrator.mobile.servicios.liga.ServiciosDePartidosProximos;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.CustomLocationManager;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Class that loads the matches to change their result
 */
public class MatchUpdateResultAsyncTask extends
		AsyncTask<Void, Void, ResponseProximosPartidosDTO> {

	/** The m context. */
	private Context mContext;

	/** The activity. */
	private MatchUpdateResultActivity activity;

	/** The is connected. */
	private Boolean isConnected = true;

	/** The servicios de partidos proximos. */
	private ServiciosDePartidosProximos serviciosDePartidosProximos;
	
	/** The servicios de ligas. */
	private ServiciosDeLigas serviciosDeLigas;

	/** The prefs. */
	private SharedPreferences prefs;

	/** The location pair. */
	private Pair<String, String> locationPair;

	/** The is refresh. */
	private Boolean isRefresh = false;

	// Constructor

	/**
	 * Instantiates a new match update result async task.
	 *
	 * @param mContext the m context
	 * @param isRefresh the is refresh
	 */
	public MatchUpdateResultAsyncTask(MatchUpdateResultActivity mContext,
			Boolean isRefresh) {
		this.mContext = mContext;
		this.activity = mContext;
		// A null isRefresh is treated as false, so the first-load path is the default.
		this.isRefresh = isRefresh != null && isRefresh;
		Locale locale = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		// The location is read once here; both the first request and any retry use the same first
		// and second values.
		locationPair = CustomLocationManager.getLocation(mContext);
		// The league type is fixed to MODESTO; the constructor takes no type from its caller.
		serviciosDePartidosProximos = new ServiciosDePartidosProximos(locale,
				prefs.getString("idSesion", ""), TiposLigaConstantesDTO.MODESTO,
				locationPair.first, locationPair.second);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected ResponseProximosPartidosDTO doInBackground(Void... params) {
		ResponseProximosPartidosDTO serverResponse = null;
		DirtySleep dirty = new DirtySleep();
		dirty.startDirty();
		ConexionInternet mConexion = new ConexionInternet();
		// Unless both connectivity checks pass, no request is made and isConnected becomes false.
		if (mConexion.isConnected(mContext)
				&& mConexion.isConnectedFast(mContext)) {
			isConnected = true;
			Locale locale;
			try {
				serverResponse = serviciosDePartidosProximos
						.obtenerPartidosProximos();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A non-null locale from SessionManager.refresh means the service is rebuilt with it
			// and the idSesion now in prefs, and the request is repeated once; its outcome
			// replaces the first.
			locale = SessionManager.refresh(mContext, prefs, serverResponse);
			if (locale != null) {
				serviciosDePartidosProximos = new ServiciosDePartidosProximos(
						locale, prefs.getString("idSesion", ""),
						TiposLigaConstantesDTO.MODESTO, locationPair.first,
						locationPair.second);
				try {
					serverResponse = serviciosDePartidosProximos
							.obtenerPartidosProximos();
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
		dirty.endDirty();
		return serverResponse;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(ResponseProximosPartidosDTO serverResponse) {

		// Verificamos la respuesta del servidor
		if (serverResponse != null) {
			// An error response shows its msg and closes the progress bar in its error mode
			// without touching the list.
			if (serverResponse.getError() != null) {
				Boast.makeText(mContext, serverResponse.getMsg(),
						Toast.LENGTH_SHORT).show();
				if (!activity.isFinishing())
					activity.closeProgressBarError();
			} else {
				if (!activity.isFinishing()) {
					// When isRefresh is true the matches go to refreshMatchList, and when it is
					// false they go to colocarElementos; either way closeProgressBar follows.
					if (isRefresh)
						activity.refreshMatchList(serverResponse.getPartidos());
					else
						activity.colocarElementos(serverResponse.getPartidos());
					activity.closeProgressBar();

				}
			}
		} else {
			// A null result comes from a skipped request or from attempts that threw or returned
			// nothing; isConnected chooses which toast is shown.
			if (!isConnected) {
				Boast.makeText(mContext,
						mContext.getString(R.string.not_internet_connection),
						Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext,
						mContext.getString(R.string.error_servicio_web),
						Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
			if (!activity.isFinishing())
				activity.closeProgressBarError();
		}
	}

}
