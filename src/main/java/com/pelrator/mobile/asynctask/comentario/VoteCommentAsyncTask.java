/*
 * Votes on a match comment in the background and pushes the new tallies into MatchCommentsAdapter.
 * The constructor builds the voting service from the default locale and the stored session id.
 * doInBackground checks the connection, calls votar, and calls it once more if
 * SessionManager.refresh returns a locale. onPostExecute shows the server message, updates the
 * row, or shows a connection or generic error, and always ends with finishVote for the same
 * position.
 */
package com.pelrator.mobile.asynctask.comentario;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MatchCommentsAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.comentario.ResponseVotarComentarioDTO;
import com.pelrator.mobile.servicios.comentario.ServicioDeVotarComentario;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Clase encargada votar un comentario de un partido.
 * 
 *
 */
public class VoteCommentAsyncTask extends AsyncTask<Void, Void, ResponseVotarComentarioDTO>{
	private Context mContext;
	private MatchCommentsAdapter adapter;
	private ServicioDeVotarComentario servicioDeVotarComentario;
	private SharedPreferences prefs;
	private int idComment;
	private LigaDTO.TiposLigaConstantesDTO t;
	
	private Boolean vote;
	/**
	 * Row index handed back to updateVote and finishVote; it is not checked against the adapter's
	 * size here.
	 */
	private int position;
	
	/**
	 * Only the failed connectivity check sets this false, so onPostExecute can tell a missing or
	 * slow connection from a failed request when the result is null.
	 */
	private Boolean isConnected = true;
	
	public VoteCommentAsyncTask(Context context, MatchCommentsAdapter comentarioAdapter, int idComment, Boolean vote, LigaDTO.TiposLigaConstantesDTO t, int position){
		
		this.mContext = context;
		this.adapter = comentarioAdapter;
		this.idComment = idComment;
		this.t = t;
		this.vote = vote;
		this.position = position;
		//declaramos el idioma
		Locale loc = Locale.getDefault();
		
		prefs = context.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		servicioDeVotarComentario = new ServicioDeVotarComentario(loc, prefs.getString("idSesion", ""), idComment, vote, t);
	}
	
	@Override
	protected ResponseVotarComentarioDTO doInBackground(Void... arg0) {
		ResponseVotarComentarioDTO response = null;
		
		//PONE A DORMIR AL THREAD
		DirtySleep dirtySleep = new DirtySleep();  
        dirtySleep.startDirty();  

		
		ConexionInternet conex = new ConexionInternet();
		if(conex.isConnected(mContext)&&conex.isConnectedFast(mContext)){
			isConnected = true;
			try{
				/*
				 * PRIMERO LLAMAMOS AL SERVICIO DE VOTAR
				 */
				response = servicioDeVotarComentario.votar();
			}
			catch (UnauthorizedException e){
				e.printStackTrace();		    	  
			}
			catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			//si la sesion se ha refrescado volvemos a llamar al servicio
			Locale loc = SessionManager.refresh(mContext, prefs, response);
			// A non-null locale means one retry with a rebuilt service, reading idSesion from
			// prefs again so any value stored since the constructor ran is used.
			if(loc!=null){
				servicioDeVotarComentario = new ServicioDeVotarComentario(loc, prefs.getString("idSesion", ""), idComment, vote, t);
				try{
					/*
					 * VOLVEMOS A LLAMAR AL SERVICIO DE VOTAR
					 */
					response = servicioDeVotarComentario.votar();
				}
				catch (UnauthorizedException e){
					e.printStackTrace();		    	  
				}
				catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			isConnected = false;
		}
		
		//TERMINA EL SLEEP DEL THREAD DEJANDO TERMINAR AL HILO
		dirtySleep.endDirty();
		
		return response;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(ResponseVotarComentarioDTO result) {
		
		if(result!=null){
			if(result.getError()!=null){
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				adapter.updateVote(position, result.getPositivo(), result.getNegativo(), result.getKarma());
			}
		}else{
			if(!isConnected){
				Boast.makeText(mContext, mContext.getString(R.string.internet_slow_connection), Toast.LENGTH_SHORT).show();
			}else{
				Boast.makeText(mContext, mContext.getString(R.string.error_default), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
		
		// Runs on every outcome, including a server error or a null result, so the adapter is told
		// the vote is over even when nothing was updated.
		adapter.finishVote(position);
	}
}
