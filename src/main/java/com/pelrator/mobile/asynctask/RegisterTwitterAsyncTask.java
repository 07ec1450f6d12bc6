/*
 * Registers a social account (Twitter or another network type) with the backend on a background
 * thread and, for Twitter, stores the returned oauth uid and logs the user in. The constructor
 * builds the registration service from the network type, uid, name and the two token strings, with
 * null in the fourth data slot. onPreExecute shows a non-cancelable progress dialog,
 * doInBackground calls the service up to twice, and onPostExecute dismisses the dialog and routes
 * the result to a toast or to the activity. The activity and mContext fields refer to the same
 * object.
 */
package com.pelrator.mobile.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.RegisterActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.usuario.ResponseUsuarioRedesDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO.TipoRedDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeRegistroDeRed;
import com.pelrator.mobile.utils.Boast;

import java.util.Locale;

@SuppressWarnings("ALL")
public class RegisterTwitterAsyncTask extends
        AsyncTask<Void, Void, ResponseUsuarioRedesDTO> {

    // ATRIBUTOS

    private Context mContext;
    /**
     * Typed as RegisterActivity so onPostExecute can call isFinishing and loginUserTwitterIntoSTL;
     * mContext holds the same instance for Context calls.
     */
    private RegisterActivity activity;
    /**
     * Set only in onPreExecute; the null check in onPostExecute covers a dialog that was never
     * created.
     */
    private ProgressDialog pd;
    private SharedPreferences prefs;
    private ServicioDeRegistroDeRed servicioDeRegistroDeRed;
    private TipoRedDTO tipoRed;
    private String uid;
    private String nombre;
    private String twitter_otoken;
    private String twitter_otoken_secret;

    // CONSTRUCTOR

    public RegisterTwitterAsyncTask(RegisterActivity context, TipoRedDTO tipoRed,
                                    String uid, String nombre, String twitter_otoken,
                                    String twitter_otoken_secret) {
        this.mContext = context;
        activity = context;

        this.tipoRed = tipoRed;
        this.uid = uid;
        this.nombre = nombre;
        this.twitter_otoken = twitter_otoken;
        this.twitter_otoken_secret = twitter_otoken_secret;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator",
                Context.MODE_PRIVATE);
        // Built once here with the device default locale; doInBackground builds a fresh service
        // only for the retry.
        servicioDeRegistroDeRed = new ServicioDeRegistroDeRed(locale,
                tipoRed, this.uid, this.nombre, null, this.twitter_otoken,
                this.twitter_otoken_secret);
    }

    // FUNCIONES

    @Override
    protected ResponseUsuarioRedesDTO doInBackground(Void... zEmpty) {

        // Stays null if the first call throws, and onPostExecute then only writes a log line.
        ResponseUsuarioRedesDTO response = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        // PASO 1: Ejecutas el servicio como tal y tomas la respuesta de este
        try {
            response = servicioDeRegistroDeRed.registrar(); // PASO 1
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (WebServiceStatusFailException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // PASO 2: Si la respuesta trae codigo de error 0 se repite el registro
        if (response != null && response.getError() != null && response.getError() == 0) {
                try {
                    servicioDeRegistroDeRed = new ServicioDeRegistroDeRed(Locale.getDefault(),
                            tipoRed, uid, nombre, null, twitter_otoken, twitter_otoken_secret);
                    response = servicioDeRegistroDeRed.registrar(); // PASO 2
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
    protected void onPostExecute(ResponseUsuarioRedesDTO response) {
        if (pd != null) {
            pd.dismiss();
        }
        if (response != null) {
            if (response.getError() != null) {
                // Any non-null error code, including a 0 still present after the retry, ends here
                // with the server message and no login.
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if (!activity.isFinishing()) {
                    // getOk is read only when getError is null; false shows the server message
                    // instead.
                    if (response.getOk()) {
                        // Only the TWITTER type stores an id and logs in; for any other type a
                        // successful reply changes nothing beyond closing the dialog.
                        if (TipoRedDTO.TWITTER.equals(tipoRed)) {
                            // REGISTRA EL ID DE TWITTER EN SHARED PREFERENCES
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("idTwitterRegister",
                                    response.getUsuarioRedes().getOauth_uid());
                            // commit writes synchronously, so the id is stored before
                            // loginUserTwitterIntoSTL runs.
                            editor.commit();

                            // LOGIN DEL USUARIO DE TWITTER
                            activity.loginUserTwitterIntoSTL();
                        }
                    } else {
                        Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        } else {
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog is up for the whole request;
        // setCancelable(false) stops the back button from dismissing it.
        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(
                R.drawable.progress_dialog));
        pd.setMessage(mContext.getString(R.string.loading_data));
        pd.setCancelable(false);
        pd.show();
    }

}
