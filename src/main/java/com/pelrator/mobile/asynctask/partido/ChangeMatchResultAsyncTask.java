/*
 * Sends a new match score, with its text, delay, league type and Twitter and Facebook values, to
 * one of two result services, then updates whichever screen started it. Each of the three
 * constructors records exactly one host (a MatchActivity, a MatchUpdateResultActivity or a
 * TimelineHeaderFragment) and reads the session id from the "pelrator" preferences. It builds the
 * in-play service when isMatchPlaying is true and the regular result service otherwise.
 * onPreExecute shows a blocking spinner, and doInBackground checks connectivity and makes up to
 * two service calls. onPostExecute dismisses the spinner and picks the toast text and the UI
 * callback from the response and the recorded host.
 */
package com.pelrator.mobile.asynctask.partido;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.MatchUpdateResultActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.fragments.TimelineHeaderFragment;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.partido.ResponseResultadoPartidoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.partido.ServicioDeResultadoDePartido;
import com.pelrator.mobile.servicios.partido.ServicioDeResultadoEnJuegoDePartido;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Class  for set match result from different Activities or fragment 
 */
public class ChangeMatchResultAsyncTask extends AsyncTask<Void, Void, ResponseResultadoPartidoDTO> {


	private Context mContext;
	private MatchActivity activity;
	private MatchUpdateResultActivity matchUpdateActivity;
	private TimelineHeaderFragment fragment;
	private ProgressDialog pd;
	/**
	 * Starts true and is set false only when the connectivity check fails, so onPostExecute can
	 * tell an offline run from a failed or empty service call when the response is null.
	 */
	private Boolean isConnected = true;
	private Integer idPartido;
	private int goalsLocal;
	private int goalsVisitor;
	private String text;
	private String delay;
	private LigaDTO.TiposLigaConstantesDTO tipo;
	private String facebook;
	private String twitter;
	private Boolean isResultAllRight;
	private Boolean isMatchPlaying;
	private ServicioDeResultadoDePartido servicioDeResultadoDePartido;
	private SharedPreferences prefs;	
	private ServicioDeResultadoEnJuegoDePartido servicioDeResultadoEnJuegoDePartido;

	public ChangeMatchResultAsyncTask(MatchActivity mContext, Integer idPartido,
			int goalsLocal, int goalsVisitor, String delay, String text, TiposLigaConstantesDTO tipo, Boolean isResultAllRight, Boolean isMatchPlaying, String twitter, String facebook) {
		super();
		this.mContext = mContext;
		this.activity = (MatchActivity) mContext;
		this.idPartido = idPartido;
		this.goalsLocal = goalsLocal;
		this.goalsVisitor = goalsVisitor;
		this.text = text;
		this.delay = delay;
		this.tipo = tipo;
		this.facebook = facebook;
		this.twitter = twitter;
		this.isResultAllRight = isResultAllRight;
		Locale locale = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		this.isMatchPlaying = isMatchPlaying;
		// isMatchPlaying is unboxed here, so it must be non-null; the same flag later decides
		// which service doInBackground calls and rebuilds, and only that service field is set.
		if(isMatchPlaying)
			this.servicioDeResultadoEnJuegoDePartido = new ServicioDeResultadoEnJuegoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
		else 
			this.servicioDeResultadoDePartido = new ServicioDeResultadoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
	}
	
	/**
	 * Same setup as the MatchActivity constructor, but it records the host in matchUpdateActivity,
	 * which makes onPostExecute call startRefreshList on success.
	 */
	public ChangeMatchResultAsyncTask(MatchUpdateResultActivity mContext, Integer idPartido,
			int goalsLocal, int goalsVisitor, String delay, String text, TiposLigaConstantesDTO tipo, Boolean isResultAllRight, Boolean isMatchPlaying, String twitter, String facebook) {
		super();
		this.mContext = mContext;
		this.matchUpdateActivity = (MatchUpdateResultActivity) mContext;
		this.idPartido = idPartido;
		this.goalsLocal = goalsLocal;
		this.goalsVisitor = goalsVisitor;
		this.text = text;
		this.delay = delay;
		this.tipo = tipo;
		this.facebook = facebook;
		this.twitter = twitter;
		this.isResultAllRight = isResultAllRight;
		Locale locale = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		this.isMatchPlaying = isMatchPlaying;
		if(isMatchPlaying)
			this.servicioDeResultadoEnJuegoDePartido = new ServicioDeResultadoEnJuegoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
		else 
			this.servicioDeResultadoDePartido = new ServicioDeResultadoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
	}
	
	public ChangeMatchResultAsyncTask( TimelineHeaderFragment fragment, Integer idPartido,
			int goalsLocal, int goalsVisitor, String delay, String text,
			TiposLigaConstantesDTO tipo, Boolean isResultAllRight, Boolean isMatchPlaying, String twitter, String facebook) {
		super();
		// The context comes from the fragment's activity, so the fragment must be attached when
		// the task is created; onPostExecute later casts that activity to MainActivity.
		this.mContext = fragment.getActivity();
		this.fragment =  fragment;
		this.idPartido = idPartido;
		this.goalsLocal = goalsLocal;
		this.goalsVisitor = goalsVisitor;
		this.text = text;
		this.delay = delay;
		this.tipo = tipo;
		this.facebook = facebook;
		this.twitter = twitter;
		this.isResultAllRight = isResultAllRight;
		Locale locale = Locale.getDefault();
		this.prefs = this.mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		this.isMatchPlaying = isMatchPlaying;
		if(isMatchPlaying)
			this.servicioDeResultadoEnJuegoDePartido = new ServicioDeResultadoEnJuegoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
		else 
			this.servicioDeResultadoDePartido = new ServicioDeResultadoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Mostramos el spinner en pantalla
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
				R.drawable.custom_progressbar));
		pd.setMessage(mContext.getString(R.string.changing_result_loader));
		// Not cancelable, so the user cannot dismiss the spinner while the request runs; it stays
		// until onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.show();

	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected ResponseResultadoPartidoDTO doInBackground(Void... params) {
		ResponseResultadoPartidoDTO serverResponse = null;
		DirtySleep dirty  = new DirtySleep();
		dirty.startDirty();
		ConexionInternet mConexion = new ConexionInternet();
		// Both checks must pass; otherwise no request is made, and the result stays null with
		// isConnected false.
		if (mConexion.isConnected(mContext) && mConexion.isConnectedFast(mContext)) {
			isConnected = true;
			Locale locale;
			try {
				if(isMatchPlaying){
					serverResponse = servicioDeResultadoEnJuegoDePartido.enviarResultado();
				} else {
					serverResponse = servicioDeResultadoDePartido.enviarResultado();
				}
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// SessionManager.refresh inspects the first response. A non-null locale causes the
			// service to be rebuilt with that locale and the idSesion now in prefs, and the same
			// call is repeated once. A null locale keeps the first response as the result.
			locale = SessionManager.refresh(mContext, prefs, serverResponse); 
			if(locale!=null){
				if(isMatchPlaying)
					servicioDeResultadoEnJuegoDePartido = new ServicioDeResultadoEnJuegoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
				else 
					servicioDeResultadoDePartido = new ServicioDeResultadoDePartido(locale, prefs.getString("idSesion",""), idPartido, goalsLocal, goalsVisitor, delay, text, facebook, twitter, tipo);
				// Like the first attempt, this retry catches generic Exception, so no failure
				// here propagates out of doInBackground.
				try {
					if(isMatchPlaying){
						serverResponse = servicioDeResultadoEnJuegoDePartido.enviarResultado();
					} else {
						serverResponse = servicioDeResultadoDePartido.enviarResultado();
					}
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
	protected void onPostExecute(ResponseResultadoPartidoDTO serverResponse) {

		// cerramos el spinner
		if (pd != null)
			pd.dismiss();
		String message = "";
		// Verificamos la respuesta del servidor
		if (serverResponse != null) {
			// A response carrying an error only shows its msg; no host is updated.
			if (serverResponse.getError() != null) {
				Log.v("", "error del server");
				message = serverResponse.getMsg();
				Boast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			} else {
				// Exactly one host field is non-null, set by the constructor used, so this chain
				// picks the callback: the MatchActivity gets the whole getPartido() object, while
				// the other two hosts get its nested getPartido().
				if(activity!=null){
					activity.putHeaderValues(serverResponse.getPartido());
				}else if(matchUpdateActivity!=null){
					matchUpdateActivity.startRefreshList(serverResponse.getPartido().getPartido());
				} else {
					((MainActivity) fragment.getActivity()).refreshHeader(serverResponse.getPartido().getPartido());
					fragment.placeElements(serverResponse.getPartido().getPartido());
				}

				// The success toast starts with saved_ok and gets one extra line for each failed
				// social post; for example, with both the Twitter and Facebook errors set it has
				// three lines.
				String msg = mContext.getString(R.string.saved_ok);
				if(serverResponse.getErrorTwitter()!=null){
					msg += "\n" + serverResponse.getMsgTwitter();
				}
				if(serverResponse.getErrorFacebook()!=null){
					msg += "\n" + serverResponse.getMsgFacebook();
				}
				Boast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
				// Only the MatchActivity host is also handed the updated match, after the toast.
				if(activity!=null)
					activity.returnUpdatedMatch(serverResponse.getPartido().getPartido());
			}
		} else {
			// A null response means either there was no connection or every attempt threw or
			// returned nothing; isConnected picks between the two messages.
			if (!isConnected) {
				Boast.makeText(mContext,mContext.getString(R.string.not_internet_connection),Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_servicio_web), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}

	}


}
