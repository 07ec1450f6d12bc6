/*
 * Asks ServicioDeContarMensajes for the number of messages between a receptor and an emitter,
 * showing a progress dialog while the request runs. On success it only logs the count from getOk.
 * doInBackground sends the request directly with no connectivity check and keeps no isConnected
 * flag, so a null result is only logged and the user sees no toast. The receptor and emitter ids
 * are stored so the service can be rebuilt for the retry that SessionManager.refresh may trigger.
 */
package com.pelrator.mobile.asynctask.comentario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.mensaje.ResponseContarMensajesDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServicioDeContarMensajes;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class GenericoComentarioAsyncTask extends AsyncTask<Void, Void, ResponseContarMensajesDTO>
{
	private Activity activity;
	private Context mContext;
	private ServicioDeContarMensajes servicioDeComentario;
	private ProgressDialog pd;
	private SharedPreferences prefs;
	private Integer idReceptor;
	private Integer idEmisor;
	
	public GenericoComentarioAsyncTask(Activity context, String idAmigo, Integer idReceptor, Integer idEmisor)
	{
		this.mContext = context;
		this.activity = context;
		this.idEmisor = idEmisor;
		this.idReceptor = idReceptor;
		
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// The first request uses the session id from prefs, as the retry does.
		servicioDeComentario = new ServicioDeContarMensajes(locale, prefs.getString("idSesion", ""), idReceptor, idEmisor);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress));
		pd.setMessage(mContext.getString(R.string.please_wait_generico_comentario));
		pd.setCancelable(false);
		pd.show();
	}
	
	@Override
	protected ResponseContarMensajesDTO doInBackground(Void... params)
	{
		ResponseContarMensajesDTO res = null;
		
		DirtySleep ds = new DirtySleep();
		ds.startDirty();
		
		try
		{
			// Any exception, including UnauthorizedException, leaves res null, and refresh below
			// still runs with that null.
			res = servicioDeComentario.obtenerNumeroDeMensajes();
		}
		catch(UnauthorizedException ex)
		{
			ex.printStackTrace();
		}
		catch(WebServiceStatusFailException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Locale locale = null;
		// A non-null locale from refresh triggers one retry with the stored session id.
		if((locale = SessionManager.refresh(mContext, prefs, res)) != null)
		{
			servicioDeComentario = new ServicioDeContarMensajes(locale, prefs.getString("idSesion", ""), idReceptor, idEmisor);
			try
			{
				// The retry's outcome overwrites res even if it is null again; no further attempt
				// is made.
				res = servicioDeComentario.obtenerNumeroDeMensajes();
			}
			catch(UnauthorizedException ex)
			{
				ex.printStackTrace();
			}
			catch(WebServiceStatusFailException e)
			{
				e.printStackTrace();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		ds.endDirty();
		return res;
	}
	
	@Override
	protected void onPostExecute(ResponseContarMensajesDTO result)
	{
		if(pd != null)
			pd.dismiss();
		
		// Only an error response reaches the user, as a toast with the server's message; success
		// and null results are only logged.
		if(result != null)
		{
			if(result.getError() != null)
			{
				Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Log.v("GenericoComentario_AsyncT", "COMENTARIOS ::: " + result.getOk());
			}
		}
		else
		{
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}
}
