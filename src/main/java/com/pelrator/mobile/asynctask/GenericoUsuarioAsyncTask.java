/*
 * Uploads a profile photo file through ServicioDeCambiarFotoPerfil in the background, behind a
 * non-cancelable progress dialog. If SessionManager.refresh returns a Locale after the first
 * attempt, the service is rebuilt with the session id then stored and the upload is sent once
 * more. Only an error response produces a message for the user; a success or a missing response is
 * just logged.
 */
package com.pelrator.mobile.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.usuario.ResponsePerfilUsuarioDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeCambiarFotoPerfil;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.io.File;
import java.util.Locale;

/**
 * Tarea Asincrona para generica peticion...
 */
public class GenericoUsuarioAsyncTask extends AsyncTask<Void, Void, ResponsePerfilUsuarioDTO> {
    private ServicioDeCambiarFotoPerfil servicioDeUsuario;
    private Context mContext;
    private ProgressDialog pd;
    private Activity activity;
    /**
     * Kept so the retry can rebuild the service with the same file.
     */
    private File foto;
    private SharedPreferences prefs;

    public GenericoUsuarioAsyncTask(Activity context, String language, File image) {
        mContext = context;
        activity = context;
        foto = image;
        Locale loc = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // The locale is the device default, and the session id is read from prefs at construction
        // time.
        servicioDeUsuario = new ServicioDeCambiarFotoPerfil(loc, prefs.getString("idSesion", ""), image);
    }

    @Override
    protected ResponsePerfilUsuarioDTO doInBackground(Void... params) {
        ResponsePerfilUsuarioDTO responsePerfilUsuarioDTO = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        // No connectivity check is made before the upload. Any exception is printed and leaves the
        // response null.
        try {
            responsePerfilUsuarioDTO = servicioDeUsuario.enviarFoto();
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
        // At most one retry, with idSesion read again from prefs. Its result replaces the first
        // one.
        if (loc != null) {
            servicioDeUsuario = new ServicioDeCambiarFotoPerfil(loc, prefs.getString("idSesion", ""), foto);
            try {
                responsePerfilUsuarioDTO = servicioDeUsuario.enviarFoto();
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
        // Runs on every path once the upload attempts are done.
        dirtySleep.endDirty();
        return responsePerfilUsuarioDTO;
    }

    @Override
    protected void onPostExecute(ResponsePerfilUsuarioDTO responsePerfilUsuarioDTO) {
        if (pd != null) {
            pd.dismiss();
        }
        if (responsePerfilUsuarioDTO != null) {
            // A non-null error means failure, and its message is shown; otherwise only the ok
            // field is logged.
            if (responsePerfilUsuarioDTO.getError() != null) {
                Boast.makeText(mContext, responsePerfilUsuarioDTO.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Log.v("GenericoComentario_AsyncT", "COMENTARIOS ::: " + responsePerfilUsuarioDTO.getOk());
            }

        } else {
            // A null response gives no message on screen, only a log line, and the dialog has
            // already been dismissed above.
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.progress_negative));
        pd.setMessage(mContext.getString(R.string.profile_picture_dialog));
        // Not cancelable, so it stays until onPostExecute dismisses it.
        pd.setCancelable(false);
        pd.show();
    }
}
