/*
 * Sends a vote on a match in the background and shows the new counts in the view that started it.
 * Each constructor binds one target: a leagues schedule row by group and child, a match update
 * result or teams streak row by position, or a dialog's buttons and progress bar. It also sets the
 * flag the callbacks branch on. onPreExecute marks the row busy, and doInBackground votes and
 * repeats the vote once after a session renewal. onPostExecute copies the returned positive,
 * negative and karma values into the row or buttons, then clears the busy state.
 */
package com.pelrator.mobile.asynctask.partido;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.LeaguesScheduleAdapter;
import com.pelrator.mobile.adapters.MatchUpdateResultAdapter;
import com.pelrator.mobile.adapters.TeamsStreakAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.dialogs.DialogResultadoAlternativo;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.partido.ResponseVotarPartidoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.partido.ServicioDeVotarPartido;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class VoteMatchAsyncTask extends AsyncTask<Void, Void, ResponseVotarPartidoDTO>{
	private Context mContext;
	private Integer idPartido;
	private TiposLigaConstantesDTO tipo;
	private ServicioDeVotarPartido servicioDeVotarPartido;
	private String vote;
	private SharedPreferences prefs;
	/**
	 * Exactly one of isDialog and the three adapter flags is set to true, by whichever constructor
	 * is used; the others keep their false defaults.
	 */
	private Boolean isDialog = false;
	private ProgressBar progressBar;
	private FButton negativeButton;
	private FButton positiveButton;
	private LeaguesScheduleAdapter leaguesScheduleAdapter;
	private TeamsStreakAdapter teamsStreakAdapter;
	private MatchUpdateResultAdapter matchUpdateResultAdapter;
	private Boolean isLeaguesScheduleAdapter = false;
	private Boolean isTeamsStreakAdapter = false;
	private Boolean isMatchUpdateResultAdapter = false;
	/**
	 * groupPosition and childPosition are set only by the leagues schedule constructor; position
	 * is set by the match update result and teams streak constructors.
	 */
	private int groupPosition,childPosition;
	/**
	 * Becomes false only when the connectivity check fails, so a null result can be reported as a
	 * connectivity error rather than a server error.
	 */
	private Boolean isConnected = true;
	private int position;
	private MatchActivity activity;
	
	/**
	 * Targets one child row of the leagues schedule adapter; the vote service is built at once
	 * with the default locale and the stored session id.
	 */
	public VoteMatchAsyncTask(Context mContext, Integer idPartido, String vote, TiposLigaConstantesDTO tipo, LeaguesScheduleAdapter leaguesScheduleAdapter, int groupPosition, int childPosition) {
		super();
		this.mContext = mContext;
		this.leaguesScheduleAdapter = leaguesScheduleAdapter;
		this.isLeaguesScheduleAdapter = true;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.idPartido = idPartido;
		this.tipo = tipo;
		this.vote = vote;
		Locale current = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		this.servicioDeVotarPartido = new ServicioDeVotarPartido(current, prefs.getString("idSesion", ""), idPartido, vote, tipo);
	}
	
	public VoteMatchAsyncTask(Context mContext, Integer idPartido, String vote, TiposLigaConstantesDTO tipo, MatchUpdateResultAdapter matchUpdateResultAdapter, int position) {
		super();
		this.mContext = mContext;
		this.matchUpdateResultAdapter = matchUpdateResultAdapter;
		this.isMatchUpdateResultAdapter = true;
		this.position = position;
		this.idPartido = idPartido;
		this.tipo = tipo;
		this.vote = vote;
		Locale current = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		this.servicioDeVotarPartido = new ServicioDeVotarPartido(current, prefs.getString("idSesion", ""), idPartido, vote, tipo);
	}
	
	public VoteMatchAsyncTask(Context mContext, Integer idPartido, String vote, TiposLigaConstantesDTO tipo, TeamsStreakAdapter teamsStreakAdapter, int position) {
		super();
		this.mContext = mContext;
		this.teamsStreakAdapter = teamsStreakAdapter;
		this.isTeamsStreakAdapter = true;
		this.idPartido = idPartido;
		this.tipo = tipo;
		this.vote = vote;
		Locale current = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		this.position = position;
		this.servicioDeVotarPartido = new ServicioDeVotarPartido(current, prefs.getString("idSesion", ""), idPartido, vote, tipo);
	}
	
	/**
	 * In dialog mode no adapter row is marked busy; onPostExecute instead updates the two buttons'
	 * text and cancels the given progress bar.
	 */
	public VoteMatchAsyncTask(Context mContext, Integer idPartido, String vote, TiposLigaConstantesDTO tipo, FButton positiveButton, FButton negativeButton, ProgressBar progressBar) {
		super();
		this.mContext = mContext;
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.progressBar = progressBar;
		this.isDialog = true;
		this.idPartido = idPartido;
		this.tipo = tipo;
		this.vote = vote;
		Locale current = Locale.getDefault();
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		this.servicioDeVotarPartido = new ServicioDeVotarPartido(current, prefs.getString("idSesion", ""), idPartido, vote, tipo);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The final else covers the match update result adapter, the only target left once dialog,
		// leagues schedule and teams streak are excluded.
		if(!this.isDialog){
			if(this.isLeaguesScheduleAdapter){
				this.leaguesScheduleAdapter.getIsProgressBarShownList().get(groupPosition).set(childPosition, true);
			}else if(isTeamsStreakAdapter){
				this.teamsStreakAdapter.getIsProgressBarShownList().set(position, true);
			}else{
				this.matchUpdateResultAdapter.getIsProgressBarShownList().set(position, true);
			}
		}
	}

	@Override
	protected ResponseVotarPartidoDTO doInBackground(Void... params) {
		ResponseVotarPartidoDTO responseVotarPartidoDTO = null;
		// startDirty here and endDirty before the return bracket the whole request, including the
		// connectivity check and any retry.
		DirtySleep thread = new DirtySleep();
		thread.startDirty();
		ConexionInternet conexion = new ConexionInternet();
		if (conexion.isConnected(mContext) && conexion.isConnectedFast(mContext)) {
			this.isConnected = true;
			try {
				// Each catch only logs, leaving the response null; that null is what
				// SessionManager.refresh then receives.
				responseVotarPartidoDTO = this.servicioDeVotarPartido.votar();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A non-null locale means the session was renewed and the vote must be sent again
			Locale locale = SessionManager.refresh(this.mContext, this.prefs, responseVotarPartidoDTO);
			if(locale != null){
				// The service is rebuilt with the returned locale and the session id now stored in
				// preferences.
				this.servicioDeVotarPartido = new ServicioDeVotarPartido(locale, prefs.getString("idSesion", ""), idPartido, vote, tipo);
				// The retry catches the same exceptions as the first attempt.
				try {
					responseVotarPartidoDTO = this.servicioDeVotarPartido.votar();
				} catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			this.isConnected = false;
		}
		thread.endDirty();
		return responseVotarPartidoDTO;
	}
	
	protected void onPostExecute(ResponseVotarPartidoDTO result) {
		if(result != null){
			// A response carrying an error only shows its message; the row keeps its old counts,
			// but its busy flag is still cleared below.
			if(result.getError() != null){
				Boast.makeText(this.mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				// Each adapter branch writes the same three values from the returned match into
				// the item at the stored position; the list shows them after notifyDataSetChanged
				// below.
				if(isLeaguesScheduleAdapter){
					this.leaguesScheduleAdapter.getChild(groupPosition, childPosition).setPositivo(result.getPartido().getPositivo());
					this.leaguesScheduleAdapter.getChild(groupPosition, childPosition).setNegativo(result.getPartido().getNegativo());
					this.leaguesScheduleAdapter.getChild(groupPosition, childPosition).setKarma(result.getPartido().getKarma());
				}else if(isTeamsStreakAdapter){
					this.teamsStreakAdapter.getItem(position).setPositivo(result.getPartido().getPositivo());
					this.teamsStreakAdapter.getItem(position).setNegativo(result.getPartido().getNegativo());
					this.teamsStreakAdapter.getItem(position).setKarma(result.getPartido().getKarma());
				}else if(isMatchUpdateResultAdapter){
					this.matchUpdateResultAdapter.getItem(position).setPositivo(result.getPartido().getPositivo());
					this.matchUpdateResultAdapter.getItem(position).setNegativo(result.getPartido().getNegativo());
					this.matchUpdateResultAdapter.getItem(position).setKarma(result.getPartido().getKarma());
				}else if(isDialog){
					// Only the dialog target shows the server's message on success.
					DialogResultadoAlternativo.setTextPositiveButton(mContext, result.getPartido().getPositivo(), positiveButton);
					DialogResultadoAlternativo.setTextNegativeButton(mContext, result.getPartido().getNegativo(), negativeButton);
					Boast.makeText(this.mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			// A null result means the connectivity check failed or no response came back from the
			// request; isConnected tells the two apart.
			if (!this.isConnected) {
				Boast.makeText(this.mContext,
						this.mContext.getString(R.string.error_conectividad),
						Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(this.mContext,
						this.mContext.getString(R.string.error_servidor),
						Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT","ERROR EN LA PETICION DE  LOGIN ::: ");
		}
		// Runs on every outcome so the busy indicator is turned off whatever the result;
		// notifyDataSetChanged also redraws any counts copied above.
		if(!this.isDialog){
			if(this.isLeaguesScheduleAdapter){
				this.leaguesScheduleAdapter.getIsProgressBarShownList().get(groupPosition).set(childPosition, false);
				this.leaguesScheduleAdapter.notifyDataSetChanged();
			}else if(isTeamsStreakAdapter){
				this.teamsStreakAdapter.getIsProgressBarShownList().set(position, false);
				this.teamsStreakAdapter.notifyDataSetChanged();
			}else{
				this.matchUpdateResultAdapter.getIsProgressBarShownList().set(position, false);
				this.matchUpdateResultAdapter.notifyDataSetChanged();
			}
		}else{
			DialogResultadoAlternativo.setCancelProgressBar(progressBar);
		}
	}
}
