/*
 * Loads all comments of one league in the background while a progress dialog that cannot be
 * cancelled is shown. onPreExecute creates and shows the dialog. doInBackground calls the comment
 * service and retries once with the prefs session id when SessionManager.refresh returns a locale.
 * onPostExecute dismisses the dialog and either shows the server message or logs how many comments
 * arrived. Unlike the other league tasks, it makes no connectivity check before the request.
 */
package com.pelrator.mobile.asynctask.liga;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.ResponseComentariosDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServicioDeComentarios;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Obtenemos todos los comentarios de una liga.
 * 
 */
public class ComentariosLigasAsyncTask extends
		AsyncTask<Void, Void, ResponseComentariosDTO> {

	private ServicioDeComentarios serviciosDeComentarios;

	private LigaDTO.TiposLigaConstantesDTO tipo;

	private Context mContext;

	private Activity activity;

	/**
	 * Created and shown in onPreExecute and dismissed in onPostExecute; the null check there
	 * guards the dismiss call.
	 */
	private ProgressDialog pd;

	private Integer idLiga;

	private SharedPreferences prefs;

	public ComentariosLigasAsyncTask(Activity activity, String idSesion,
			Integer idLiga, LigaDTO.TiposLigaConstantesDTO tipo) {
		this.mContext = activity;
		this.activity = activity;
		this.idLiga = idLiga;
		this.tipo = tipo;

		Locale locale = Locale.getDefault();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
		this.serviciosDeComentarios = new ServicioDeComentarios(locale, idSesion,
				this.idLiga, this.tipo);
	}

	@Override
	protected ResponseComentariosDTO doInBackground(Void... params) {
		DirtySleep d = new DirtySleep();
		d.startDirty();
		// Stays null if the first call throws and no retry replaces it; that null reaches
		// onPostExecute and is only logged.
		ResponseComentariosDTO comentarios = null;
		try {
			comentarios = this.serviciosDeComentarios.obtenerComentarios();
		} catch (UnauthorizedException e) {
			e.printStackTrace();
		} catch (WebServiceStatusFailException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Locale locale;
		
		// When refresh returns a locale, the service is rebuilt with it and the session id now in
		// prefs, and the request runs a second time; if that call throws, the first response is
		// kept.
		if ((locale = SessionManager.refresh(mContext, prefs, comentarios)) != null) {
			this.serviciosDeComentarios = new ServicioDeComentarios(locale, prefs.getString("idSesion", ""),
					this.idLiga, this.tipo);
			try {
				comentarios = this.serviciosDeComentarios.obtenerComentarios();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		d.endDirty();
		
		return comentarios;
	}

	@Override
	protected void onPostExecute(ResponseComentariosDTO resultado) {
		if(pd != null)
		{
			pd.dismiss();
		}
		if(resultado != null)
		{
			// The comments are not passed anywhere: success only logs their count, and
			// getComentarios() is expected to be non-null here.
			if(resultado.getError() != null)
			{
				Boast.makeText(mContext, resultado.getMsg(), Toast.LENGTH_SHORT ).show();
			}
			else 
			{
				
				Log.v("GenericoLigas_AsyncT", "LIGAS ::: " + resultado.getComentarios().size());

			}
		}
		else
		{
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Uses the launcher icon as the indeterminate drawable; setCancelable(false) keeps the
		// dialog up until onPostExecute dismisses it.
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.ic_launcher));
		pd.setMessage(mContext.getString(R.string.cargandoInformacionJornada));
		pd.setCancelable(false);
		pd.show();
	}

}
