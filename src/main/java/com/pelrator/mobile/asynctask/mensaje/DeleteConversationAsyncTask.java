/*
 * Deletes one message of a conversation and, when the server accepts it, removes that message from
 * the MyConversationsAdapter list. The constructor builds the ServiciosDeMarcarMensaje request.
 * onPreExecute shows a blocking spinner. doInBackground calls eliminarMensaje and retries once if
 * SessionManager.refresh returns a locale. onPostExecute closes the spinner and either updates the
 * list or shows a toast, using the isConnected flag set in the background to choose the toast
 * text.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.adapters.MyConversationsAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServiciosDeMarcarMensaje;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Description: Asynctask que se encarga de eliminar un mensaje recibido en una conversación.
 */
public class DeleteConversationAsyncTask extends
        AsyncTask<Void, Void, BaseDTO> {

    private Context mContext;
    private ProgressDialog pd;
    private ServiciosDeMarcarMensaje serviciosDeMarcarMensaje;
    private SharedPreferences prefs;
    /**
     * Set in doInBackground and read in onPostExecute when no DTO came back; it starts true, so
     * only a failed connectivity check makes it false.
     */
    private Boolean isConnected = true;
    private MyConversationsActivity activity;
    private MyConversationsAdapter adapter;
    private int idMessage;

    public DeleteConversationAsyncTask(MyConversationsActivity context,MyConversationsAdapter adapter, int idMessage) {
        this.mContext = context;
        this.activity=context;
        this.adapter = adapter;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // An empty string is sent as session id when no idSesion is stored; idMessage is also kept
        // in a field because the retry and the list update need it again.
        serviciosDeMarcarMensaje = new ServiciosDeMarcarMensaje(locale, prefs.getString("idSesion", ""), idMessage);
        this.idMessage = idMessage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.spinner));
        pd.setMessage(mContext.getString(R.string.eliminando_mensaje));
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected BaseDTO doInBackground(Void... arg) {
        ConexionInternet conexionInternet = new ConexionInternet();
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        BaseDTO baseDTO = null;

        // Both checks must pass; if either fails the service is never called, baseDTO stays null
        // and isConnected becomes false.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                // Each catch only prints the trace, so any failure leaves baseDTO null and the
                // task still goes on to the session refresh.
                baseDTO = serviciosDeMarcarMensaje.eliminarMensaje();
            } catch (UnauthorizedException unauthorizedException) {
                unauthorizedException.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Locale l = SessionManager.refresh(mContext, prefs, baseDTO);

            if (l !=null){
                // The retry reads idSesion from prefs again after refresh has run and uses the
                // returned locale; if the retry throws, baseDTO keeps the first attempt's reply,
                // so a first reply followed by a failing retry still reaches onPostExecute.
                serviciosDeMarcarMensaje = new ServiciosDeMarcarMensaje(l, prefs.getString("idSesion", ""), idMessage);
                try {
                    baseDTO = serviciosDeMarcarMensaje.eliminarMensaje();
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
        return baseDTO;
    }

    @Override
    protected void onPostExecute(BaseDTO result) {
        if (pd != null) {
            pd.dismiss();
        }

        if (result != null) {
            if (result.getError()!=null) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
            else{
                // Only a reply with no error removes the row, keyed by the idMessage given to the
                // constructor.
                adapter.DeleteMessageFromList(idMessage);
            }
        } else {
            // isConnected is still true when both checks passed but the call failed or returned
            // nothing; that case shows the no_hay_conexion_rapida text.
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.no_hay_conexion),
                        Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.no_hay_conexion_rapida),
                        Toast.LENGTH_SHORT).show();
            }
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }

    }
}
