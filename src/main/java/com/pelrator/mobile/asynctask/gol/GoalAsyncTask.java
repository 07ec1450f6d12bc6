/*
 * Sends one goal report for a match in the background and tells the user the outcome with short
 * toasts. The constructor reads the stored session id and builds the goal service from the match,
 * location, score, minute, comment and social fields. doInBackground checks connectivity and sends
 * once. If SessionManager.refresh then returns a locale, it rebuilds the service with the session
 * id re-read from preferences and sends again. onPostExecute picks a message from the response
 * and, on success, starts a RefreshMatchAsyncTask so the match screen reloads.
 */
package com.pelrator.mobile.asynctask.gol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.asynctask.partido.RefreshMatchAsyncTask;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.gol.ServicioDeGol;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class GoalAsyncTask extends AsyncTask<Void, Void, BaseDTO> {
	private Context mContext;
	private ServicioDeGol servicioDeGol;
	private Integer idLiga;
	private Integer idPartido;
	private Integer idCampo;
	/**
	 * Stays true unless the connectivity check fails. onPostExecute reads it only when the
	 * response is null, to choose between network_error and something_wrong.
	 */
	private Boolean isConnected = true;
	private Integer resultado1;
	private Integer resultado2;
	private Integer minuto;
	private String comentario;
	private Integer idFicha;
	private String facebook = null;
	private String twitter = null;
	private String lat;
	private String longi;
	private SharedPreferences prefs;
	private LigaDTO.TiposLigaConstantesDTO t;

	public GoalAsyncTask(Context context, Integer idPartido, Integer idLiga,
			String lat, String longi, Integer idCampo, Integer resultado1,
			Integer resultado2, Integer minuto, String comentario,Integer idFicha,
			String twitter, String facebook, LigaDTO.TiposLigaConstantesDTO t) {
		this.mContext = context;
		this.idPartido = idPartido;
		this.idLiga = idLiga;
		this.idCampo = idCampo;
		this.t = t;
		this.idFicha = idFicha;
		this.resultado1 = resultado1;
		this.resultado2 = resultado2;
		this.minuto = minuto;
		this.comentario = comentario;
		this.longi = longi;
		this.lat = lat;
		this.twitter = twitter;
		this.facebook = facebook;

		Locale locale = Locale.getDefault();

		// The session id is read once here. Only the service rebuilt in doInBackground sees a
		// value stored in preferences later.
		prefs = context.getSharedPreferences("pelrator", 0);

		servicioDeGol = new ServicioDeGol(locale, prefs.getString(
				"idSesion", ""), idPartido, idLiga, lat, longi,
				idCampo, resultado1, resultado2, minuto, comentario,idFicha, twitter,
				facebook, t);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();


	}

	@Override
	protected BaseDTO doInBackground(Void... params) {
		BaseDTO respuesta = null;
		DirtySleep ds = new DirtySleep();
		ds.startDirty();
		ConexionInternet ci = new ConexionInternet();
		// Both checks must pass. Otherwise no request is sent, respuesta stays null and
		// isConnected records the offline case.
		if (ci.isConnected(mContext) && ci.isConnectedFast(mContext)){
			isConnected = true;

			// Each exception is only logged. respuesta stays null, so onPostExecute falls back to
			// the generic failure toast.
			try {
				respuesta = servicioDeGol.enviarGol();
			} catch (UnauthorizedException u) {
				u.printStackTrace();
			} catch (WebServiceStatusFailException s) {
				s.printStackTrace();
			} catch (Exception u) {
				u.printStackTrace();
			}

			// refresh receives the first response even when it is null. A non-null locale is the
			// signal to resend, and the rebuilt service re-reads idSesion instead of reusing the
			// value taken in the constructor.
			Locale locale = SessionManager.refresh(mContext, prefs, respuesta);
			// ESTO ES PARA VOLVER A HACER UN METODO CUA TODO ESA REFRESCADO LA
			// SESION
			if (locale != null) {
				servicioDeGol = new ServicioDeGol(locale,
						prefs.getString("idSesion", ""),
						idPartido, idLiga, lat, longi, idCampo, resultado1,
						resultado2, minuto, comentario, idFicha, twitter, facebook, t);

				// This retry catches the service exceptions and any other exception, as the first
				// request does.
				try {
					respuesta = servicioDeGol.enviarGol();
				} catch (UnauthorizedException u) {
					u.printStackTrace();
				} catch (WebServiceStatusFailException s) {
					s.printStackTrace();
				} catch (Exception u) {
					u.printStackTrace();
				}
			}
		} else {
			isConnected = false;
		}
		ds.endDirty();

		return respuesta;
	}

	@Override
	protected void onPostExecute(BaseDTO result) {
		if (result != null) {
			// The error field is checked before the ok flag, so a response carrying both shows the
			// server message, not the success text.
			if (result.getError() != null) {
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT)
						.show();

			} else if (result.getOk()) {
				// On success mContext is cast to MatchActivity, so this task must be started from
				// that activity. The refresh reuses the match, league and type given to the
				// constructor, plus MatchActivity.refreshMenuItem.
				Boast.makeText(mContext,
						mContext.getString(R.string.goal_added_ok),
						Toast.LENGTH_SHORT).show();
				//GOL AÑADIDO VA A ACTUALIZAR LA ACTIVIDAD
				new RefreshMatchAsyncTask((MatchActivity) mContext,
						idPartido, idLiga, t, (MatchActivity.refreshMenuItem)).execute();
			} else {
				Boast.makeText(mContext,
						mContext.getString(R.string.goal_added_fail),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if(!isConnected)
				Boast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			else
				Boast.makeText(mContext, mContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}

	}
}
