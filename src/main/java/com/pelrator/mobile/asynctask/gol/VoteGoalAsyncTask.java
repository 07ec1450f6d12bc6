/*
 * Sends a vote on one goal of a match in the background and reports the outcome with a short
 * toast. The constructor builds the vote service from the stored session id. doInBackground checks
 * connectivity and votes once. When SessionManager.refresh returns a locale, it rebuilds the
 * service with the session id re-read from preferences and votes again. onPostExecute chooses a
 * message from the response, then calls the adapter's finishVote with the row position.
 */
package com.pelrator.mobile.asynctask.gol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MatchGoalsAdapterOLD;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.gol.ServicioDeVotarGol;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class VoteGoalAsyncTask extends AsyncTask<Void, Void, BaseDTO>{



private Context mContext;
private ServicioDeVotarGol servicioDeVotarGol;
private Integer idGol;
private Integer idPartido;
private LigaDTO.TiposLigaConstantesDTO t;
private Boolean vote;
/**
 * Set false only when the connectivity check fails. It is read only for a null result, to choose
 * between network_error and something_wrong.
 */
private Boolean isConnected=true;
private SharedPreferences prefs;
private MatchGoalsAdapterOLD adapter;
/**
 * Index of the voted row in the adapter, boxed from the int constructor argument and passed back
 * in onPostExecute.
 */
private Integer position;

public VoteGoalAsyncTask(Context context, MatchGoalsAdapterOLD adapter, Integer idPartido, Integer idGol,Boolean vote, LigaDTO.TiposLigaConstantesDTO t, int position) {
	this.mContext=context;
	this.adapter = adapter;
	this.idPartido=idPartido;
	this.idGol=idGol;
	this.t=t;
	this.vote=vote;
	this.position=position;
	
	Locale locale = Locale.getDefault();
	
	prefs = context.getSharedPreferences(
			"pelrator", 0);
	
	servicioDeVotarGol = new ServicioDeVotarGol(locale, prefs.getString("idSesion",""), idPartido, idGol, vote, t);
}

protected void onPreExecute() {
	super.onPreExecute();

	
}

@Override
protected BaseDTO doInBackground(Void... params) {
	BaseDTO respuesta =null;
	DirtySleep d = new DirtySleep();
	d.startDirty();
	ConexionInternet ci = new ConexionInternet();
	// Offline, no vote is sent and respuesta stays null.
	if(ci.isConnected(mContext) && ci.isConnectedFast(mContext)){
		isConnected = true;
		
	
	// Failures are only logged. A null respuesta still goes through SessionManager.refresh and
	// then to onPostExecute.
	try {
		respuesta = servicioDeVotarGol.votar();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException wssfe) {
				wssfe.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}

	Locale locale = SessionManager.refresh(mContext, prefs, respuesta);
	//ESTO ES PARA VOLVER A HACER UN METODO CUA TODO ESA REFRESCADO LA SESION
	if(locale!=null){
		
		//New voteGoalServices with the new locale
		servicioDeVotarGol = new ServicioDeVotarGol(locale, prefs.getString("idSesion",""), idPartido, idGol,vote,t);
		
		// Any other exception on this retry is caught as on the first call.
		try {
			respuesta = servicioDeVotarGol.votar();
			
		} catch (UnauthorizedException e) {
			e.printStackTrace();
		}catch (WebServiceStatusFailException wssfe) {
 			wssfe.printStackTrace();
 		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	}else{
		isConnected = false;
	}
	
	d.endDirty();	
	return respuesta;
}

@Override
protected void onPostExecute(BaseDTO result) {
	if (result != null) {
		// The error field is checked first, so a response with both an error and the ok flag shows
		// the server message.
		if (result.getError() != null) {
			Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			
		} else if(result.getOk()){
			Boast.makeText(mContext, mContext.getString(R.string.votation_ok), Toast.LENGTH_SHORT).show();
		}else{
			Boast.makeText(mContext, mContext.getString(R.string.votation_fail), Toast.LENGTH_SHORT).show();
		}
	} else {
		if(!isConnected)
			Boast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		else
			Boast.makeText(mContext, mContext.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

		Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
	}
	//En cualquier caso, se finaliza el voto mediante el adapter del listView
	adapter.finishVote(position);
}
}
