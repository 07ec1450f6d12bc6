/*
 * Follows or unfollows one league through ServiciosDeSeguirLiga and reports the response to
 * LeaguesActivity or to AllLeaguesFragment, depending on which constructor built the task.
 * doInBackground checks connectivity and calls seguirLiga or dejarLiga according to the follow
 * flag. It then clears cached league, configuration and team entries in prefs, and retries once
 * with the prefs session id when SessionManager.refresh returns a locale. onPostExecute runs the
 * channel unsubscribe on unfollow, shows any server message, and passes the response, which may be
 * null, to setFollow on the caller.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.fragments.AllLeaguesFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.ResponseLigasDTO;
import com.pelrator.mobile.parse.ChannelsParse;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDeSeguirLiga;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Seguir/No seguir liga.
 * 
 */
public class FollowLeagueAsyncTask extends AsyncTask<Void, Void, ResponseLigasDTO> {

	private ServiciosDeSeguirLiga serviciosDeSeguirLiga;

	private LigaDTO.TiposLigaConstantesDTO tipo;

	private Context mContext;

	/**
	 * Set only by the activity constructor; stays null in fragment mode, where isFragment keeps
	 * onPostExecute from touching it.
	 */
	private LeaguesActivity activity;

	/**
	 * Set only by the fragment constructor, and checked for null before use in onPostExecute.
	 */
	private AllLeaguesFragment fragment;

	private Integer idLeague;

	private SharedPreferences prefs;

	private Boolean isConnected = true;

	/**
	 * True sends seguirLiga and false sends dejarLiga; the same flag is read again on retry and in
	 * onPostExecute.
	 */
	private Boolean follow;

	private Boolean isFragment;// true es un frgamento, false no

	/**
	 * AsyncTask para el LeaguesActivity
	 * 
	 * @param activity
	 * @param idLeague
	 * @param tipo
	 * @param follow
	 */
	public FollowLeagueAsyncTask(LeaguesActivity activity, int idLeague, TiposLigaConstantesDTO tipo,
			Boolean follow) {
		this.mContext = activity;
		this.activity = activity;
		this.idLeague = idLeague;
		this.tipo = tipo;

		Locale locale = Locale.getDefault();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		this.follow = follow;

		this.isFragment = false;

		// Both constructors read the session id from prefs instead of taking it as an argument.
		this.serviciosDeSeguirLiga = new ServiciosDeSeguirLiga(locale,
				prefs.getString("idSesion", ""), this.idLeague, this.tipo);

	}

	/**
	 * Este 'AsynctaskEspecial para cuando es fragment, el activity dara un
	 * nullPointer
	 * 
	 * @param fragment
	 * @param idLeague
	 * @param tipo
	 * @param follow
	 */
	public FollowLeagueAsyncTask(AllLeaguesFragment fragment, int idLeague, TiposLigaConstantesDTO tipo,
			Boolean follow) {
		// The fragment must be attached when the task is built, since its activity supplies the
		// context used here for prefs and later for toasts.
		this.mContext = fragment.getActivity();
		this.fragment = fragment;
		this.idLeague = idLeague;
		this.tipo = tipo;

		Locale locale = Locale.getDefault();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		this.follow = follow;

		this.isFragment = true;

		// idLeague and tipo are stored so the retry after a session refresh and the unsubscribe
		// in onPostExecute see them in fragment mode too.
		this.serviciosDeSeguirLiga = new ServiciosDeSeguirLiga(locale,
				prefs.getString("idSesion", ""), idLeague, tipo);

	}

	@Override
	protected ResponseLigasDTO doInBackground(Void... params) {
		ResponseLigasDTO ligas = null;
		ConexionInternet con=new ConexionInternet();
		if(con.isConnected(mContext)&&con.isConnectedFast(mContext))
		{
			isConnected = true;
			try {
				if (follow) {
					ligas = this.serviciosDeSeguirLiga.seguirLiga();
				} else {
					ligas = this.serviciosDeSeguirLiga.dejarLiga();
				}
						
				// These removals run only when the first call returned without throwing, and they
				// are not repeated after a retry.
				Editor edit = prefs.edit();
				edit.remove("mis_ligas_user_logged");
				edit.remove("configuracion_user_logged");
				edit.remove("mis_equipos_user_logged");
				edit.commit();
					
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Locale locale;
			// On a non-null locale the service is rebuilt with it and the renewed session id from
			// prefs, and the same follow or leave call is sent again; a retry that throws keeps
			// the first response.
			if ((locale = SessionManager.refresh(mContext, prefs, ligas)) != null) {
				this.serviciosDeSeguirLiga = new ServiciosDeSeguirLiga(locale,
						prefs.getString("idSesion", ""), this.idLeague, this.tipo);
				try {
					if (follow) {
						ligas = this.serviciosDeSeguirLiga.seguirLiga();
					} else {
						ligas = this.serviciosDeSeguirLiga.dejarLiga();
					}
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
		
		
		return ligas;
	}

	@Override
	protected void onPostExecute(ResponseLigasDTO resultado) {
		// The unsubscribe runs on every unfollow with a known league and tipo field, before the
		// response is checked, so it happens even when the request failed or there was no
		// connection. For league 42 it calls unsuscribeAllForLeague("42", tipo.getCampo()) and
		// then save().
		if(!follow && this.idLeague != null && this.tipo != null && this.tipo.getCampo() != null){
			ChannelsParse cp = new ChannelsParse();
			cp.unsuscribeAllForLeague(String.valueOf(this.idLeague), this.tipo.getCampo());
			cp.save();
		}
		if (resultado != null) {
			// A non-null message is shown only with a real session; when the stored session equals
			// NO_SESSION, the message is dropped without a toast.
			if (resultado.getMsg() != null) {
				if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
					Boast.makeText(mContext, resultado.getMsg(), Toast.LENGTH_SHORT).show();
				}			
			}
		} else {
			if(!isConnected)
				Boast.makeText(mContext, mContext.getString(R.string.comprueba3), Toast.LENGTH_SHORT ).show();
			else
				Boast.makeText(mContext, mContext.getString(R.string.error2), Toast.LENGTH_SHORT ).show(); 
			
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}

		// setFollow is reached with null as well as with a response, so both callers must handle a
		// failed request. The fragment branch also checks that the fragment is still attached to
		// an activity.
		if (isFragment) {
			if (this.fragment != null && this.fragment.getActivity() != null) {
				if (!this.fragment.getActivity().isFinishing()) {
					this.fragment.setFollow(resultado);
				}
			}
		} else {
			if (!activity.isFinishing()) {
				activity.setFollow(resultado);
			}
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
