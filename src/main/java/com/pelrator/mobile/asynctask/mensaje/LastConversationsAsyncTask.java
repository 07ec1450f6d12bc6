/*
 * Fetches the user's latest conversations and hands them either to a MyMessagesAdapter for paged
 * loading or to a MyMessagesActivity that builds or refreshes its whole list. The constructor used
 * decides the mode through isPagination, and each mode keeps only the object it later calls: the
 * paged constructor sets adapter, the other sets activity. doInBackground checks connectivity,
 * calls obtenerConversaciones and retries once when SessionManager.refresh returns a locale.
 * onPostExecute then closes the adapter's loading state or the activity's progress bar in every
 * outcome, success or failure.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyMessagesActivity;
import com.pelrator.mobile.adapters.MyMessagesAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.mensaje.ResponseUltimasConversacionesDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServicioDeUltimasConversaciones;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Description: AsyncTask encargada de obtener las ultimas conversaciones
 */
public class LastConversationsAsyncTask extends
        AsyncTask<Void, Void, ResponseUltimasConversacionesDTO> {

    private Context mContext;
    private MyMessagesActivity activity;
    private ServicioDeUltimasConversaciones servicioDeUltimasConversaciones;
    private SharedPreferences prefs;
    /**
     * Stays true unless a connectivity check fails; used to pick the toast text for a null result.
     */
    private Boolean isConnected = true;
    private MyMessagesAdapter adapter;
    /**
     * True for the adapter constructor and false for the activity constructor; onPostExecute never
     * touches the field the other constructor leaves null.
     */
    private Boolean isPagination;
    /**
     * Position value passed to the service in the first call and in the retry; the activity
     * constructor fixes it at 0.
     */
    private int ini;
    /**
     * Only meaningful in activity mode: true creates the list, false refreshes an existing one.
     */
    private Boolean loadData = false;

    /**
     * Paged mode: activity stays null, so every result in this mode goes to
     * adapter.finalizarCargando.
     */
    public LastConversationsAsyncTask(MyMessagesActivity context,MyMessagesAdapter adapter, int ini) {

        Log.v("","activity"+context);
        this.mContext = context;
        this.adapter = adapter;
        this.ini = ini;

        Locale locale = Locale.getDefault();

        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeUltimasConversaciones = new ServicioDeUltimasConversaciones(locale, prefs.getString("idSesion", ""), ini);
        isPagination = true;
    }

    /**
     * Full-list mode: adapter stays null and ini is 0, so this always requests from position 0;
     * for example new LastConversationsAsyncTask(activity, true) ends in createMyConversationsList
     * on success.
     */
    public LastConversationsAsyncTask(MyMessagesActivity context, Boolean loadData) {

        Log.v("","activity"+context);
        this.mContext = context;
        this.activity= context;
        this.ini = 0;
        this.loadData = loadData;

        Locale locale = Locale.getDefault();

        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeUltimasConversaciones = new ServicioDeUltimasConversaciones(locale, prefs.getString("idSesion", ""), 0);
        isPagination = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    protected ResponseUltimasConversacionesDTO doInBackground(Void... arg) {
        ConexionInternet conexionInternet = new ConexionInternet();
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        ResponseUltimasConversacionesDTO responseUltimasConversacionesDTO = null;

        // If either check fails, no request is made, the result stays null and isConnected becomes
        // false.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                // Exceptions are only printed, so a failed call leaves the result null for the
                // refresh step.
                responseUltimasConversacionesDTO = servicioDeUltimasConversaciones.obtenerConversaciones();
            } catch (UnauthorizedException unauthorizedException) {
                unauthorizedException.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Locale l = SessionManager.refresh(mContext, prefs, responseUltimasConversacionesDTO);

            if (l !=null){
                // The retry uses the returned locale and idSesion read from prefs after refresh
                // has run; if it throws, the first reply is kept.
                servicioDeUltimasConversaciones = new ServicioDeUltimasConversaciones(l, prefs.getString("idSesion", ""), ini);
                try {
                    responseUltimasConversacionesDTO = servicioDeUltimasConversaciones.obtenerConversaciones();
                } catch (UnauthorizedException unauthorizedException) {
                    unauthorizedException.printStackTrace();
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
        return responseUltimasConversacionesDTO;
    }

    @Override
    protected void onPostExecute(ResponseUltimasConversacionesDTO result) {

        // Each branch below ends the pending load: the adapter always gets finalizarCargando, and
        // the activity gets a closing call unless it is finishing.
        if (result != null) {
            if (result.getError()!=null) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                // In full-list mode the activity closes its progress bar in error mode, skipped
                // when it is already finishing.
                if (!isPagination && !activity.isFinishing()){
                    activity.closeProgressBarError();
                }
                if (isPagination){
                    adapter.finalizarCargando(new ArrayList<>());
                }
            }
            else{
                // The raw ArrayList casts need getConversaciones() to return an ArrayList at
                // runtime, or the cast throws.
                if (isPagination){
                    // In paged mode an error reply shows a toast and ends loading with an empty
                    // list.
                    adapter.finalizarCargando((ArrayList)result.getConversaciones());
                }else{
                    // A finishing activity receives neither the list nor the progress bar call.
                    if (!activity.isFinishing()) {
                        if (!loadData){
                            activity.refreshMyConversationsList((ArrayList) result.getConversaciones());
                        }
                        else {
                            activity.createMyConversationsList((ArrayList) result.getConversaciones());
                        }
                        activity.closeProgressBar();
                    }
                }
            }
        } else {
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.no_hay_conexion),
                        Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.no_hay_conexion_rapida),
                        Toast.LENGTH_SHORT).show();
            }
            // A null result still ends loading: the adapter gets an empty list, or the activity
            // closes its progress bar in error mode.
            if (isPagination){
                adapter.finalizarCargando(new ArrayList<>());
            }else{
                if (!activity.isFinishing()){
                    activity.closeProgressBarError();
                }
            }
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }

    }
}
