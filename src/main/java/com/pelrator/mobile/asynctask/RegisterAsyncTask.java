/*
 * Registers a new account from RegisterActivity's form data. A progress dialog is shown before the
 * request and dismissed after it. doInBackground sends the request only when the connectivity
 * checks pass, and it does not consult SessionManager or retry. On a response with getOk() set,
 * the activity is notified and the password is saved to the "pelrator" preferences; otherwise a
 * toast reports the server message or the connectivity failure.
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
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeRegistro;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;

import java.util.Locale;

public class RegisterAsyncTask extends AsyncTask<Void,Void, BaseDTO>{



    private ServicioDeRegistro servicioDeRegistro;
    private Context cnt;
    private RegisterActivity activity;


    private ProgressDialog pd;
    /**
     * Kept apart from the service so that onPostExecute can store it once registration succeeds.
     */
    private String pass;
    private Boolean isConnected = true;

    public RegisterAsyncTask(RegisterActivity cnt, String usuNombre, String usuApellido
            , String usuEmail, String usuTelefono
            , String usuSexo, String usuPass
            , String usuFechaNacimiento, Boolean aceptaCondiciones){


        this.cnt = cnt;
        this.activity = cnt;

        Locale locale = Locale.getDefault();

        this.pass = usuPass;

        servicioDeRegistro = new ServicioDeRegistro(locale,usuNombre,usuApellido,usuEmail,usuTelefono
                ,usuSexo,usuPass,usuFechaNacimiento,aceptaCondiciones);

    }


    @Override
    protected BaseDTO doInBackground(Void... params) {
        DirtySleep slp = new DirtySleep();
        slp.startDirty();

        ConexionInternet ci = new ConexionInternet();

        BaseDTO result = null;

        // Without a connection no request is sent; the null result and isConnected false select
        // the server_no_reachable toast.
        if (ci.isConnected(cnt) && ci.isConnectedFast(cnt)) {
            isConnected = true;
            // Any exception is printed and swallowed, leaving result null and selecting the
            // error_server toast.
            try {
                result = servicioDeRegistro.registrarUsuario();

            } catch (UnauthorizedException e) {

                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }else{
            isConnected = false;
        }

        slp.endDirty();


        return result;
    }


    @Override
    protected void onPostExecute(BaseDTO result) {
        if (pd != null){
            this.pd.dismiss();
        }
        if (result != null) {
            // Success is judged by getOk() here rather than by getError() as the other tasks do; a
            // response that is not ok shows the server's message.
            if (result.getOk() ){

                // The activity is told first, and the password is written to the preferences
                // afterwards.
                this.activity.registerResult();
                SharedPreferences prefs = cnt.getSharedPreferences(
                        "pelrator", Context.MODE_PRIVATE);

                // Guarda la contraseña en las preferencias
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pass", this.pass);


                // commit writes synchronously on the UI thread and returns only once the write has
                // finished.
                editor.commit();
            }else{
                 Boast.makeText(cnt,  result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }else{

            if (!isConnected) {
                Boast.makeText(cnt, cnt.getString(R.string.server_no_reachable), Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(cnt, cnt.getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            Log.v("REG_AsyncT", "ERROR EN LA PETICION DE  REGISTRO ::: ");

        }


    }



    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // The dialog cannot be cancelled, so the form stays blocked until onPostExecute dismisses
        // it.
        this.pd = new ProgressDialog(cnt);
        this.pd.setMessage(cnt.getString(R.string.registrando));
        this.pd.setCancelable(false);

        this.pd.show();

    }
}
