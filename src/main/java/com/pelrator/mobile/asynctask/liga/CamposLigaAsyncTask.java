/*
 * Fetches the fields of one league in the background, resolves an address for each one, and hands
 * the result to LeaguesActivity. doInBackground first checks connectivity and calls the field
 * service with the default locale and the session id given to the constructor. When
 * SessionManager.refresh returns a locale, it repeats the call once with the session id stored in
 * prefs. The response and the connection flag are kept in fields rather than returned, and
 * onPostExecute reads them to choose between rendering the fields and closing the progress bar
 * with an error.
 */
package com.pelrator.mobile.asynctask.liga;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.ResponseCamposLigaDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServicioDeCamposDeLiga;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class CamposLigaAsyncTask extends AsyncTask<Void, Void, Void> {

	private ServicioDeCamposDeLiga servicioDeCamposDeLiga;

	private LigaDTO.TiposLigaConstantesDTO tipo;

	private Context mContext;

	private Integer idLiga;

	/**
	 * Stays null when there is no connection or when every request attempt throws; onPostExecute
	 * treats null as the error case.
	 */
	private ResponseCamposLigaDTO campos = null;

	private SharedPreferences prefs;

	/**
	 * Starts true and is cleared only when the connectivity check fails, so a null response with
	 * this still true means the request itself failed, and onPostExecute shows error2 instead of
	 * comprueba3.
	 */
	private Boolean isConnected = true;

	private LeaguesActivity activity;

	public CamposLigaAsyncTask(LeaguesActivity activity, String idSesion,
			Integer idLiga, TiposLigaConstantesDTO tipo) {
		this.mContext = activity;
		this.activity = activity;
		this.idLiga = idLiga;
		this.tipo = tipo;

		Locale locale = Locale.getDefault();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
		this.servicioDeCamposDeLiga = new ServicioDeCamposDeLiga(locale, idSesion,
				this.idLiga, this.tipo);

	}

	@Override
	protected Void doInBackground(Void... params) {
		DirtySleep d = new DirtySleep();
		d.startDirty();
		ConexionInternet con=new ConexionInternet();
		if(con.isConnected(mContext)&&con.isConnectedFast(mContext))
		{
			isConnected = true;
			
			try {
				campos = this.servicioDeCamposDeLiga.obtenerCampos();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Locale locale;
			
			// Si la sesion se ha renovado, se repite la peticion con la nueva sesion
			if ((locale = SessionManager.refresh(mContext, prefs, campos)) != null) 
			{
				// The retry uses the session id now stored in prefs under idSesion, not the one
				// passed to the constructor; if this second call throws, the first response is
				// kept.
				this.servicioDeCamposDeLiga = new ServicioDeCamposDeLiga(locale, prefs.getString("idSesion", ""),
						this.idLiga, this.tipo);
				try {
					campos = this.servicioDeCamposDeLiga.obtenerCampos();
				}catch (UnauthorizedException e) {
					e.printStackTrace();
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}else
			
			isConnected = false;
		
		// Each field in the response adds one geocoded address to activity.stadiumStreet, in list
		// order; with three fields, three entries are appended after whatever the list already
		// holds. This happens in doInBackground, before onPostExecute renders the fields.
		if(campos!=null)
		{
			if(campos.getCampos().size()>0)
			{
			for(int i=0;i<campos.getCampos().size();i++)
			{
				activity.stadiumStreet.add(GlobalValues.GEOCODER.getAdress(mContext,campos.getCampos().get(i).getCampo().getLat(),campos.getCampos().get(i).getCampo().getLng(),campos.getCampos().get(i).getCampo().getNombre()));
					 
			}
			}
			
		}
		d.endDirty();
		return null;
	}

	@Override
	protected void onPostExecute(Void resultado) {
		
		if(campos != null)
		{
				// A response carrying an error is still rendered as a success when the stored
				// session equals GlobalValues.NO_SESSION; only with any other session is the
				// server message shown and the error bar closed.
				if(campos.getError() != null)
				{
					if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))
					{
						Boast.makeText(mContext, campos.getMsg(), Toast.LENGTH_SHORT ).show();
						// The isFinishing checks keep UI updates away from an activity that is
						// already closing.
						if(!activity.isFinishing())
						{
							activity.closeProgressBarError();
						}
					}
					else 
					{
						if(!activity.isFinishing())
						{
							
							activity.colocarElementosCampos(campos);
							activity.closeProgressBarCampos();
						}
					}
				}
				else 
				{
					if(!activity.isFinishing())
					{
						activity.colocarElementosCampos(campos);
						activity.closeProgressBarCampos();
					}
				}
		}
		else
		{
			if(!isConnected)
				Boast.makeText(mContext, mContext.getString(R.string.comprueba3), Toast.LENGTH_SHORT ).show();
			else
				Boast.makeText(mContext, mContext.getString(R.string.error2), Toast.LENGTH_SHORT ).show(); 
			
			Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
			
			if(!activity.isFinishing())
			{
				activity.closeProgressBarError();
			}
			
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	

}
