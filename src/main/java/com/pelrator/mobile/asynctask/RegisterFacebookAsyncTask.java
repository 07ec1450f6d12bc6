/*
 * Registers or looks up an account from a social network for RegisterActivity using a network
 * type, uid, name and email. doInBackground makes no connectivity check, and it repeats the
 * request once with a fresh service when the response carries error code 0. On an ok response for
 * FACEBOOK, onPostExecute saves the returned oauth uid to the "idFacebookRegisterTemp" preference
 * and calls loginUserIntoSTL. Server errors are toasted, while a null result is only logged. A
 * non-cancelable progress dialog covers the request.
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
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeRegistroDeRed;
import com.pelrator.mobile.utils.Boast;

import java.util.Locale;

public class RegisterFacebookAsyncTask extends AsyncTask<Void,Void, ResponseUsuarioRedesDTO>{


    private ServicioDeRegistroDeRed servicioDeRegistroDeRed;
    private Context mContext;
    private RegisterActivity activity;


    /**
     * The network type and user data are kept so the service can be rebuilt for the retry and so
     * onPostExecute can check the network type.
     */
    private UsuarioRedesDTO.TipoRedDTO tipoRed;
    private String uid, nombre, email;


    private ProgressDialog pd;

    private SharedPreferences prefs;

    public RegisterFacebookAsyncTask(RegisterActivity cnt, UsuarioRedesDTO.TipoRedDTO tipoRed
            , String uid, String nombre, String email){


        this.mContext = cnt;
        this.activity = cnt;

        this.tipoRed = tipoRed;
        this.uid = uid;
        this.nombre = nombre;
        this.email = email;

        Locale locale = Locale.getDefault();

        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        // The last two service arguments are always null in this task.
        servicioDeRegistroDeRed = new ServicioDeRegistroDeRed(locale,tipoRed,uid,nombre,email,null,null);

    }


    @Override
    protected ResponseUsuarioRedesDTO doInBackground(Void... params) {
        DirtySleep slp = new DirtySleep();
        slp.startDirty();

        ResponseUsuarioRedesDTO result = null;

        try {
            result = servicioDeRegistroDeRed.registrar();

        } catch (UnauthorizedException e) {

            e.printStackTrace();
        } catch (WebServiceStatusFailException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Con error 0 se repite el registro una vez
        if (result != null) {
            if (result.getError() != null) {
                if (result.getError().intValue() == 0) {

                    try {
                        // The retry uses the default locale again; SessionManager is not involved
                        // here.
                        servicioDeRegistroDeRed = new ServicioDeRegistroDeRed(Locale.getDefault(), tipoRed, uid, nombre
                                , email, null, null);
                        result = servicioDeRegistroDeRed.registrar();

                    } catch (UnauthorizedException e) {

                        e.printStackTrace();
                    } catch (WebServiceStatusFailException e) {

                        e.printStackTrace();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }
        }

        slp.endDirty();


        return result;
    }


    @Override
    protected void onPostExecute(ResponseUsuarioRedesDTO result) {
        if (pd != null){
            this.pd.dismiss();
        }
        if (result != null) {
            // A non-null error always shows the server's message. Otherwise getOk() decides
            // between logging in and showing the message.
            if (result.getError() != null){
                Boast.makeText(mContext,  result.getMsg(), Toast.LENGTH_SHORT).show();
            }else {
                Log.v("LinkFacebookAsyncTask_AsyncT", "RESPONSE ::: " + result.getOk()  );

                // All follow-up UI work is skipped once the activity is finishing.
                if (!activity.isFinishing()) {
                    if (result.getOk()) {

                        // Only the FACEBOOK type stores the uid and logs in; for any other type an
                        // ok response causes no further action here.
                        if (UsuarioRedesDTO.TipoRedDTO.FACEBOOK.equals(tipoRed)) {

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("idFacebookRegisterTemp", result.getUsuarioRedes().getOauth_uid());

                            editor.commit();

                            activity.loginUserIntoSTL();

                        }

                    } else {
                        Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else{


            // A null result produces only a log line. The user sees no toast, only the progress
            // dialog being dismissed.
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");

        }


    }





    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Shows the buscando_cuenta message with the app's progress drawable, and cannot be
        // cancelled.
        this.pd = new ProgressDialog(mContext);
        this.pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_azul_bg));
        this.pd.setMessage(mContext.getString(R.string.buscando_cuenta));
        this.pd.setCancelable(false);

        this.pd.show();


    }
}
