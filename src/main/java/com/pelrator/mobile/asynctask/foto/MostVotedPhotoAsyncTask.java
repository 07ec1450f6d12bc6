/*
 * Fetches the most-voted photo of a team or of another kind of item on a background thread, after
 * first checking that the device has a fast connection. One constructor accepts any Activity and a
 * caller-given type. The other takes a TeamActivity and fixes the type to "equipo". doInBackground
 * records whether the device was offline in isConnected, which onPostExecute later reads to pick a
 * message. On success the photo URL is passed to TeamActivity.putRandomPhoto, but only when the
 * task was built with the TeamActivity constructor.
 */
package com.pelrator.mobile.asynctask.foto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.partido.FotoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.foto.ServicioDeFotoMasVotada;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class MostVotedPhotoAsyncTask extends AsyncTask<Void, Void, FotoDTO> {

    private Context mContext;
    private Activity activity;
    private ServicioDeFotoMasVotada servicioDeFotoMasVotada;
    private SharedPreferences prefs;
    private TeamActivity teamActivity;
    private TiposLigaConstantesDTO t;
    private String idType;

    /**
     * Starts true, is written in doInBackground and is read in onPostExecute to tell "offline"
     * apart from "server failed" when the result is null.
     */
    private Boolean isConnected = true;

    /**
     * Leaves teamActivity null, so a successful result is not delivered anywhere.
     */
    public MostVotedPhotoAsyncTask(Activity context, String tipo, String idType, TiposLigaConstantesDTO t) {
        this.mContext = context;
        this.activity = context;
        this.t = t;
        this.idType = idType;
        Locale locale = Locale.getDefault();
        prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // The session id comes from prefs at construction time, with an empty string when none is
        // stored.
        servicioDeFotoMasVotada = new ServicioDeFotoMasVotada(locale, prefs.getString("idSesion", ""), tipo, idType, t);
    }

    /**
     * Leaves activity null and stores idEquipo in idType, which the retry reuses.
     */
    public MostVotedPhotoAsyncTask(TeamActivity context, String idEquipo, TiposLigaConstantesDTO t) {
        this.mContext = context;
        this.teamActivity = context;
        this.idType = idEquipo;
        this.t = t;
        Locale locale = Locale.getDefault();
        prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeFotoMasVotada = new ServicioDeFotoMasVotada(locale, prefs.getString("idSesion", ""), "equipo", idEquipo, t);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected FotoDTO doInBackground(Void... params) {
        FotoDTO response = null;
        // This outer catch turns any exception thrown here, including one from the connectivity
        // checks, into a null result.
        try {
            DirtySleep dirtySleep = new DirtySleep();
            dirtySleep.startDirty();
            ConexionInternet ci = new ConexionInternet();
            // Both checks must pass, or no request is made and isConnected becomes false.
            if (ci.isConnected(mContext) && ci.isConnectedFast(mContext)) {
                isConnected = true;
                try {
                    response = servicioDeFotoMasVotada.obtenerFotoMasVotada();
                } catch (UnauthorizedException ue) {
                    ue.printStackTrace();
                } catch (WebServiceStatusFailException wsfe) {
                    wsfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Retry once with the stored session id when the session was refreshed
                Locale idioma = SessionManager.refresh(mContext, prefs, response);
                if (idioma != null) {
                    // The rebuilt service always uses the type "equipo" with the stored idType and
                    // t.
                    servicioDeFotoMasVotada = new ServicioDeFotoMasVotada(idioma, prefs.getString("idSesion", ""), "equipo", idType, t);
                    try {
                        response = servicioDeFotoMasVotada.obtenerFotoMasVotada();
                    } catch (UnauthorizedException ue) {
                        ue.printStackTrace();
                    } catch (WebServiceStatusFailException wsfe) {
                        wsfe.printStackTrace();
                    } catch (Exception wsfe) {
                        wsfe.printStackTrace();
                    }
                }
            } else {
                isConnected = false;
            }

            dirtySleep.endDirty();
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(FotoDTO result) {

        if (result != null) {
            // The server message appears only when a real session is stored. If "idSesion" equals
            // GlobalValues.NO_SESSION, an error result falls into the else branch, and its getUrl
            // is still handed to teamActivity.
            if (result.getError() != null && !prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if(teamActivity != null){
                    teamActivity.putRandomPhoto(result.getUrl());
                }
            }
        } else {

            // A null result shows the no-internet text when the connectivity checks failed. In
            // every other case, including a null from the outer catch, it shows the
            // server-connection error.
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.error_no_internet_msg), Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error_conexion_servidor), Toast.LENGTH_SHORT).show();
            }

            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }
    }
}
