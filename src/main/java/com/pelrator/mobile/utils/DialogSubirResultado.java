/*
 * Shows a modal form for entering or postponing a match score and, on confirmation, starts a
 * ChangeMatchResultAsyncTask for it. The static create method builds the dialog from a layout,
 * fills in team names from the PartidoEquipoDTO, and uses number pickers or text fields depending
 * on the API level. The local views are captured by listeners. The delay checkbox swaps the score
 * inputs for a reason field, and the OK handler collects the scores, league type, match state and
 * sharing flags. It then builds the task for whichever caller the id names. The share checkboxes
 * start from values stored in SharedPreferences.
 */
package com.pelrator.mobile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.MatchUpdateResultActivity;
import com.pelrator.mobile.asynctask.partido.ChangeMatchResultAsyncTask;
import com.pelrator.mobile.fragments.TimelineHeaderFragment;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.PartidoDTO.EstadoPartidoDTO;

public class DialogSubirResultado {

    /**
     * The id must match the concrete class of activity or fragment as listed below, because the OK
     * handler casts to that class; ids other than 1, 2 or 3 create no task but still close the
     * dialog.
     */
    @SuppressLint("NewApi")
    public static void create(final Activity activity, final Fragment fragment,
                              final PartidoEquipoDTO match,
                              final boolean isMatchResultAllRight,
                              int id) {

        // Copied into a final local so the anonymous click listener can read it.
        final int partidoFrom = id;
        // Caller type:
        // 1 = MatchActivity (uses the activity)
        // 2 = TimelineHeaderFragment (uses the fragment)
        // 3 = MatchUpdateResultActivity (uses the activity)


        SharedPreferences prefs = activity.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        // Pickers are created on every API level but only attached and read when SDK_INT is at
        // least 11.
        final NumberPicker localPicker = new NumberPicker(activity);
        final NumberPicker visitorPicker = new NumberPicker(activity);

        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_marcadores_partido);
        dialog.setTitle(R.string.msg_formulario_subir_resultado);

        final TextView tvLocal = (TextView) dialog.findViewById(R.id.textViewPartiLocal);
        final TextView tvVisitor = (TextView) dialog.findViewById(R.id.textViewPartiVisitante);
        final EditText editReason = (EditText) dialog.findViewById(R.id.editRazonApalzamiento);
        final CheckBox checkDelay = (CheckBox) dialog.findViewById(R.id.checkBox1);
        Button btnOk = (Button) dialog.findViewById(R.id.buttonOKMarcadorPartido);
        Button btnCancel = (Button) dialog.findViewById(R.id.buttonCancelMarcadorPartido);
        final RelativeLayout relativeLocalGoals = (RelativeLayout) dialog.findViewById(R.id.relativeLocalGoals);
        final RelativeLayout relativeVisitorGoals = (RelativeLayout) dialog.findViewById(R.id.relativeVisitorGoals);
        final EditText editLocalGoals = (EditText) dialog.findViewById(R.id.editLocalGoals);
        final EditText editVisitorGoals = (EditText) dialog.findViewById(R.id.editVisitorGoals);

        final CheckBox checkTwitter = (CheckBox) dialog.findViewById(R.id.dialog_share_twitter);
        final CheckBox checkFacebook = (CheckBox) dialog.findViewById(R.id.dialog_share_facebook);
        // Each box starts checked only when its preference is stored and differs from "0"; a
        // missing key falls back to "0" and so leaves the box unchecked.
        checkTwitter.setChecked(!prefs.getString("oauth_uid_user_token", "0").equals("0"));
        checkFacebook.setChecked(!prefs.getString("idFacebook", "0").equals("0"));

        // On API 11+ use pickers instead of edit texts
        if (Build.VERSION.SDK_INT >= 11) {
            // Set picker number values, the last one displayed as " "
            localPicker.setMinValue(0);
            // Range 0 to 151: indexes 0 to 150 are goal counts and index 151 is a blank entry,
            // which the OK handler reads back as 0.
            localPicker.setMaxValue(150 + 1);
            visitorPicker.setMinValue(0);
            visitorPicker.setMaxValue(150 + 1);
            // Holds one label per picker value, 152 in all, matching the 0 to 151 range given to
            // setDisplayedValues.
            String[] values = new String[150+2];
            for (int i = 0; i < 150+1; i++) {
                values[i] = String.valueOf(i);
                Log.v("", "values[" + i + "]=" + values[i]);
            }
            values[151] = " ";
            localPicker.setDisplayedValues(values);
            visitorPicker.setDisplayedValues(values);

            // Blocking descendant focus stops the picker's inner field from taking focus, so
            // values change only through the picker itself.
            localPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            visitorPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            // The pickers take the place of the text fields, which are removed from the layout on
            // these API levels.
            relativeLocalGoals.addView(localPicker);
            relativeVisitorGoals.addView(visitorPicker);
            editLocalGoals.setVisibility(View.GONE);
            editVisitorGoals.setVisibility(View.GONE);
        }

        // A team with no name or named "Descansa" gets its label hidden; INVISIBLE keeps its space
        // so the layout does not shift.
        if(match.getNombreEquipoLocal() != null && !match.getNombreEquipoLocal().equals("Descansa")) {
            tvLocal.setText(match.getNombreEquipoLocal());
        } else {
            tvLocal.setVisibility(View.INVISIBLE);
            // The edit field is changed only while still visible, so on API 11+, where it is
            // already GONE, it stays GONE.
            if(editLocalGoals.getVisibility() == View.VISIBLE) editLocalGoals.setVisibility(View.INVISIBLE);
        }

        if(match.getNombreEquipoVisitante() != null && ! match.getNombreEquipoVisitante().equals("Descansa")) {
            tvVisitor.setText(match.getNombreEquipoVisitante());
        } else {
            tvVisitor.setVisibility(View.INVISIBLE);
            if(editVisitorGoals.getVisibility() == View.VISIBLE) editVisitorGoals.setVisibility(View.INVISIBLE);
        }

        // Checking the box swaps the two goal containers for the reason field; unchecking restores
        // them, clears any typed reason and hides the soft keyboard.
        checkDelay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    relativeLocalGoals.setVisibility(View.GONE);
                    relativeVisitorGoals.setVisibility(View.GONE);
                    editReason.setVisibility(View.VISIBLE);

                } else {
                    relativeLocalGoals.setVisibility(View.VISIBLE);
                    relativeVisitorGoals.setVisibility(View.VISIBLE);
                    editReason.setVisibility(View.GONE);
                    // Clearing matters because OK always sends the reason text, even when the box
                    // is unchecked.
                    editReason.setText("");
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editReason.getWindowToken(), 0);
                }

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                int valueLocal = 0;
                int valueVisitor = 0;
                String twitter = "", facebook = "";

                // Pickers report the selected index, with the blank 151 mapped to 0; text fields
                // give -1 when empty and are otherwise parsed with Integer.valueOf, which throws
                // on non-numeric text.
                if (Build.VERSION.SDK_INT >= 11) {
                        //picker
                        valueLocal = localPicker.getValue();
                        if (valueLocal == 151)
                            valueLocal = 0;
                        valueVisitor = visitorPicker.getValue();
                        if (valueVisitor == 151)
                            valueVisitor = 0;
                } else {
                        // edit text
                        valueLocal = editLocalGoals.getText().toString().equals("") ? -1 : Integer.valueOf(editLocalGoals.getText().toString());
                        valueVisitor = editVisitorGoals.getText().toString().equals("") ? -1 : Integer.valueOf(editVisitorGoals.getText().toString());
                    }

                    TiposLigaConstantesDTO tipoLiga; 
                    // A league type of "m" maps to MODESTO; any other value maps to BASE.
                    if(match.getT().equals("m")) { 
                        tipoLiga=TiposLigaConstantesDTO.MODESTO;
                    } else {
                        tipoLiga=TiposLigaConstantesDTO.BASE;
                    }

                    Boolean notificarIntercambio=false;
                    // True only when the match state equals the EN_JUEGO code.
                    Boolean isTheMatchInPlay = match.getEstado().equals(
                            EstadoPartidoDTO.EN_JUEGO.getCampo()) ? true : false;

                    twitter = checkTwitter.isChecked() ? "1" : "0";
                    facebook = checkFacebook.isChecked() ? "1" : "0";
                    // A postponed match overrides any entered score with -1 for both sides, so
                    // picker values 2 and 1 are sent as -1 and -1.
                    if (checkDelay.isChecked()) {
                        valueLocal = -1;
                        valueVisitor = -1;
                    }
                    String estado = "0";
                    // States 3 and 5 send status "2"; every other state sends "0".
                    if(match.getEstado()== 3 || match.getEstado()== 5) {
                        estado = "2";
                    } else {
                        estado = "0";
                    }

                    ChangeMatchResultAsyncTask task = null;
                    // Each case casts to the caller's type so the matching task constructor is
                    // chosen; the other arguments are the same in all three.
                    switch (partidoFrom) {
                    case 1:
                        task = new ChangeMatchResultAsyncTask((MatchActivity) activity,
                                match.getIdPartido(), valueLocal, valueVisitor,
                                estado, editReason.getText().toString(),tipoLiga,
                                isMatchResultAllRight, isTheMatchInPlay, twitter, facebook);
                        break;
                    case 2:
                        task = new ChangeMatchResultAsyncTask((TimelineHeaderFragment) fragment,
                                match.getIdPartido(), valueLocal, valueVisitor,
                                estado, editReason.getText().toString(),tipoLiga,
                                isMatchResultAllRight, isTheMatchInPlay, twitter, facebook);
                        break;
                    case 3:
                        task = new ChangeMatchResultAsyncTask((MatchUpdateResultActivity) activity,
                                match.getIdPartido(), valueLocal, valueVisitor,
                                estado, editReason.getText().toString(),tipoLiga,
                                isMatchResultAllRight, isTheMatchInPlay, twitter, facebook);
                        break;
                    }

                    if (task != null) task.execute();                  

                    // The dialog is dismissed whether or not a task was created.
                    dialog.dismiss();
                }
            });

        // Cancel only closes the dialog and sends nothing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
