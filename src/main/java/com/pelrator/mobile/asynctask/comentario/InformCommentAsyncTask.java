/*
 * Reports a match comment with a reason through ServicioDeDenunciarComentario, after a
 * connectivity check and behind a progress dialog that can't be dismissed. The constructor stores
 * the comment id, match id, reason and league type so doInBackground can rebuild the service with
 * the same arguments and send the report once more when SessionManager.refresh returns a locale.
 * onPostExecute shows the server's message for any non-null result. For a null result it uses
 * isConnected to pick the no-internet or the generic API error text.
 */
package com.pelrator.mobile.asynctask.comentario;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MatchCommentsAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.comentario.ServicioDeDenunciarComentario;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class InformCommentAsyncTask extends AsyncTask<Void, Void, BaseDTO> {
	private Context mContext;
	private ServicioDeDenunciarComentario servicioDeDenunciarComentario;
	private ProgressDialog pd;
	/**
	 * Stays true unless the connectivity check fails, which lets onPostExecute tell a missing
	 * connection from a failed request when the result is null.
	 */
	private Boolean isConnected = true;
	private SharedPreferences prefs;
	private MatchCommentsAdapter adapter;
	private int idComment;
	private int idMatch;
	private String reason;
	private LigaDTO.TiposLigaConstantesDTO t;

	public InformCommentAsyncTask(Context context, MatchCommentsAdapter adapter,
			int idComment, int idMatch, String reason, LigaDTO.TiposLigaConstantesDTO t) {
		this.mContext = context;
		this.adapter = adapter;
		this.idComment = idComment;
		this.idMatch = idMatch;
		this.reason = reason;
		this.t = t;

		Locale locale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		servicioDeDenunciarComentario = new ServicioDeDenunciarComentario(
				locale, prefs.getString("idSesion", ""), idComment, idMatch,
				reason, t);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
				R.drawable.progress));
		pd.setMessage(mContext.getString(R.string.please_wait_denunciar_comentario));
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected BaseDTO doInBackground(Void... params) {

		BaseDTO res = null;

		DirtySleep ds = new DirtySleep();
		ds.startDirty();

		ConexionInternet internet = new ConexionInternet();
		// Without a fast connection nothing is sent and null is returned, which leads to the
		// no-internet toast.
		if (internet.isConnected(mContext) && internet.isConnectedFast(mContext)) {
			isConnected = true;

			try {
				res = servicioDeDenunciarComentario.enviarDenuncia();
			} catch (UnauthorizedException ex) {
				ex.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Locale locale = null;
			// Called even if the first send threw. On a non-null locale the session id is read
			// again from prefs, and the retry's outcome replaces res even when it is null.
			if ((locale = SessionManager.refresh(mContext, prefs, res)) != null) {
				servicioDeDenunciarComentario = new ServicioDeDenunciarComentario(
						locale, prefs.getString("idSesion", ""), idComment,
						idMatch, reason, t);
				try {
					res = servicioDeDenunciarComentario.enviarDenuncia();
				} catch (UnauthorizedException ex) {
					ex.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			isConnected = false;
		}

		ds.endDirty();
		return res;
	}

	@Override
	protected void onPostExecute(BaseDTO result) {

		if (pd != null)
			pd.dismiss();

		// Error and success responses both show getMsg, so the server's text is what the user sees
		// either way.
		if (result != null) {
			if (result.getError() != null) {
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (!isConnected) {
				Boast.makeText(mContext, mContext.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
			} else {
				Boast.makeText(mContext, mContext.getString(R.string.error_api), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}

	}
}
