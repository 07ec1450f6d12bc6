/*
 * Shows a progress dialog, checks in the background whether the device has a fast internet
 * connection, and then reports from onPostExecute. The constructor builds a
 * ServiciosDeMarcarMensaje for the given receptor from the stored session id, but doInBackground
 * never calls it. Its result is therefore always null, and onPostExecute always shows one of the
 * two error toasts, chosen by isConnected.
 */
package com.pelrator.mobile.asynctask.comentario;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.AllUserCommentsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.pelrator.mobile.servicios.mensajes.ServiciosDeMarcarMensaje;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;

import java.util.ArrayList;
import java.util.Locale;

public class AllUserCommentsAsyncTask extends AsyncTask<Void, Void, ArrayList<ComentarioDTO>>
{
	private Context mContext;
	private ServiciosDeMarcarMensaje serviciosDeMarcarMensaje;
	private ProgressDialog pd;
	/**
	 * Written on the background thread and read in onPostExecute. AsyncTask runs those two steps
	 * in order, so onPostExecute sees the value just set.
	 */
	private Boolean isConnected = true;
	private SharedPreferences prefs;
	private AllUserCommentsActivity activity;
	
	public AllUserCommentsAsyncTask(AllUserCommentsActivity context, int idReceptor)
	{
		this.mContext = context;
		this.activity = context;
		
		Locale locale = Locale.getDefault();
		prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		serviciosDeMarcarMensaje = new ServiciosDeMarcarMensaje(locale, prefs.getString("idSesion", ""), idReceptor);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress));
		pd.setMessage(mContext.getString(R.string.please_wait_mensajes));
		pd.setCancelable(false);
		pd.show();
	}
	
	@Override
	protected ArrayList<ComentarioDTO> doInBackground(Void... params)
	{
		ArrayList<ComentarioDTO> res = null;
		
		DirtySleep ds = new DirtySleep();
		ds.startDirty();
		
		// Only the connection state is checked; no comments are loaded
		ConexionInternet internet = new ConexionInternet();
		// Both checks must pass; either one failing marks the device as offline for the toast
		// shown later.
		if(internet.isConnected(mContext) && internet.isConnectedFast(mContext))
		{
			isConnected = true;
		}
		else
		{
			isConnected = false;
		}
		
		ds.endDirty();
		return res;
	}
	
	@Override
	protected void onPostExecute(ArrayList<ComentarioDTO> result)
	{
		if(pd != null)
			pd.dismiss();
		
		if(result == null)
		{
			// false means the connectivity check failed and gives the no-internet text; true falls
			// through to the generic API error text.
			if(!isConnected)
			{
				Boast.makeText(mContext, mContext.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Boast.makeText(mContext, mContext.getString(R.string.error_api), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}
}
