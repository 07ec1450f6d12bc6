/*
 * Sends a user's vote on a photo in the background, then tells the screen that asked for it that
 * the vote is over. There are two constructors. The MainActivity one stores a timeline adapter and
 * a list position. The MatchCommentPhotoZoomActivity one stores that activity. Each sets
 * isMainActivity to match. doInBackground votes only when both connectivity checks pass. If
 * SessionManager.refresh returns a locale, it rebuilds the service with that locale and the stored
 * session id and votes again. onPostExecute shows an error message for a server error or a null
 * result, and ends by calling finishVote or endVotePhotos whatever the outcome.
 */
package com.pelrator.mobile.asynctask.foto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MatchCommentPhotoZoomActivity;
import com.pelrator.mobile.adapters.TimelineBaseAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.foto.ResponseVotarFotoDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.foto.ServicioDeVotarFoto;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.Locale;

public class VotePhotoAsyncTask extends AsyncTask<Void, Void, ResponseVotarFotoDTO> {

    private Context mContext;
    private ServicioDeVotarFoto servicioDeVotarFoto;
    private SharedPreferences prefs;
    /**
     * Set by the constructor and used at the end of onPostExecute to pick the callback. Only the
     * object matching this flag, timelineAdapter or matchCommentPhotoZoomActivity, is set.
     */
    private Boolean isMainActivity;
    private TiposLigaConstantesDTO t;
    private String idPhoto;
    private String vote;
    private TimelineBaseAdapter timelineAdapter;
    /**
     * The row index in timelineAdapter, handed back unchanged to finishVote.
     */
    private int position;
    private MatchCommentPhotoZoomActivity matchCommentPhotoZoomActivity;

    /**
     * Written in doInBackground and read in onPostExecute to tell a no-connection failure from a
     * server failure.
     */
    private Boolean isConnected = true;

    /**
     * The session id is read from prefs here, with an empty string when none is stored.
     */
    public VotePhotoAsyncTask(MainActivity context, TimelineBaseAdapter timelineAdapter, String idPhoto, String vote, TiposLigaConstantesDTO t, int position) {
        this.mContext = context;
        this.timelineAdapter = timelineAdapter;
        this.isMainActivity = true;
        this.position = position;
        this.t = t;
        this.vote = vote;
        this.idPhoto = idPhoto;
        Locale locale = Locale.getDefault();
        prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeVotarFoto = new ServicioDeVotarFoto(locale, prefs.getString("idSesion", ""), idPhoto, vote, t);
    }

    /**
     * Leaves timelineAdapter null and position at 0, because this path ends through endVotePhotos.
     */
    public VotePhotoAsyncTask(MatchCommentPhotoZoomActivity context, String idPhoto, String vote, TiposLigaConstantesDTO t) {
        this.mContext = context;
        this.matchCommentPhotoZoomActivity = context;
        this.isMainActivity = false;
        this.t = t;
        this.vote = vote;
        this.idPhoto = idPhoto;
        Locale locale = Locale.getDefault();
        prefs = this.mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        servicioDeVotarFoto = new ServicioDeVotarFoto(locale, prefs.getString("idSesion", ""), idPhoto, vote, t);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ResponseVotarFotoDTO doInBackground(Void... params) {
        // Stays null if the device is offline or every vote attempt throws.
        ResponseVotarFotoDTO response = null;
        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();
        ConexionInternet ci = new ConexionInternet();
        // With no fast connection no vote is sent, and isConnected becomes false so the
        // no-internet message is shown.
        if(ci.isConnected(mContext) && ci.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                response = servicioDeVotarFoto.votar();
            } catch (UnauthorizedException ue) {
                ue.printStackTrace();
            } catch (WebServiceStatusFailException wsfe) {
                wsfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Retry once with the stored session id when the session was refreshed
            Locale idioma = SessionManager.refresh(mContext, prefs, response);
            if (idioma != null) {
                // The retry sends the same photo id, vote value and t, using the refreshed locale
                // and whatever "idSesion" prefs now holds.
                servicioDeVotarFoto = new ServicioDeVotarFoto(idioma, prefs.getString("idSesion", ""), idPhoto, vote, t);
                try {
                    response = servicioDeVotarFoto.votar();
                } catch (UnauthorizedException ue) {
                    ue.printStackTrace();
                } catch (WebServiceStatusFailException wsfe) {
                    wsfe.printStackTrace();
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
    protected void onPostExecute(ResponseVotarFotoDTO result) {

        if (result != null) {
            // A non-null getError means the server rejected the vote, and its getMsg text is
            // shown.
            if (result.getError() != null) {
                Boast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if(isMainActivity){
                } else {
                }
            }
        } else {

            // A null result shows the no-internet text when the connectivity checks failed, and
            // the server-connection error otherwise.
            if(!isConnected){
                Boast.makeText(mContext, mContext.getString(R.string.error_no_internet_msg), Toast.LENGTH_SHORT).show();
            } else {
                Boast.makeText(mContext, mContext.getString(R.string.error_conexion_servidor), Toast.LENGTH_SHORT).show();
            }

            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
        }

        // This runs after every branch above, success or failure, so the caller's finishVote or
        // endVotePhotos is reached on each outcome that gets to onPostExecute.
        if(isMainActivity){
            timelineAdapter.finishVote(position);
        } else {
            matchCommentPhotoZoomActivity.endVotePhotos();
        }
    }
}
