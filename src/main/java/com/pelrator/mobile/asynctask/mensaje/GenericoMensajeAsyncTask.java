/*
 * Sends one borrarConversacion request through ServicioDeBorrarConversacion while a blocking
 * spinner with the enviando_mensaje text is shown, and reports the outcome only through a toast or
 * the log. doInBackground makes the call without any connectivity check and retries once when
 * SessionManager.refresh returns a locale. onPostExecute dismisses the spinner and inspects the
 * DTO.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServicioDeBorrarConversacion;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Description: Asynctask genérica para mensajes
 */
public class GenericoMensajeAsyncTask extends
        AsyncTask<Void, Void, BaseDTO> {

    private Context mContext;
    private Activity activity;
    private ProgressDialog pd;
    private ServicioDeBorrarConversacion servicioDeMensaje;
    private SharedPreferences prefs;


    public GenericoMensajeAsyncTask(Activity context, String jaja, Integer tipoNegocio, String varoa,
            String hola, String tipoVistaAnterior, LigaDTO.TiposLigaConstantesDTO tipoDeLiga) {

        this.mContext = context;
        this.activity=context;

        Locale locale = Locale.getDefault();

        // prefs is kept so that SessionManager.refresh can use it in doInBackground.
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // The request is fixed: the same session string and id 1 are used here and in the retry,
        // and only the locale can change between the two.
        servicioDeMensaje = new ServicioDeBorrarConversacion(locale, "SESSION_ID_PLACEHOLDER", 1);

    	
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.spinner));
        pd.setMessage(mContext.getString(R.string.enviando_mensaje));
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected BaseDTO doInBackground(Void... arg) {
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        BaseDTO mensajeDTO = null;

        // Every exception is printed and swallowed, leaving mensajeDTO null for the refresh step.
        try {

            mensajeDTO = servicioDeMensaje.borrarConversacion();
        } catch (UnauthorizedException unauthorizedException) {
            unauthorizedException.printStackTrace();
        } catch (WebServiceStatusFailException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // refresh receives the DTO even when it is null; a non-null locale triggers exactly one
        // more attempt.
        Locale l = SessionManager.refresh(mContext, prefs, mensajeDTO);

        if (l !=null){
            servicioDeMensaje = new ServicioDeBorrarConversacion(l, "SESSION_ID_PLACEHOLDER", 1);
            try {
                // If this retry throws, mensajeDTO keeps the first attempt's reply.
                mensajeDTO = servicioDeMensaje.borrarConversacion();
            } catch (UnauthorizedException unauthorizedException) {
                unauthorizedException.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        
        dirtySleep.endDirty();
        return mensajeDTO;
    }

    @Override
    protected void onPostExecute(BaseDTO result) {
        if (pd != null) {
            pd.dismiss();
        }

        // An error reply shows its message in a toast; a successful reply only logs getOk(), and a
        // null result is only logged, with no toast.
        if (result != null) {
            if (result.getError()!=null) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
            	Log.v("GenericoMENSAJE_AsyncT", "MENSAJE ::: " + result.getOk());
            }

        } else {
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }

    }
}
