/*
 * Asks the server to send a password-recovery mail to an email address entered in a LoginActivity
 * dialog. onPreExecute shows a non-cancelable progress dialog, and onPostExecute dismisses it.
 * doInBackground sends the request only when the connectivity checks pass, and repeats it once if
 * SessionManager.refresh returns a locale. The server's message is toasted whether it reports an
 * error or success, and the dialog passed in is closed only on success.
 */
package com.pelrator.mobile.asynctask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LoginActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeRecuperarPass;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class RecoverPassAsyncTask extends AsyncTask<Void,Void, BaseDTO>{



    private ServicioDeRecuperarPass servicioDeRecuperarPass;

    private Context mContext;
    private LoginActivity activity;

    /**
     * Created in onPreExecute and dismissed in onPostExecute; it cannot be cancelled, so the user
     * waits for the response.
     */
    private ProgressDialog pd;
    private String usuEmail;
    private SharedPreferences prefs;

    private Boolean isConnected = true;

    /**
     * Closed only after a successful response, so the user can correct the address and try again
     * after an error.
     */
    private Dialog dialog;

    public RecoverPassAsyncTask(LoginActivity cnt, String usuEmail, Dialog dialog){

        this.dialog = dialog;
        this.mContext = cnt;
        this.activity = cnt;
        this.usuEmail = usuEmail;
        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        // Built from just the locale and the email; no session id is sent with this request.
        servicioDeRecuperarPass = new ServicioDeRecuperarPass(locale,usuEmail);

    }


    @Override
    protected BaseDTO doInBackground(Void... params) {
        DirtySleep slp = new DirtySleep();
        slp.startDirty();

        ConexionInternet ci = new ConexionInternet();

        BaseDTO result = null;

        // When the checks fail, result stays null and isConnected is false, which leads to the
        // server_no_reachable toast.
        if (ci.isConnected(mContext) && ci.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                result = servicioDeRecuperarPass.enviarMail();

            } catch (UnauthorizedException e) {

                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Si la sesión se renovó, se repite la petición
            Locale l = SessionManager.refresh(mContext, prefs, result);
            if (l != null) {

                this.servicioDeRecuperarPass = new ServicioDeRecuperarPass(l, usuEmail);

                try {
                    result = servicioDeRecuperarPass.enviarMail();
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

        slp.endDirty();


        return result;
    }


    @Override
    protected void onPostExecute(BaseDTO result) {
        // Guards the dismiss in case onPreExecute never created the dialog.
        if (pd != null){
            this.pd.dismiss();
        }

        if (result != null) {
            // Both branches toast the server's message; only the success branch closes the
            // recovery dialog.
            if (result.getError() != null){
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }else{
                Boast.makeText(mContext,  result.getMsg(), Toast.LENGTH_SHORT).show();

                this.dialog.cancel();
            }
        }else{
            // With no response at all, the toast depends on whether the connectivity check failed
            // or the request itself failed.
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.server_no_reachable), Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");

        }


    }



    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Uses the app's progress drawable and the ingresando string.
        this.pd = new ProgressDialog(mContext);
        this.pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_azul_bg));
        this.pd.setMessage(mContext.getString(R.string.ingresando));
        this.pd.setCancelable(false);

        this.pd.show();


    }
}
