/*
 * Sends a new time zone for the signed-in user to the backend on a background thread and updates
 * the time-zone list once it is accepted. The constructor builds the update service from the
 * stored session id and the chosen zone string. onPreExecute shows a non-cancelable dialog,
 * doInBackground calls the service and retries once when SessionManager.refresh returns a locale,
 * and onPostExecute dismisses the dialog and passes the zone to the activity on success.
 */
package com.pelrator.mobile.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TimeZonesActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeActualizarZonaHoraria;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

@SuppressWarnings("ALL")
public class UpdateTimeZoneAsyncTask extends AsyncTask<Void, Void, BaseDTO> {

    // ATRIBUTOS

    private Context mContext;
    private TimeZonesActivity activity;
    private ProgressDialog pd;
    private SharedPreferences prefs;
    private ServicioDeActualizarZonaHoraria servicioDeActualizarZonaHoraria;
    /**
     * The same zone string goes to the service and, after success, to refreshTimeZonesList.
     */
    private String timeZone;

    // CONSTRUCTOR

    public UpdateTimeZoneAsyncTask(TimeZonesActivity context, String timeZone) {
        this.mContext = context;
        activity = context;

        this.timeZone = timeZone;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator",
                Context.MODE_PRIVATE);
        // Null when no session is stored; the retry reads the id again with an empty-string
        // default.
        String idSesion = prefs.getString("idSesion", null);
        servicioDeActualizarZonaHoraria = new ServicioDeActualizarZonaHoraria(locale, idSesion, timeZone);
    }

    // FUNCIONES

    @Override
    protected BaseDTO doInBackground(Void... zEmpty) {

        BaseDTO response = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        // PASO 1: Ejecutas el servicio como tal y tomas la respuesta de este
        try {
            response = servicioDeActualizarZonaHoraria.cambiarZonaHoraria(); // PASO 1 (SIN REFRESH)
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (WebServiceStatusFailException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PASO 2: Validas si hubo refresh y si lo hubo vuelves a llamar el metodo de la respuesta
        Locale locale = SessionManager.refresh(mContext, prefs, response);
        if (locale != null) {
            servicioDeActualizarZonaHoraria = new ServicioDeActualizarZonaHoraria(locale,
                    prefs.getString("idSesion", ""), timeZone);
            try {
                // If this retry throws, response keeps the value from the first call.
                response = servicioDeActualizarZonaHoraria.cambiarZonaHoraria(); // PASO 2 (CON REFRESH)
            } catch (UnauthorizedException e) {
                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dirtySleep.endDirty();
        return response;

    }

    @Override
    protected void onPostExecute(BaseDTO response) {
        if (pd != null) {
            pd.dismiss();
        }
        if (response != null) {
            // A server error only shows its message; closeProgressBar is reached only on the
            // no-error branch.
            if (response.getError() != null) {
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Log.v("UpdateTimeZone_AsyncT", "RESPONSE ::: " + response.getOk());
                if (!activity.isFinishing()) {
                    // refreshTimeZonesList gets the zone only when getOk is true; closeProgressBar
                    // runs either way while the activity is alive.
                    if (response.getOk()) {
                        activity.refreshTimeZonesList(timeZone);
                    }
                    activity.closeProgressBar();
                }
            }
        } else {
            // A null response is only logged; the dialog was already dismissed above.
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created before doInBackground starts, so pd is set by the time onPostExecute runs.
        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
                R.drawable.progress_dialog));
        pd.setMessage(mContext.getString(R.string.logout_user));
        pd.setCancelable(false);
        pd.show();
    }

}
