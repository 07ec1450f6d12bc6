/*
 * Removes the link between the signed-in account and a social network on a background thread, then
 * refreshes the settings screen. The constructor builds the unlink service from the session id in
 * prefs and the network type. onPreExecute shows a non-cancelable sending dialog, doInBackground
 * makes the call and repeats it once if SessionManager.refresh returns a locale, and onPostExecute
 * dismisses the dialog before reporting. The tipoRed field decides which link the activity
 * refreshes.
 */
package com.pelrator.mobile.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO.TipoRedDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeDesvincularRed;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

@SuppressWarnings("ALL")
public class UnlinkSocialNetworkAsyncTask extends AsyncTask<Void, Void, BaseDTO> {

    // ATRIBUTOS

    private Context mContext;
    /**
     * Typed as SettingsActivity for refreshLinkTwitter, refreshLinkFacebook and closeProgressBar.
     */
    private SettingsActivity activity;
    private ProgressDialog pd;
    private SharedPreferences prefs;
    private ServicioDeDesvincularRed servicioDeDesvincularRed;
    private TipoRedDTO tipoRed;

    // CONSTRUCTOR

    public UnlinkSocialNetworkAsyncTask(SettingsActivity context, TipoRedDTO tipoRed) {
        this.mContext = context;
        activity = context;

        this.tipoRed = tipoRed;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator",
                Context.MODE_PRIVATE);
        // Null is the default here when no session is stored, while the retry path uses an empty
        // string.
        String idSesion = prefs.getString("idSesion", null);
        servicioDeDesvincularRed = new ServicioDeDesvincularRed(locale, idSesion, tipoRed);
    }

    // FUNCIONES

    @Override
    protected BaseDTO doInBackground(Void... zEmpty) {

        BaseDTO response = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        // PASO 1: Ejecutas el servicio como tal y tomas la respuesta de este
        try {
            // An exception leaves response null; refresh below still runs with that null.
            response = servicioDeDesvincularRed.desvincularRed(); // PASO 1 (SIN REFRESH)
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (WebServiceStatusFailException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PASO 2: Validas si hubo refresh y si lo hubo vuelves a llamar el metodo de la respuesta
        Locale locale = SessionManager.refresh(mContext, prefs, response);
        // Only a non-null locale triggers the second attempt, built with the session id read again
        // from prefs.
        if (locale != null) {
            servicioDeDesvincularRed = new ServicioDeDesvincularRed(locale,
                    prefs.getString("idSesion", ""), tipoRed);
            try {
                // Retry catches the service exceptions and any other exception, like the first call.
                response = servicioDeDesvincularRed.desvincularRed(); // PASO 2 (CON REFRESH)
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
        // A failed request (null response) is told with a toast; closeProgressBar is called only
        // when there is no error code and the activity is still alive.
        if (response != null) {
            if (response.getError() != null) {
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Log.v("UnlinkSocialNetwork_AsyncT", "RESPONSE ::: " + response.getOk());
                if (!activity.isFinishing()) {
                    // When getOk is false nothing is refreshed, but the progress bar is still
                    // closed.
                    if (response.getOk()) {
                        // Any type other than TWITTER is handled as Facebook.
                        if (TipoRedDTO.TWITTER.equals(tipoRed)) {
                            activity.refreshLinkTwitter();
                        } else {
                            activity.refreshLinkFacebook();
                        }
                    }
                    activity.closeProgressBar();
                }
            }
        } else {
            Boast.makeText(mContext, mContext.getString(R.string.error_pedir), Toast.LENGTH_SHORT).show();
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before the request; onPostExecute dismisses it before checking
        // the response, on both success and failure paths.
        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
                R.drawable.progress_dialog));
        pd.setMessage(mContext.getString(R.string.data_sending));
        pd.setCancelable(false);
        pd.show();
    }

}
