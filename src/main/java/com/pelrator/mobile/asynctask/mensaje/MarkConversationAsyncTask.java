/*
 * Toggles the read state of one message on the server and tells the calling screen the outcome
 * through markMessage. Either MyConversationsActivity or MyMessagesActivity can start it; the
 * constructor used stores that activity and sets isConversation, which onPostExecute uses to pick
 * the receiver. doInBackground checks connectivity, calls marcarComoNoLeido or marcarComoLeido
 * according to isSeen, and retries once when SessionManager.refresh returns a locale. No progress
 * UI is shown, and every outcome ends in exactly one markMessage call.
 */
package com.pelrator.mobile.asynctask.mensaje;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.activities.MyMessagesActivity;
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
 * Description: Asynctask que se encarga de marcar como leído o no leído un mensaje recibido en una conversación.
 */
public class MarkConversationAsyncTask extends
        AsyncTask<Void, Void, BaseDTO> {

    private Context mContext;
    private MyConversationsActivity myConversationsActivity;
    /**
     * Only one of the two activity fields is set by each constructor; isConversation tells which
     * one is non-null.
     */
    private MyMessagesActivity myMessagesActivity;
    private ServiciosDeMarcarMensaje serviciosDeMarcarMensaje;
    private SharedPreferences prefs;
    private Boolean isConnected = true;
    private int idMessage;
    /**
     * Current read state of the message: true sends marcarComoNoLeido and false sends
     * marcarComoLeido, so the request flips the present state.
     */
    private Boolean isSeen;
    private Boolean isConversation;

    /**
     * Used from the conversations screen; isConversation is true so the result goes to
     * myConversationsActivity.
     */
    public MarkConversationAsyncTask(MyConversationsActivity context, Boolean isSeen, int idMessage) {
        this.mContext = context;
        this.myConversationsActivity=context;
        this.idMessage = idMessage;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        serviciosDeMarcarMensaje = new ServiciosDeMarcarMensaje(locale, prefs.getString("idSesion", ""), idMessage);
        this.isSeen = isSeen;
        this.isConversation = true;
    }

    /**
     * Used from the messages screen; isConversation is false so the result goes to
     * myMessagesActivity.
     */
    public MarkConversationAsyncTask(MyMessagesActivity context, Boolean isSeen, int idMessage) {
        this.mContext = context;
        this.myMessagesActivity=context;
        this.idMessage = idMessage;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        serviciosDeMarcarMensaje = new ServiciosDeMarcarMensaje(locale, prefs.getString("idSesion", ""), idMessage);
        this.isSeen = isSeen;
        this.isConversation = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected BaseDTO doInBackground(Void... arg) {
        ConexionInternet conexionInternet = new ConexionInternet();
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        BaseDTO baseDTO = null;

        // If either check fails, no request is made, baseDTO stays null and isConnected becomes
        // false.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                // isSeen true sends marcarComoNoLeido and isSeen false sends marcarComoLeido; any
                // exception is only printed and leaves baseDTO null.
                if (isSeen) {
                    baseDTO = serviciosDeMarcarMensaje.marcarComoNoLeido();
                }else{
                    baseDTO = serviciosDeMarcarMensaje.marcarComoLeido();
                }
            } catch (UnauthorizedException unauthorizedException) {
                unauthorizedException.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // refresh receives the possibly null reply; a non-null locale means one retry of the
            // same mark operation.
            Locale l = SessionManager.refresh(mContext, prefs, baseDTO);

            if (l !=null){
                // The retry uses idSesion read from prefs after refresh has run; if it throws, the
                // first reply is kept.
                serviciosDeMarcarMensaje = new ServiciosDeMarcarMensaje(l, prefs.getString("idSesion", ""), idMessage);
                try {
                    if (isSeen) {
                        baseDTO = serviciosDeMarcarMensaje.marcarComoNoLeido();
                    }else{
                        baseDTO = serviciosDeMarcarMensaje.marcarComoLeido();
                    }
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

        // An error reply shows its message but still falls through to markMessage with the reply's
        // getOk() value.
        if (result != null) {
            if (result.getError()!=null) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
            if (isConversation){
                myConversationsActivity.markMessage(result.getOk());
            }
            else{
                myMessagesActivity.markMessage(result.getOk());
            }
        } else {
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.no_hay_conexion),
                        Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.no_hay_conexion_rapida),
                        Toast.LENGTH_SHORT).show();
            }
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
            // A null result always reports false to the calling activity, after the toast that
            // isConnected selects.
            if (isConversation){
                myConversationsActivity.markMessage(false);
            }
            else{
                myMessagesActivity.markMessage(false);
            }
        }

    }
}
