/*
 * Fetches a random photo URL for a RandomPhotoType on a background thread and sends it to the
 * screen that asked for it. The type's getCampo value both goes into the request and, in
 * onPostExecute, decides where the URL goes: the league fragment, or a TeamActivity, MatchActivity
 * or MatchFieldMapActivity cast from the stored activity. doInBackground makes one request, only
 * when both connectivity checks pass, and records the outcome in isConnected. A null result leads
 * to a toast chosen by connectivity and session state.
 */
package com.pelrator.mobile.asynctask.foto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.MatchFieldMapActivity;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.fragments.AllLeaguesFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.foto.RandomPhotoType;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.foto.ServicioDeRandomFoto;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;

import java.util.Locale;

public class RandomPhotoAsyncTask extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private Activity activity;
    private ServicioDeRandomFoto servicioDeRandomFoto;
    private SharedPreferences prefs;
    private RandomPhotoType type;
    /**
     * Only the first constructor sets this, and onPostExecute uses it only for the LIGA type.
     */
    private AllLeaguesFragment fragment;

    /**
     * Set in doInBackground and read in onPostExecute to choose the failure message.
     */
    private Boolean isConnected = true;

    public RandomPhotoAsyncTask(Activity context, AllLeaguesFragment fragment, RandomPhotoType type) {
        this.mContext = context;
        this.activity = context;
        this.fragment = fragment;
        this.type = type;
        Locale locale = Locale.getDefault();
        prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // The same getCampo value is compared again in onPostExecute to pick where the result
        // goes.
        servicioDeRandomFoto = new ServicioDeRandomFoto(locale, prefs.getString("idSesion", ""), type.getCampo());
    }

    /**
     * Leaves fragment null, for callers whose result goes to an activity.
     */
    public RandomPhotoAsyncTask(Activity context, RandomPhotoType type) {
        this.mContext = context;
        this.activity = context;
        this.type = type;
        Locale locale = Locale.getDefault();
        prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeRandomFoto = new ServicioDeRandomFoto(locale, prefs.getString("idSesion", ""), type.getCampo());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        String response = null;
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        ConexionInternet ci = new ConexionInternet();
        // The request is skipped, and response stays null, unless both checks pass.
        if(ci.isConnected(mContext) && ci.isConnectedFast(mContext)){
            isConnected = true;
            try {
                response = servicioDeRandomFoto.obtenerRandomFoto();
            } catch (UnauthorizedException ue) {
                ue.printStackTrace();
            } catch (WebServiceStatusFailException wsfe) {
                wsfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isConnected = false;
        }
        dirtySleep.endDirty();
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if(result != null){
            // The destination is matched on the campo string. Any type other than LIGA, EQUIPO or
            // PARTIDO falls to the last branch. For example, type EQUIPO casts activity to
            // TeamActivity, so the caller must pass that activity type.
            if(type.getCampo().equals(RandomPhotoType.LIGA.getCampo())){
                fragment.putRandomPhotoBackground(result);
            } else if(type.getCampo().equals(RandomPhotoType.EQUIPO.getCampo())){
                // An activity that is already finishing is not updated.
                if(!activity.isFinishing()){
                    ((TeamActivity)activity).putRandomPhoto(result);
                }
            } else if(type.getCampo().equals(RandomPhotoType.PARTIDO.getCampo())){
                if(!activity.isFinishing()){
                    ((MatchActivity)activity).putRandomPhoto(result);
                }
            }  else {
                if(!activity.isFinishing()){
                    ((MatchFieldMapActivity)activity).putRandomPhoto(result);
                }
            }
        } else {
            // When offline, the no-internet message is shown. Otherwise the server error appears
            // only if the stored session is not GlobalValues.NO_SESSION, so a failure without a
            // session is only logged.
            if(!isConnected){
                Boast.makeText(mContext, mContext.getString(R.string.error_no_internet_msg), Toast.LENGTH_SHORT).show();
            } else if(!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)){
                Boast.makeText(mContext, mContext.getString(R.string.error_conexion_servidor), Toast.LENGTH_SHORT).show();
            }

            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }
    }
}
