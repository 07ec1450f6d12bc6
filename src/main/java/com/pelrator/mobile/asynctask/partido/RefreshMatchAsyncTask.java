/*
 * Refreshes a match screen in the background and pushes the results into MatchActivity.
 * onPreExecute hides the refresh menu item and starts the activity's spinner. doInBackground
 * fetches the match and, when a league id is given, the league's current matchday. When
 * SessionManager.refresh returns a locale, both services are rebuilt with the renewed session id
 * and the requests are sent again. onPostExecute fills the activity from the results or shows an
 * error toast; the match, day and isConnected fields carry the results from the background thread
 * to it.
 */
package com.pelrator.mobile.asynctask.partido;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDeLigas;
import com.pelrator.mobile.servicios.partido.ServicioDeVerPartido;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class RefreshMatchAsyncTask extends
		AsyncTask<Void, Void, Void> {

	private Context mContext;
	private MenuItem refreshItem ;
	private Integer idLiga;
	private Integer idPartido;
	private MatchActivity activity;
	private SharedPreferences prefs;
	private TiposLigaConstantesDTO tipo;
	private ServicioDeVerPartido servicioDePartido;
	private ServiciosDeLigas serviciosDeLigas;
	/**
	 * Results of the background requests; each is null after a failed or skipped call, and
	 * onPostExecute reads null as a failure.
	 */
	private ResponsePartidoDTO match;
	private JornadaDTO day;
	/**
	 * Stays true unless the connectivity check fails, which lets onPostExecute choose between the
	 * connectivity and the server error message when nothing came back.
	 */
	private Boolean isConnected = true;
	/**
	 * False when idLiga is -1; then no matchday is fetched and onPostExecute judges success by the
	 * match alone.
	 */
	private Boolean obtainLeagues = true;
	
	/**
	 * The same MatchActivity is kept twice, as a Context for preferences and toasts and as the
	 * activity whose views are updated. The session id is read from the "pelrator" preferences
	 * at construction.
	 */
	public RefreshMatchAsyncTask(MatchActivity mContext,
			 Integer idPartido, Integer idLiga, TiposLigaConstantesDTO tipo,MenuItem refreshItem) {
		this.mContext = mContext;
		this.activity = mContext;
		this.refreshItem = refreshItem;
		this.idLiga = idLiga;
		
		this.idPartido = idPartido;
		
		this.tipo = tipo;
		
		// The first attempt uses the device's default locale; a retry after a session renewal uses
		// the locale SessionManager returns instead.
		Locale current = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// An idLiga of -1 means the match has no league, so no matchday is requested
		if(idLiga!=-1){
			serviciosDeLigas = new ServiciosDeLigas(current,prefs.getString("idSesion", ""), idLiga, tipo);	
			obtainLeagues = true;
		}else{
			obtainLeagues = false;
		}
		servicioDePartido = new ServicioDeVerPartido(current, prefs.getString("idSesion", ""), idPartido, tipo);

	}

	@Override
	protected Void doInBackground(Void... params) {
		ConexionInternet conexion = new ConexionInternet();
		// Both checks must pass; otherwise no request is made and isConnected records why nothing
		// was loaded.
		if (conexion.isConnected(mContext) && conexion.isConnectedFast(mContext)) {
			isConnected = true;
			match = null;
			day = null;
			try {
				// Each catch only logs, so a failed call leaves match null and the matchday call
				// still runs.
				match = servicioDePartido.obtenerInfoPartido();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(obtainLeagues){
				try {
					day = serviciosDeLigas.obtenerInfoJornadaActual();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			// A non-null locale means the session was renewed and the requests must be repeated
			Locale locale = SessionManager.refresh(mContext, prefs,
					match);
			// The matchday response is passed to SessionManager only when the match response led
			// to no renewal and the matchday's error code equals 0.
			if (locale == null && obtainLeagues && day!=null && day.getError()!=null && day.getError()==0) {
				locale = SessionManager.refresh(mContext, prefs,
						day);
			}
			if (locale != null) {
				// The services are rebuilt because they hold the old session id; the same -1 rule
				// as in the constructor applies again.
				if(idLiga!=-1){
					serviciosDeLigas = new ServiciosDeLigas(locale,prefs.getString("idSesion", ""), idLiga, tipo);	
					obtainLeagues = true;
				}else{
					obtainLeagues = false;
				}
				servicioDePartido = new ServicioDeVerPartido(locale, prefs.getString("idSesion", ""), idPartido, tipo);

				// A failure in the match call also skips the matchday call, leaving the value from
				// the first attempt.
				try {
					match = servicioDePartido.obtenerInfoPartido();
					if(obtainLeagues){
						day = serviciosDeLigas.obtenerInfoJornadaActual();
					}
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}else{
			isConnected = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
			
			// These lines undo onPreExecute on every outcome, before any branch below runs.
			refreshItem.setVisible(true);
			activity.setSupportProgressBarIndeterminateVisibility(false);
			
			
			activity.isProgressBarVisible = false;
			activity.showInterstitialFormNotification();
			
			// Success needs both responses with a null error; if either carries an error, the
			// toast shows the match response's message.
			if ( match != null && day!=null) {
				if(match.getError()==null && day.getError() == null){
					// When the activity reports that the fragments were not updated, the comments
					// and images fragments are filled from the match instead.
					if(!activity.updateFragmentData(match)){
						activity.putCommentsFragmentData(match);
						activity.putImagesFragmentData(match, false, true);
					}
					
					
					
					activity.putHeaderValues(match);
					
					activity.returnUpdatedDay(day);
					
					activity.closeProgressBar();

				}else{
					
					
					Boast.makeText(mContext,  match.getMsg(), Toast.LENGTH_SHORT)
					.show();
					 
					// The error close is skipped once the activity is finishing.
					if(!activity.isFinishing())
					{
					 activity.closeProgressBarError();
					}
					
				}

			} else {
				// Without a league, the match alone decides success; with a league, a null match
				// or a null matchday is reported as a connectivity or server error even if the
				// other one loaded.
				if(!obtainLeagues){
					if(match!=null){
						if(match.getError()!=null){
							

							Boast.makeText(mContext, match.getMsg(), Toast
									.LENGTH_SHORT).show();
							 if(!activity.isFinishing())
								{
								 activity.closeProgressBarError();
								}
						}else{
							
							if(!activity.updateFragmentData(match)){
								activity.putCommentsFragmentData(match);
								activity.putImagesFragmentData(match, false, true);
							}
							
							
							
							activity.putHeaderValues(match);
							
							
							activity.closeProgressBar();
						
						}
					}else{
						if (!isConnected) {
							Boast.makeText(mContext,
									mContext.getString(R.string.error_conectividad),
									Toast.LENGTH_SHORT).show();
						} else {
							Boast.makeText(mContext,
									mContext.getString(R.string.error_servidor),
									Toast.LENGTH_SHORT).show();
						}
						 if(!activity.isFinishing())
							{
							 activity.closeProgressBarError();
							}
					}
				}else{
					if (!isConnected) {
						Boast.makeText(mContext,
								mContext.getString(R.string.error_conectividad),
								Toast.LENGTH_SHORT).show();
					} else {
						Boast.makeText(mContext,
								mContext.getString(R.string.error_servidor),
								Toast.LENGTH_SHORT).show();
					}
					Log.v("Generico_AsyncT","ERROR EN LA PETICION DE  LOGIN ::: ");
					if(!activity.isFinishing())
					{
					 activity.closeProgressBarError();
					}
				}
			}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.isProgressBarVisible = true;
		refreshItem.setVisible(false);
		activity.setSupportProgressBarIndeterminateVisibility(true);
	}

}
