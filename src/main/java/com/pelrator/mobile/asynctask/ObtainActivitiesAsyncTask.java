/*
 * Fetches one page of activities, or a full reload, for MainActivity and applies the result to
 * that activity's adapter and loading widgets. The constructor builds the service request from a
 * session id and a start item. doInBackground runs the request off the UI thread only when the
 * connectivity checks pass, and repeats it once if SessionManager.refresh hands back a locale.
 * onPostExecute then picks among clearing the list, replacing it, appending a page, marking the
 * end of data or showing a toast, and finally hides the progress indicators.
 */
package com.pelrator.mobile.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.ActividadDTO.ConjuntoActividadesDTO;
import com.pelrator.mobile.model.actividad.ResponseActividadDTO;
import com.pelrator.mobile.servicios.actividad.ServicioDeVerActividad;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The ResponseActividadDTO returned by doInBackground is what onPostExecute receives; it is null
 * when no request was made or every attempt threw.
 */
public class ObtainActivitiesAsyncTask extends AsyncTask<Void,Void, ResponseActividadDTO>{



    private Context mContext;
    private MainActivity activity;
    private ServicioDeVerActividad servicioDeVerActividad;
    /**
     * True for a pull-to-refresh, which replaces the list; false for loading the next page, which
     * appends to the list or marks the end of data.
     */
    private Boolean isRefresh = false;

    private SharedPreferences prefs;
    /**
     * Written in doInBackground and read in onPostExecute, where it picks which toast to show for
     * a null result.
     */
    private Boolean isConnected = true;


    private String idSesion;

    /**
     * Kept so the retry after a session renewal asks for the same start item as the first attempt.
     */
    private Integer idItemInicio;

    public ObtainActivitiesAsyncTask(MainActivity cnt, String idSesion,
                                     Integer idItemInicio, Boolean isRefresh){

        this.mContext = cnt;
        this.activity = cnt;

        Locale locale = Locale.getDefault();

        this.idSesion = idSesion;
        this.idItemInicio = idItemInicio;
        // Opened here so doInBackground can read the renewed "idSesion" value if the request has
        // to be repeated.
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        // The session id passed to the constructor is used only for the first attempt; a retry
        // rebuilds the service with the id stored in the preferences.
        this.servicioDeVerActividad = new ServicioDeVerActividad(locale,idSesion,
                null,idItemInicio,null,ConjuntoActividadesDTO.TODO);

        this.isRefresh = isRefresh;

    }

    @Override
    protected ResponseActividadDTO doInBackground(Void... params) {
        DirtySleep slp = new DirtySleep();
        slp.startDirty();

        ConexionInternet ci = new ConexionInternet();

        ResponseActividadDTO result = null;

        // Both checks must pass. Otherwise no request is sent, result stays null and isConnected
        // becomes false, which onPostExecute turns into the server_no_reachable toast.
        if (ci.isConnected(mContext) && ci.isConnectedFast(mContext)) {
            isConnected = true;
            // Every exception is printed and swallowed, so result stays null and onPostExecute
            // shows the error_server toast.
            try {
                result = this.servicioDeVerActividad.obtenerActividad();

            } catch (UnauthorizedException e) {

                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Si la sesión se renovó, se repite la petición con la nueva sesión
            Locale l = SessionManager.refresh(mContext, prefs, result);
            if (l != null) {

                // Rebuilt with the returned locale and the session id read again from the
                // preferences, which falls back to "" if the key is missing.
                this.servicioDeVerActividad = new ServicioDeVerActividad(l, prefs.getString("idSesion", ""),
                        null, idItemInicio, null, ConjuntoActividadesDTO.TODO);
                try {
                    result = this.servicioDeVerActividad.obtenerActividad();
                } catch (UnauthorizedException e) {

                    e.printStackTrace();
                } catch (WebServiceStatusFailException e) {

                    e.printStackTrace();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }else{
            isConnected = false;
        }

        // Reached on both the connected and the offline path, after any retry.
        slp.endDirty();


        return result;
    }


    @Override
    protected void onPostExecute(ResponseActividadDTO result) {

        if (result != null) {
            if (result.getError() != null){

                Log.v("ERROR EN VER ACTIVIDAD", "ERROR ::: " + result.getError() + " MSG :::"+ result.getMsg());
                // Error 90 empties the list. Any other error during a page load ends loading with
                // an empty page, and during a refresh it leaves the adapter's contents as they
                // are.
                if(result.getError().equals(90)){
                    activity.zeroActivitiesList();
                } else if(!isRefresh){
                    activity.getAdapter().finalizarCargando(new ArrayList<ActividadDTO>());
                }
            }else{
                if(result.getActividades() != null) {
                    if(isRefresh){
                        activity.getAdapter().refreshList(result.getActividades());
                        activity.getPullToRefreshLayout().setRefreshComplete();
                    }else{
                        // During paging, an empty page means there is nothing more to load: the
                        // adapter is flagged as finished and the loading view is hidden, and
                        // nothing is appended.
                        if (result.getActividades().size() == 0) {
                            //Es el ultimo
                            activity.getAdapter().setFinalizarCarga(true);
                            activity.setLoadingRelative(false);
                        } else {
                            activity.getAdapter().finalizarCargando(result.getActividades());
                        }
                    }
                }else{
                    // A response with no error and a null list is also treated as the end of the
                    // data.
                    activity.getAdapter().setFinalizarCarga(true);
                    Log.v("VerActividad_AsyncT", "ERROR EN LA PETICION DE VER ACTIVIDADES ::: ");
                }
            }
        }else{
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.server_no_reachable), Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            // Even on failure, the adapter is handed an empty list so that it leaves its loading
            // state.
            activity.getAdapter().finalizarCargando(new ArrayList<ActividadDTO>());
            Log.v("VerActividad_AsyncT", "ERROR EN LA PETICION DE VER ACTIVIDADES ::: ");
        }

        // The pull-to-refresh indicator is stopped on every path, including a null result.
        if(isRefresh){
            activity.getPullToRefreshLayout().setRefreshComplete();
        }

        if(activity != null){
            activity.layoutProgressBarFullScreen.setVisibility(View.INVISIBLE);
        }


    }



    /**
     * Does nothing beyond the superclass; the activity manages its own progress views.
     */
    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }
}
