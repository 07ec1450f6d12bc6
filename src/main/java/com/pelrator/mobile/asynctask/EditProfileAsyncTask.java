/*
 * Runs a profile update for the signed-in user off the UI thread, behind a non-cancelable progress
 * dialog. The background step checks connectivity and sends the nick, names and passwords through
 * ServicioDeActualizarPerfil. When SessionManager.refresh returns a Locale, it rebuilds the
 * service with the session id then stored and sends the request once more. On success the user
 * part of the stored login record and the stored password are replaced and the activity gets
 * RESULT_OK; whenever a response arrives, the activity's putElements runs.
 */
package com.pelrator.mobile.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.EditProfileActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.usuario.ResponsePerfilUsuarioDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeActualizarPerfil;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class EditProfileAsyncTask extends AsyncTask<Void, Void, ResponsePerfilUsuarioDTO> {
    private Context mContext;
    private EditProfileActivity activity;
    private ProgressDialog pd;
    private SharedPreferences prefs;
    private ServicioDeActualizarPerfil servicioDeActualizarPerfil;
    /**
     * Set to false only when there is no usable connection, so onPostExecute can show the
     * no-connection message instead of the generic one.
     */
    private Boolean isConnected = true;

    /**
     * pass and pass1 hold the same constructor value. pass1 goes into the retried request, and
     * pass is what gets saved on success.
     */
    private String pass, pass1, pass2, nick, name, surname;

    public EditProfileAsyncTask(EditProfileActivity context, String nick, String name, String surname, String pass, String pass2) {
        mContext = context;
        activity = context;
        this.pass = pass;
        this.nick = nick;
        this.name = name;
        this.surname = surname;
        this.pass1 = pass;
        this.pass2 = pass2;

        Locale loc = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);


        // The session id is read once here, so the retry below builds a new service to pick up the
        // idSesion stored at that point.
        servicioDeActualizarPerfil = new ServicioDeActualizarPerfil(loc, prefs.getString("idSesion", ""), nick, name, surname, pass, pass2);
    }

    @Override
    protected ResponsePerfilUsuarioDTO doInBackground(Void... params) {
        ResponsePerfilUsuarioDTO responsePerfilUsuarioDTO = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        ConexionInternet conexionInternet = new ConexionInternet();

        // Both checks must pass; otherwise no request is made and null is returned with
        // isConnected set to false.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                // Any exception is only printed and leaves the response null, which is still
                // handed to SessionManager.refresh below.
                responsePerfilUsuarioDTO = servicioDeActualizarPerfil.actualizarPerfil();
            } catch (UnauthorizedException exception) {
                // CONTROL DE EXCEPCION
                exception.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                // CONTROL DE EXCEPCION
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Locale loc = SessionManager.refresh(mContext, prefs, responsePerfilUsuarioDTO);
            // A non-null Locale from refresh triggers exactly one retry, with the session id read
            // again from prefs. Its result, including null on failure, replaces the first one.
            if (loc != null) {
                servicioDeActualizarPerfil = new ServicioDeActualizarPerfil(loc, prefs.getString("idSesion", ""), nick, name, surname, pass1, pass2);
                try {
                    responsePerfilUsuarioDTO = servicioDeActualizarPerfil.actualizarPerfil();
                } catch (UnauthorizedException exception) {
                    // CONTROL DE EXCEPCION
                    exception.printStackTrace();
                } catch (WebServiceStatusFailException e) {
                    // CONTROL DE EXCEPCION
                    e.printStackTrace();
                } catch (Exception e) {
                    // CONTROL DE EXCEPCION
                    e.printStackTrace();
                }
            }
        } else {
            isConnected = false;
        }
        // Called on every path, connected or not, once the request work is done.
        dirtySleep.endDirty();
        return responsePerfilUsuarioDTO;
    }

    @Override
    protected void onPostExecute(ResponsePerfilUsuarioDTO responsePerfilUsuarioDTO) {
        if (pd != null) {
            pd.dismiss();
        }
        if (responsePerfilUsuarioDTO != null) {
            Boast.makeText(mContext, responsePerfilUsuarioDTO.getMsg(), Toast.LENGTH_SHORT).show();

            // A null error means success. The stored loginDTO JSON is parsed, its user is replaced
            // with the returned one, and it is written back along with the new password in one
            // commit. This assumes a loginDTO entry is already stored.
            if (responsePerfilUsuarioDTO.getError() == null) {
                SharedPreferences.Editor edit = prefs.edit();
                Gson gson = new Gson();
                LoginDTO loginDTO = gson.fromJson(prefs.getString("loginDTO", ""), LoginDTO.class);
                loginDTO.getPerfil().setUsuario(responsePerfilUsuarioDTO.getUsuario());
                edit.putString("loginDTO", gson.toJson(loginDTO));
                edit.putString("pass", pass);
                edit.commit();
                Intent extras = new Intent();
                extras.putExtra("hasChanged", true);
                // Tells the calling activity, through the hasChanged extra, that the profile
                // changed.
                activity.setResult(Activity.RESULT_OK, extras);
            }
            // Runs for error responses too, after their message has been shown.
            activity.putElements();
        } else {
            // For a null response, isConnected tells a missing network apart from a failed
            // request.
            if (!isConnected) {
                //SIN RED
                Boast.makeText(mContext,
                        mContext.getString(R.string.error_no_connection),
                        Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext,
                        mContext.getString(R.string.error_generic),
                        Toast.LENGTH_SHORT).show();
            }
            Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_negative));
        pd.setMessage(mContext.getString(R.string.edit_profile_dialog));
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        pd.setCancelable(false);
        pd.show();
    }
}
