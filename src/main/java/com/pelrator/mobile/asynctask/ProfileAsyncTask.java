/*
 * Loads a user profile for ProfileActivity and, for the signed-in user, also their latest
 * conversations. The first constructor targets another user by id and sets activity.isUser to
 * false; the second targets the id stored in the preferences and sets it to true. doInBackground
 * writes straight into activity.profile and the static ProfileActivity.conversations rather than
 * returning a value, and it repeats the requests with new services if SessionManager.refresh
 * returns a locale. onPostExecute reads activity.profile to show either the profile or an error,
 * and skips UI calls once the activity is finishing.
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
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.mensajes.ServicioDeUltimasConversaciones;
import com.pelrator.mobile.servicios.usuario.ServicioDePerfil;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

/**
 * The result type is Void because the output is passed through fields of ProfileActivity.
 */
public class ProfileAsyncTask extends AsyncTask<Void,Void, Void>{



    private ServicioDePerfil servicioDePerfil;
    private ServicioDeUltimasConversaciones servicioDeUltimasConversaciones;

    private Context mContext;
    private ProfileActivity activity;

    /**
     * Passed to putElements once the profile loads.
     */
    private Boolean recreate = false;
    private SharedPreferences prefs;

    private Boolean isConnected = true;

    /**
     * Set only by the first constructor, and used when a retry rebuilds the profile service for a
     * user other than the signed-in one.
     */
    private String idUser;

    /**
     * Sets activity.isUser before the task runs, because doInBackground reads it to choose the
     * user id and to decide whether conversations are fetched. The conversations service stays
     * null here; doInBackground touches it only when isUser is true.
     */
    public ProfileAsyncTask(ProfileActivity cnt, String idUser){

        this.mContext = cnt;
        this.activity = cnt;
        Locale locale = Locale.getDefault();

        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        servicioDePerfil = new ServicioDePerfil(locale,prefs.getString("idSesion", ""),
                idUser);

        activity.isUser = false;
        this.idUser = idUser;

        this.recreate = true;
    }

    /**
     * For the signed-in user the id comes from the "idUser" preference and is turned into a
     * string, so a stored 42 becomes "42" and a missing key becomes "-1".
     */
    public ProfileAsyncTask(ProfileActivity cnt, Boolean recreate){

        this.mContext = cnt;
        this.activity = cnt;
        Locale locale = Locale.getDefault();

        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        servicioDePerfil = new ServicioDePerfil(locale,prefs.getString("idSesion", ""),
                String.valueOf(prefs.getInt("idUser", -1)));

        servicioDeUltimasConversaciones = new ServicioDeUltimasConversaciones(locale,prefs.getString("idSesion", ""),
                0);
        activity.isUser = true;

        this.recreate = recreate;

    }


    @Override
    protected Void doInBackground(Void... params) {
        DirtySleep slp = new DirtySleep();
        slp.startDirty();

        ConexionInternet ci = new ConexionInternet();


        if (ci.isConnected(mContext) && ci.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                // The response goes straight into activity.profile. On an exception the field is
                // left unchanged.
                this.activity.profile = this.servicioDePerfil.obtenerPerfil();

            } catch (UnauthorizedException e) {

                e.printStackTrace();
            } catch (WebServiceStatusFailException e) {

                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Si la sesión se renovó, se repite la petición con la nueva sesión
            Locale l = SessionManager.refresh(mContext, prefs, this.activity.profile);
            if (l != null) {

                // The user id is chosen the same way the constructors chose it: from the
                // preferences for the signed-in user, otherwise the stored idUser.
                this.servicioDePerfil = new ServicioDePerfil(l, prefs.getString("idSesion", ""),
                        this.activity.isUser ? String.valueOf(prefs.getInt("idUser", -1)) : this.idUser);

                // Rebuilt as well, so the conversations request below uses the renewed session.
                if (this.activity.isUser) {
                    this.servicioDeUltimasConversaciones = new ServicioDeUltimasConversaciones(l, prefs.getString("idSesion", ""),
                            0);
                }

                try {
                    this.activity.profile = this.servicioDePerfil.obtenerPerfil();
                } catch (UnauthorizedException e) {

                    e.printStackTrace();
                } catch (WebServiceStatusFailException e) {

                    e.printStackTrace();
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }

            // Runs after the profile step and any retry, so the conversations request uses the
            // newest session. On an exception the static field keeps its previous value.
            if (this.activity.isUser) {
                try {

                    ProfileActivity.conversations = this.servicioDeUltimasConversaciones.obtenerConversaciones();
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


        return null;
    }


    @Override
    protected void onPostExecute(Void result) {

        // On a server error its message is toasted and the error progress state is closed. On
        // success the fragment is placed, then the elements are filled, then the progress bar
        // closes, in that order.
        if (this.activity.profile != null) {
            if (activity.profile.getError() != null){

                Boast.makeText(mContext, this.activity.profile.getMsg(), Toast.LENGTH_SHORT).show();
                if (!this.activity.isFinishing()){
                    this.activity.closeProgressBarError();
                }

            }else{
                if (!this.activity.isFinishing()) {
                    activity.putFragment(this.activity.profile);
                    activity.putElements(activity.profile, recreate);

                    activity.closeProgressBar();
                }
            }
        }else{
            // A null profile means no response: isConnected chooses between the unreachable and
            // the server-error toast.
            if (!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.server_no_reachable), Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            Log.v("LoGIN_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
            if (!this.activity.isFinishing()){
                this.activity.closeProgressBarError();
            }
        }


    }



    /**
     * Does nothing beyond the superclass.
     */
    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }


}
