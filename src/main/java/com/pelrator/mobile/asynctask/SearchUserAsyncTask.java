/*
 * Searches for users by a text query on a background thread and hands the result list to
 * ProfileActivity. The constructor reads idSesion from the shared preferences and builds the
 * search service. doInBackground first checks that the connection is present and fast, calls the
 * service, and, if SessionManager.refresh returns a locale, rebuilds the service and searches
 * again. onPostExecute uses isConnected, set in the background, to choose between a
 * slow-connection toast and a generic error toast when no response came back.
 */
package com.pelrator.mobile.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.usuario.ResponseBuscarUsuarioDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.usuario.ServicioDeBuscarUsuario;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("ALL")
public class SearchUserAsyncTask extends AsyncTask<Void, Void, ResponseBuscarUsuarioDTO> {

    // ATRIBUTOS

    private Boolean isConnected = true;
    private Context mContext;
    private ProfileActivity activity;
    private SharedPreferences prefs;
    private ServicioDeBuscarUsuario servicioDeBuscarUsuario;
    private String busqueda;

    // CONSTRUCTOR

    public SearchUserAsyncTask(ProfileActivity context, String busqueda) {
        this.mContext = context;
        activity = context;

        this.busqueda = busqueda;

        Locale locale = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // An empty string is passed as the session id when none is stored.
        String idSesion = prefs.getString("idSesion", "");
        servicioDeBuscarUsuario = new ServicioDeBuscarUsuario(locale, idSesion, busqueda);
    }

    // FUNCIONES

    @Override
    protected ResponseBuscarUsuarioDTO doInBackground(Void... zEmpty) {

        ResponseBuscarUsuarioDTO response = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        ConexionInternet conexionInternet = new ConexionInternet();
        // Both checks must pass; if either fails no request is made, response stays null and
        // isConnected becomes false.
        if (conexionInternet.isConnected(mContext) && conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            // PASO 1: Ejecutas el servicio como tal y tomas la respuesta de este
            try {
                response = servicioDeBuscarUsuario.buscarUsuarios(); // PASO 1 (SIN REFRESH)
            } catch (UnauthorizedException e) {
                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // PASO 2: Validas si hubo refresh y si lo hubo vuelves a llamar el metodo de la respuesta
            Locale locale = SessionManager.refresh(mContext, prefs, response);
            if (locale != null) {
                // idSesion is read from prefs again instead of reusing the constructor's value,
                // and the returned locale replaces the device default.
                servicioDeBuscarUsuario = new ServicioDeBuscarUsuario(locale,
                        prefs.getString("idSesion", ""), busqueda);
                try {
                    response = servicioDeBuscarUsuario.buscarUsuarios(); // PASO 2 (CON REFRESH)
                } catch (UnauthorizedException e) {
                    e.printStackTrace();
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
        return response;

    }

    @Override
    protected void onPostExecute(ResponseBuscarUsuarioDTO response) {
        if (response != null) {
            if (response.getError() != null) {
                Boast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // The cast requires getUsuarios to return an ArrayList at run time.
                activity.addUsersToUserAdapter((ArrayList) response.getUsuarios());
            }
        } else {
            // isConnected false means the request was never sent; true with a null response means
            // the call failed or threw.
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.connection_slow),
                        Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error),
                        Toast.LENGTH_SHORT).show();
            }
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
