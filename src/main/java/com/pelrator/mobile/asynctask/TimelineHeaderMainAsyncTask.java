/*
 * Loads the matches of interest shown in the main timeline header on a background thread and
 * passes them to MainActivity. The constructor fetches a location pair once and builds the service
 * with the session id, the MODESTO league type and the pair's two values; the same pair is reused
 * if a session refresh forces a second request. After the connection checks and up to two calls,
 * onPostExecute picks one of three activity callbacks to close progress.
 */
package com.pelrator.mobile.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.liga.ResponsePartidosInteresDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDePartidosDeInteres;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.CustomLocationManager;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("ALL")
public class TimelineHeaderMainAsyncTask extends
        AsyncTask<Void, Void, ResponsePartidosInteresDTO> {

    // ATRIBUTOS

    private Pair<String, String> locationPair;
    /**
     * Written in doInBackground and read in onPostExecute to tell a request that was never sent
     * from one that failed; starts as true.
     */
    private Boolean isConnected = true;
    private Context mContext;
    private MainActivity activity;
    private SharedPreferences prefs;
    private ServiciosDePartidosDeInteres serviciosDePartidosDeInteres;

    // CONSTRUCTOR

    public TimelineHeaderMainAsyncTask(MainActivity context) {
        this.mContext = context;
        activity = context;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator",
                Context.MODE_PRIVATE);
        // Read on the thread that builds the task, before it runs; locationPair must be non-null
        // because its first and second values are read at once.
        locationPair = CustomLocationManager.getLocation(this.mContext);
        serviciosDePartidosDeInteres = new ServiciosDePartidosDeInteres(locale,
                prefs.getString("idSesion", ""),
                TiposLigaConstantesDTO.MODESTO,
                locationPair.first, locationPair.second);
    }

    // FUNCIONES

    @Override
    protected ResponsePartidosInteresDTO doInBackground(Void... zEmpty) {

        ResponsePartidosInteresDTO response = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        ConexionInternet conexionInternet = new ConexionInternet();
        // If either check fails, no call is made, response stays null and onPostExecute shows the
        // slow-connection toast.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                response = serviciosDePartidosDeInteres.obtenerPartidosInteres(); // PASO 1 (SIN REFRESH)
            } catch (UnauthorizedException e) {
                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-null locale from refresh means the request must be repeated; null keeps the
            // first response, which may itself be null.
            Locale locale = SessionManager.refresh(mContext, prefs, response);
            if (locale != null) {
                // Rebuilt with the refreshed locale and the session id read again from prefs;
                // league type and location stay unchanged.
                serviciosDePartidosDeInteres = new ServiciosDePartidosDeInteres(locale,
                        prefs.getString("idSesion", ""),
                        TiposLigaConstantesDTO.MODESTO,
                        locationPair.first, locationPair.second);
                try {
                    // The retry catches the same exceptions as the first attempt.
                    response = serviciosDePartidosDeInteres.obtenerPartidosInteres(); // PASO 2 (CON REFRESH)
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
    protected void onPostExecute(ResponsePartidosInteresDTO response) {
        if (response != null) {
            if (response.getError() != null) {
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                // Each activity call is guarded by isFinishing, while toasts are shown regardless.
                if (!activity.isFinishing()) {
                    activity.closeProgressBarError();
                }
            } else {
                // Example: a list of 3 matches closes the progress bar and fills the header; an
                // empty or null list only closes the header's progress indicator.
                if (response.getPartidos() != null && response.getPartidos().size() != 0) {
                    if (!activity.isFinishing()) {
                        activity.closeProgressBar();
                        activity.putHeader((ArrayList) response.getPartidos());
                    }
                } else {
                    if (!activity.isFinishing()) {
                        activity.closeProgressTimeLineHeader();
                    }
                }
            }
        } else {
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.connection_slow),
                        Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error),
                        Toast.LENGTH_SHORT).show();
            }
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
            // A null response closes with the error variant, the same as a server error code.
            if (!activity.isFinishing()) {
                activity.closeProgressBarError();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
