/*
 * Changes the date or time of a match on the server in the background and shows the updated match
 * in MatchInfoFragment. The constructor takes its Context from the fragment's activity and builds
 * the service once. doInBackground sends the request and retries once with a rebuilt service when
 * SessionManager.refresh returns a locale. isDate only chooses the progress message, and
 * onPostExecute passes the returned match to the fragment or shows an error.
 */
package com.pelrator.mobile.asynctask.partido;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.fragments.MatchInfoFragment;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.partido.ResponseCambiarHoraPartidoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.partido.ServicioDeCambiarHoraPartido;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Esta clase es la Asynctask encargada de cambiar la fecha o la hora de un partido.
 * 
 */
public class CambiarHoraDePartidoAsyncTask extends AsyncTask<Void, Void, ResponseCambiarHoraPartidoDTO> {
	
    private Boolean isConnected = true;
	
	private ProgressDialog pd;
	
	private Context mContext;
	
	private SharedPreferences prefs;
	
	private ServicioDeCambiarHoraPartido servicioDePartido;
	
	private Boolean isDate;
	
	private MatchInfoFragment fragment;
	
	private Integer idPartido;
	private Long fechaTimeStamp;
	private String hora;
	

	public CambiarHoraDePartidoAsyncTask(MatchInfoFragment fragment, Integer idPartido, Long fechaTimeStamp, String hora, TiposLigaConstantesDTO liga, Boolean isDate) {
		// fragment.getActivity() must be non-null here, because the preferences are read through
		// it a few lines below.
		this.mContext = fragment.getActivity();
		this.fragment = fragment;
		this.idPartido = idPartido;
		// fechaTimeStamp is in milliseconds and must not be null, since it is unboxed and divided
		// by 1000 with integer division; for example, 1500000000999 becomes 1500000000 and the
		// sub-second part is dropped.
		this.fechaTimeStamp = fechaTimeStamp;
		this.hora = hora;
		this.isDate = isDate;
		Locale locale = Locale.getDefault(); 
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		// El servicio recibe la fecha en segundos
		this.servicioDePartido = new ServicioDeCambiarHoraPartido(locale, prefs.getString("idSesion", ""), idPartido, (fechaTimeStamp/1000), hora, TiposLigaConstantesDTO.MODESTO);
	}

	@Override
	protected ResponseCambiarHoraPartidoDTO doInBackground(Void... params) {
	    DirtySleep dirtySleep = new DirtySleep();
	    dirtySleep.startDirty();
		ResponseCambiarHoraPartidoDTO response = null;
		
		ConexionInternet conexionInternet = new ConexionInternet();
		
		if (conexionInternet.isConnected(this.mContext) && conexionInternet.isConnectedFast(this.mContext)) {
			this.isConnected = true;
			
			try {
				response = servicioDePartido.cambiarHora();
			} catch (UnauthorizedException e) {
				e.printStackTrace();		
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Si SessionManager devuelve un locale, se recrea el servicio con la sesión actual y se reintenta
			Locale locale = SessionManager.refresh(mContext, prefs, response);
			if(locale != null) {
				// Rebuilt with the same arguments, including the conversion to seconds, but with
				// the refreshed locale and the session id the preferences hold now.
				this.servicioDePartido = new ServicioDeCambiarHoraPartido(locale, prefs.getString("idSesion", ""), idPartido, (fechaTimeStamp/1000), hora, TiposLigaConstantesDTO.MODESTO);
				try {
					// If an exception is thrown, response keeps the first attempt's value.
					response = servicioDePartido.cambiarHora();
				} catch (UnauthorizedException e) {
					e.printStackTrace();		
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		} else {
			isConnected = false;
		}

		dirtySleep.endDirty();
		
		return response;
	}

	@Override
	protected void onPostExecute(ResponseCambiarHoraPartidoDTO response) {
		if (pd != null) {
		    pd.dismiss();
		}
		// A null response covers offline, a thrown call, or a null return; isConnected separates
		// out the offline case.
		if (response != null) {
			if (response.getError() != null) {
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				// The fragment receives the match as returned by the server, not the values that
				// were sent, with true as the second argument.
				fragment.colocarElementos(response.getPartido(), true);
			}
		} else {
			if(!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.mensajeErrorConexionLenta), Toast.LENGTH_SHORT).show();
			} else {
                Boast.makeText(mContext, mContext.getString(R.string.nointernetoserversacado), Toast.LENGTH_SHORT).show();
			}
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(	(R.drawable.loading_drawable)));
		// isDate must be non-null, because comparing the Boolean with true unboxes it; it only
		// selects between the date and the time message.
		if(isDate == true) {
			pd.setMessage(mContext.getString(R.string.change_fecha));			
		} else {
			pd.setMessage(mContext.getString(R.string.change_hora));			
		}
		pd.setCancelable(false);
		pd.show();
	}

}
