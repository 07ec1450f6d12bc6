/*
 * Loads the current matches of a league in the background and hands them to whichever of two
 * activities started the task. The background step first refreshes the stored user data by signing
 * in again with the saved email, the saved password and the device id. It then fetches league info
 * through ServiciosDeLigas, and if SessionManager.refresh returns a Locale, only the league fetch
 * is rebuilt and repeated once. Only the first round's matches are returned, and onPostExecute
 * either fills the activity or shows an error and closes its progress bar with the error variant.
 */
package com.pelrator.mobile.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MatchUpdateResultActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.PreferencesData;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServiciosDeLigas;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FakeMatchAsyncTask extends AsyncTask<Void, Void, List<PartidoEquipoDTO>> {
    private Context mContext;
    private MainActivity activity;
    /**
     * Exactly one of activity and matchUpdateResultActivity is set, by whichever constructor ran.
     * Every branch below picks the caller by testing activity for null.
     */
    private MatchUpdateResultActivity matchUpdateResultActivity;
    private SharedPreferences prefs;
    private ServiciosDeLigas serviciosDeLigas;
    private Boolean isConnected = true;

    public FakeMatchAsyncTask(MainActivity context) {
        mContext = context;
        activity = context;

        Locale loc = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // Both constructors build the same league query. The session id is read now, so the retry
        // below rebuilds the query to use the id stored at that point.
        serviciosDeLigas = new ServiciosDeLigas(loc, prefs.getString("idSesion", ""), 24, LigaDTO.TiposLigaConstantesDTO.MODESTO);
    }

    public FakeMatchAsyncTask(MatchUpdateResultActivity context) {
        mContext = context;
        matchUpdateResultActivity = context;

        Locale loc = Locale.getDefault();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        serviciosDeLigas = new ServiciosDeLigas(loc, prefs.getString("idSesion", ""), 24, LigaDTO.TiposLigaConstantesDTO.MODESTO);
    }

    @Override
    protected List<PartidoEquipoDTO> doInBackground(Void... params) {
        InfoLigaDTO liga = null;

        DirtySleep dirtySleep = new DirtySleep();
        dirtySleep.startDirty();

        ConexionInternet conexionInternet = new ConexionInternet();

        if (conexionInternet.isConnected(mContext) &&
                conexionInternet.isConnectedFast(mContext)) {
            isConnected = true;
            try {
                TelephonyManager tm = null;
                if (activity != null) {
                    tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                } else {
                    tm = (TelephonyManager) matchUpdateResultActivity.getSystemService(Context.TELEPHONY_SERVICE);
                }
                // The device id comes from whichever activity is set and is passed into the
                // sign-in request below.
                String deviceIMEI = tm.getDeviceId();

                Locale loc = Locale.getDefault();
                prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

                ServiciosDeUsuario serviciosDeUsuario = new ServiciosDeUsuario(loc, prefs.getString("emailUser", ""), prefs.getString("pass", ""), deviceIMEI, true);
                // Sign-in and the league fetch share one try block, so a failure here skips
                // obtenerInfoLiga and leaves liga null for refresh to judge.
                LoginDTO loginDTO = serviciosDeUsuario.obtenerMisDatos();
                PreferencesData.saveUserInfoComplete(prefs, loginDTO);

                liga = serviciosDeLigas.obtenerInfoLiga();
            } catch (UnauthorizedException exception) {
                // CONTROL DE EXCEPCION
                exception.printStackTrace();
            } catch (WebServiceStatusFailException e) {
                // CONTROL DE EXCEPCION
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-null Locale causes one retry of the league fetch only; the sign-in is not
            // repeated.
            Locale loc = SessionManager.refresh(mContext, prefs, liga);
            if (loc != null) {
                serviciosDeLigas = new ServiciosDeLigas(loc, prefs.getString("idSesion", ""), 24, LigaDTO.TiposLigaConstantesDTO.MODESTO);
                try {
                    liga = serviciosDeLigas.obtenerInfoLiga();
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
        dirtySleep.endDirty();
        // Without league info the task has failed, and returning null makes onPostExecute show an
        // error.
        if (liga == null) {
            return null;
        }
        // Missing or empty rounds give an empty list rather than null, so the caller still sees a
        // success with no matches. For example, a league with 2 rounds whose first holds 5 matches
        // yields those 5. If the first round's match list is itself null, null is returned and
        // handled as an error.
        List<JornadaActualDTO> jornadas = (liga != null && liga.getJornadas() != null && liga.getJornadas().size() != 0) ? liga.getJornadas() : new ArrayList<JornadaActualDTO>();
        return jornadas.size() != 0 ? jornadas.get(0).getPartidos() : new ArrayList<PartidoEquipoDTO>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<PartidoEquipoDTO> resultados) {
        if (resultados != null) {
            if (activity != null) {
                // The isFinishing checks keep the result from touching an activity that is
                // closing.
                if (!activity.isFinishing()) {
                    activity.closeProgressBar();
                    activity.putHeader((ArrayList) resultados);
                }
            } else {
                if (!matchUpdateResultActivity.isFinishing()) {
                    matchUpdateResultActivity.closeProgressBar();
                    // colocarElementos takes a list of lists. The same match list is added three
                    // times, so all three entries point to one list object.
                    List<List<PartidoEquipoDTO>> lista = new ArrayList<>();
                    lista.add(resultados);
                    lista.add(resultados);
                    lista.add(resultados);
                    matchUpdateResultActivity.colocarElementos(lista);
                }
            }

        } else {
            // isConnected separates a missing network from a failed request when choosing the
            // message.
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
            Log.v("Generico_AsyncT", "ERROR EN LA PETICION ::: ");
            // The error variant closes the progress bar of whichever activity started the task,
            // unless that activity is finishing.
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.closeProgressBarError();
                }
            } else {
                if (!matchUpdateResultActivity.isFinishing()) {
                    matchUpdateResultActivity.closeProgressBarError();
                }
            }
        }

    }
}
