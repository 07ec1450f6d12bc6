/*
 * Fetches a league's data for its current matchday and hands it to LeaguesActivity, either as a
 * pull-to-refresh update or by setting the adapter. doInBackground checks connectivity and calls
 * ServiciosDeLigas with the default locale. When SessionManager.refresh returns a locale, it
 * retries once with the session id from prefs. The response and the connection flag are stored in
 * fields. onPostExecute combines them with the refreshPull and refreshNormal flags given to the
 * constructor to choose which activity methods to call.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDeLigas;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;

/**
 * Obtenemos los datos de una liga correspondientes a la jornada actual.
 * 
 */
public class DetalleLigaAsyncTask extends AsyncTask<Void, Void, Void> {

	private ServiciosDeLigas serviciosDeLigas;

	private LigaDTO.TiposLigaConstantesDTO tipo;

	private Context mContext;

	private Integer idLiga;

	/**
	 * Null after a failed connectivity check or when each request attempt throws; onPostExecute
	 * then shows a toast and closes the progress bar with an error.
	 */
	private InfoLigaDTO liga = null;

	private SharedPreferences prefs;
	
	/**
	 * May be null; it is told the refresh is complete only when refreshPull is true and it is
	 * non-null.
	 */
	private PullToRefreshLayout mPullToRefreshLayout;

	/**
	 * Both flags are unboxed in onPostExecute, so they must be non-null whenever a response
	 * arrives. refreshPull takes priority: when it is true, refreshNormal is never read.
	 */
	private Boolean refreshPull;
	
	private Boolean refreshNormal;

	/**
	 * Stays true unless the connectivity check fails; when liga is null it separates comprueba3
	 * (no connection) from error2 (request failed).
	 */
	private Boolean isConnected = true;
	
	private LeaguesActivity activity;

	public DetalleLigaAsyncTask(LeaguesActivity activity, String idSesion,
			Integer idLiga, TiposLigaConstantesDTO tipo, Boolean refreshPull, PullToRefreshLayout mPullToRefreshLayout, Boolean refreshNormal) {
		this.mContext = activity;
		this.activity = activity;
		this.idLiga = idLiga;
		this.tipo = tipo;
		this.refreshPull = refreshPull;
		this.mPullToRefreshLayout = mPullToRefreshLayout;
		this.refreshNormal = refreshNormal;

		Locale locale = Locale.getDefault();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
		this.serviciosDeLigas = new ServiciosDeLigas(locale, idSesion,
				this.idLiga, this.tipo);

	}

	@Override
	protected Void doInBackground(Void... params) {
		DirtySleep d = new DirtySleep();
		d.startDirty();
		ConexionInternet con=new ConexionInternet();
		if(con.isConnected(mContext)&&con.isConnectedFast(mContext))
		{
			isConnected = true;
			try {
				liga = this.serviciosDeLigas.obtenerInfoLigaJornadaActual();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Locale locale;
			// A non-null locale rebuilds the service with it and the session id now in prefs, and
			// the request is sent once more; if that second call throws, the first response is
			// kept.
			if ((locale = SessionManager.refresh(mContext, prefs, liga)) != null) {
				this.serviciosDeLigas = new ServiciosDeLigas(locale, prefs.getString("idSesion", ""),
						this.idLiga, this.tipo);
				try {
					liga = this.serviciosDeLigas
							.obtenerInfoLigaJornadaActual();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}else
			
			isConnected = false;

		d.endDirty();
		return null;
	}

	@Override
	protected void onPostExecute(Void resultado) {
	
		if(liga != null)
		{
			if(liga.getError() != null)
			{
				// An error response is rendered like a success when the stored session equals
				// GlobalValues.NO_SESSION; with any other session the server message is shown and
				// the error bar closed instead.
				if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))
				{
					Boast.makeText(mContext, liga.getMsg(), Toast.LENGTH_SHORT ).show();
					if(!activity.isFinishing())
					{
						activity.closeProgressBarError();
					}
				}
				else 
				{
					if(!activity.isFinishing())
					{
						// A pull refresh updates the existing elements and ends the pull
						// indicator. Otherwise setAdapter receives the mode from getDatos() and
						// the current matchday id, with refreshNormal passed through as its last
						// argument.
						if(refreshPull)
						{
							activity.refreshColocaElementos(liga);
							activity.closeProgressBar();
							if(mPullToRefreshLayout != null)
							{
								mPullToRefreshLayout.setRefreshComplete();
							}
						}
						else 
						{
							if(refreshNormal)
							{
								activity.setAdapter(liga, liga.getDatos().getModo(), liga.getIdJornadaActual(), true);
							}
							else 
							{
								activity.setAdapter(liga, liga.getDatos().getModo(), liga.getIdJornadaActual(), false);
							}
							activity.closeProgressBar();
						}
					}
				}
			}
			else 
			{
				// Same dispatch as the NO_SESSION branch above, applied to responses without an
				// error.
				if(!activity.isFinishing())
				{
					if(refreshPull)
					{
						activity.refreshColocaElementos(liga);
						activity.closeProgressBar();
						if(mPullToRefreshLayout != null)
						{
							mPullToRefreshLayout.setRefreshComplete();
						}
					}
					else 
					{
						if(refreshNormal)
						{
							activity.setAdapter(liga, liga.getDatos().getModo(), liga.getIdJornadaActual(), true);
						}
						else 
						{
							activity.setAdapter(liga, liga.getDatos().getModo(), liga.getIdJornadaActual(), false);
						}
						activity.closeProgressBar();
					}
				}
			}
		}
		else
		{
			// Reached when there is no connection or when every attempt threw; both cases close
			// the progress bar with an error.
			if(!isConnected)
				Boast.makeText(mContext, mContext.getString(R.string.comprueba3), Toast.LENGTH_SHORT ).show();
			else
				Boast.makeText(mContext, mContext.getString(R.string.error2), Toast.LENGTH_SHORT ).show();
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
			if(!activity.isFinishing())
			{
				activity.closeProgressBarError();
			}
		
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


}
