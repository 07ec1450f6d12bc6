/*
 * Deletes a match comment through ServicioDeBorrarComentario and, on success, replaces the
 * adapter's comments with the list the server returns for the match. The constructor keeps the
 * comment id, match id and league type so doInBackground can rebuild the service with the same
 * arguments for one retry when SessionManager.refresh returns a locale. A progress dialog that
 * can't be dismissed covers the screen while the request runs. onPostExecute closes it and then
 * either updates the adapter or shows a toast, using the server message or the isConnected flag.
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
import com.pelrator.mobile.model.comentario.ResponseBorrarComentarioDTO;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.pelrator.mobile.servicios.comentario.ServicioDeBorrarComentario;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

public class DeleteCommentAsyncTask extends AsyncTask<Void, Void, ResponseBorrarComentarioDTO> {
	private Context mContext;
	private ServicioDeBorrarComentario servicioDeBorrarComentario;
	private ProgressDialog pd;
	private Boolean isConnected = true;
	private SharedPreferences prefs;
	private MatchCommentsAdapter adapter;
	private LigaDTO.TiposLigaConstantesDTO t;
	private int idComment;
	/**
	 * These ids and t are kept so the retry can rebuild the service with identical arguments.
	 */
	private int idMatch;

	public DeleteCommentAsyncTask(Context context, MatchCommentsAdapter adapter,
			int idComment, int idMatch, LigaDTO.TiposLigaConstantesDTO t) {
		this.mContext = context;
		this.adapter = adapter;
		this.t = t;
		this.idMatch = idMatch;
		this.idComment = idComment;

		Locale locale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		servicioDeBorrarComentario = new ServicioDeBorrarComentario(locale,
				prefs.getString("idSesion", ""), idComment, idMatch, t);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
				R.drawable.progress));
		pd.setMessage(mContext.getString(R.string.please_wait_borrar_comentario));
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected ResponseBorrarComentarioDTO doInBackground(Void... params) {

		ResponseBorrarComentarioDTO res = null;

		DirtySleep ds = new DirtySleep();
		ds.startDirty();

		ConexionInternet internet = new ConexionInternet();
		// Requires both a connection and a fast one; otherwise nothing is sent, isConnected
		// becomes false and null is returned.
		if (internet.isConnected(mContext) && internet.isConnectedFast(mContext)) {
			isConnected = true;

			try {
				res = servicioDeBorrarComentario.enviarDenuncia();
			} catch (UnauthorizedException ex) {
				ex.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Locale locale = null;
			// refresh runs even when the first call threw and res is null. The retry's result,
			// null or not, overwrites the first.
			if ((locale = SessionManager.refresh(mContext, prefs, res)) != null) {
				servicioDeBorrarComentario = new ServicioDeBorrarComentario(
						locale, prefs.getString("idSesion", ""), idComment,
						idMatch, t);
				try {
					res = servicioDeBorrarComentario.enviarDenuncia();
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
	protected void onPostExecute(ResponseBorrarComentarioDTO result) {

		if (pd != null)
			pd.dismiss();

		if (result != null) {
			if (result.getError() != null) {
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				// The list from result.getPartido() is cast to ArrayList, so it must be one at
				// runtime or this throws ClassCastException. getPartido() must also be non-null
				// whenever getError() is null.
				adapter.updateComments((ArrayList<ComentarioDTO>) result.getPartido().getComentarios());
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
