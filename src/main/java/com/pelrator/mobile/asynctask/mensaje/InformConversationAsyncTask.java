/*
 * Reports a received message to the server, sending its id and a text, and on success adds the
 * server's reply message to the MyConversationsAdapter. The constructor builds the
 * ServiciosDeDenunciarMensaje request from the default locale and the stored idSesion.
 * onPreExecute shows a blocking spinner with the informando_mensaje text. doInBackground calls
 * denunciarMensaje only when both connectivity checks pass and retries once with the locale
 * SessionManager.refresh returns. onPostExecute dismisses the spinner, then updates the adapter or
 * shows a toast.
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
import com.pelrator.mobile.model.mensaje.ResponseAceptarMensajeDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServiciosDeDenunciarMensaje;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * Description: Asynctask que se encarga de denunciar un mensaje recibido en una conversación.
 */
public class InformConversationAsyncTask extends
        AsyncTask<Void, Void, ResponseAceptarMensajeDTO> {

    private Context mContext;
    private ProgressDialog pd;
    private ServiciosDeDenunciarMensaje serviciosDeDenunciarMensaje;
    private SharedPreferences prefs;
    /**
     * Read in onPostExecute only when the result is null, to tell a failed connectivity check
     * (false) from a failed call (true).
     */
    private Boolean isConnected = true;
    private MyConversationsActivity activity;
    private MyConversationsAdapter adapter;
    private int idMessage;
    /**
     * The report text; kept so the retry can rebuild the request with the same id and text.
     */
    private String message;

    public InformConversationAsyncTask(MyConversationsActivity context,MyConversationsAdapter adapter, int idMessage, String message) {
        this.mContext = context;
        this.activity=context;
        this.adapter = adapter;
        this.idMessage = idMessage;
        this.message = message;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // An empty session id is sent when no idSesion is stored in the pelrator preferences.
        serviciosDeDenunciarMensaje = new ServiciosDeDenunciarMensaje(locale, prefs.getString("idSesion", ""), idMessage, message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(mContext);
        pd.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.spinner));
        pd.setMessage(mContext.getString(R.string.informando_mensaje));
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected ResponseAceptarMensajeDTO doInBackground(Void... arg) {
        ConexionInternet conexionInternet = new ConexionInternet();
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        ResponseAceptarMensajeDTO responseAceptarMensajeDTO = null;

        // If either check fails, no request is made, the result stays null and onPostExecute shows
        // the no_hay_conexion toast.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                // The three catches only print the trace, so a failed call leaves the result null
                // rather than ending the task.
                responseAceptarMensajeDTO = serviciosDeDenunciarMensaje.denunciarMensaje();
            } catch (UnauthorizedException unauthorizedException) {
                unauthorizedException.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // refresh is given the possibly null first reply; a non-null locale means one more
            // attempt with that locale.
            Locale l = SessionManager.refresh(mContext, prefs, responseAceptarMensajeDTO);

            if (l !=null){
                // idSesion is read from prefs again here, after refresh has run; if this retry
                // throws, the first attempt's reply is kept.
                serviciosDeDenunciarMensaje = new ServiciosDeDenunciarMensaje(l, prefs.getString("idSesion", ""), idMessage,
                        message);
                try {
                    responseAceptarMensajeDTO = serviciosDeDenunciarMensaje.denunciarMensaje();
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
        return responseAceptarMensajeDTO;
    }

    @Override
    protected void onPostExecute(ResponseAceptarMensajeDTO result) {
        if (pd != null) {
            pd.dismiss();
        }

        if (result != null) {
            if (result.getError()!=null) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
            else{
            	// getRespuesta() is used without a null check, so a reply with no error must carry
            	// a respuesta for the adapter update.
            	adapter.AddResponse(result.getRespuesta().getMensaje());
            }
        } else {
            // With isConnected true, a null result means the call failed or returned nothing, and
            // the no_hay_conexion_rapida text is shown.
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
