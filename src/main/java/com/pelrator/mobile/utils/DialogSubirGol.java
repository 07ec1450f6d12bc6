/*
 * Reports a goal for a match through a dialog. enviarGol opens it only when the match lists
 * possible scores, and shows a toast otherwise. The dialog shows team names, a spinner of possible
 * scores, and minute help only for a live match. Social checkboxes start ticked from saved
 * sessions. On send it gathers location, league type, minute, score halves, comment and social
 * flags, starts GoalAsyncTask, then dismisses.
 */
package com.pelrator.mobile.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.asynctask.gol.GoalAsyncTask;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;

import java.util.ArrayList;
import java.util.List;

public class DialogSubirGol {
	private static ProgressDialog progress;

	public static void enviarGol(Context context, ResponsePartidoDTO partido) {

		// A null or empty list of possible scores shows a toast instead of the dialog.
		if (partido.getPosiblesGoles() != null
				&& partido.getPosiblesGoles().size() > 0) {
			createDialogEnviarGol(context, partido);
		} else {
			Toast.makeText(
					context,
					context.getResources().getString(R.string.sin_goles_local),
					Toast.LENGTH_SHORT).show();
		}

	}

	private static void addElementsToSpinner(Context context, Spinner spinner,
			ResponsePartidoDTO partido) {
		List<String> vLabel = new ArrayList<String>();
		// addAll copies the scores into a new list, so the adapter does not hold the match's own
		// list.
		vLabel.addAll(partido.getPosiblesGoles());
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.spinner_item, vLabel);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	@SuppressWarnings("deprecation")
	private static void alertMensageNoGps(final Context context) {
		// Non-cancelable prompt: the positive button opens the system location settings, and the
		// negative one just closes the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(
				context.getString(R.string.act_dialogs_mensaje_no_gps))
				.setCancelable(false)
				.setPositiveButton(
						context.getString(R.string.act_dialogs_mensaje_enable),
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								context.startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton(
						context.getString(R.string.act_dialogs_mensaje_disable),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	private static void createDialogEnviarGol(final Context context,
			final ResponsePartidoDTO partido) {
		final PartidoEquipoDTO datoPartido = partido.getPartido();
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_enviar_gol);
		dialog.setTitle(R.string.act_dialog_enviargol_titulo);

		TextView textViewEquipoLocal = (TextView) dialog
				.findViewById(R.id.dialog_txv_equipoLocalText);
		final Spinner spinner = (Spinner) dialog
				.findViewById(R.id.dialog_lst_golesPosibles);
		// A null name or the literal "Descansa" hides the label with INVISIBLE, so its space stays
		// in the layout.
		if (datoPartido.getNombreEquipoLocal() != null
				&& !datoPartido.getNombreEquipoLocal().equals("Descansa")) {
			textViewEquipoLocal.setText(datoPartido.getNombreEquipoLocal());
		} else {
			textViewEquipoLocal.setVisibility(View.INVISIBLE);
		}
		TextView textViewEquipoVisitante = (TextView) dialog
				.findViewById(R.id.dialog_txv_equipoVisitanteText);
		if (datoPartido.getNombreEquipoVisitante() != null
				&& !datoPartido.getNombreEquipoVisitante().equals("Descansa")) {
			textViewEquipoVisitante.setText(datoPartido
					.getNombreEquipoVisitante());

		} else {
			textViewEquipoVisitante.setVisibility(View.INVISIBLE);
		}
		addElementsToSpinner(context, spinner, partido);

		final EditText editText = (EditText) dialog
				.findViewById(R.id.dialog_edt_detalleText);

		final EditText editTextMin = (EditText) dialog
				.findViewById(R.id.dialog_edt_minutoText);
		final LinearLayout ayudaMinuto = (LinearLayout) dialog
				.findViewById(R.id.act_EnviarGol_floatinglayout);

		final TextView mensajemin = (TextView) dialog
				.findViewById(R.id.act_EnviarGol_floatingtext);
		final CheckBox checkBoxTwitter = (CheckBox) dialog
				.findViewById(R.id.dialog_enviargol_checkbox_twitter);
		final CheckBox checkBoxFacebook = (CheckBox) dialog
				.findViewById(R.id.dialog_enviargol_checkbox_facebook);

		// The minute help and the social pre-checks apply only when the match is in play.
		// Otherwise the help views use GONE and take no space.
		if (partido.getPartido() != null && partido.getPartido().getEnJuego()) {
			ayudaMinuto.setVisibility(View.VISIBLE);
			mensajemin.setVisibility(View.VISIBLE);

			// Marcar las redes sociales que ya tienen sesion guardada
			SharedPreferences preferences = context.getSharedPreferences(
					"pelrator", Context.MODE_PRIVATE);
			// A stored value other than the "0" default counts as a saved session and ticks the
			// box.
			checkBoxTwitter.setChecked(!preferences.getString(
					"oauth_uid_user_token", "0").equals("0"));
			checkBoxFacebook.setChecked(!preferences.getString(
					"idFacebook", "0").equals("0"));
		} else {
			ayudaMinuto.setVisibility(View.GONE);
			mensajemin.setVisibility(View.GONE);
		}

		Button buttonEnviarRegalo = (Button) dialog
				.findViewById(R.id.dialog_btn_enviarGol);
		buttonEnviarRegalo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The list is checked again at click time, since it may have emptied after the
				// dialog opened.
				if (partido.getPosiblesGoles().size() == 0) {
					Boast.makeText(
							context,
							context.getString(R.string.sin_goles_localdialog),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// These defaults stay if the lookup throws. getLocation itself also returns
				// "0","0" when neither provider has a last fix.
				String latitude = "0";
				String longitude = "0";
				try {
					Pair<String, String> locationCrudo = CustomLocationManager
							.getLocation(context);
					latitude = locationCrudo.first;
					longitude = locationCrudo.second;
				} catch (Exception e) {
				}

				// A type of exactly "m" maps to MODESTO. Any other value maps to BASE.
				final LigaDTO.TiposLigaConstantesDTO tipo = (datoPartido.getT()
						.equals("m")) ? LigaDTO.TiposLigaConstantesDTO.MODESTO
						: LigaDTO.TiposLigaConstantesDTO.BASE;

				// An empty or non-numeric minute leaves 0, because the NumberFormatException is
				// caught.
				Integer minuto = 0;
				try {
					minuto = Integer.valueOf(editTextMin.getText().toString());
				} catch (Exception e) {
				}

				// Each entry must be "<local>-<visitor>" with integer halves. For example, "3-1"
				// sends 3 and 1. A spinner selection is required.
				String itemSpinner = String.valueOf(
						spinner.getSelectedItem().toString()).split("-")[0];
				String itemSpinnerVisitante = String.valueOf(
						spinner.getSelectedItem().toString()).split("-")[1];

				// Checkbox states are sent as the strings "1" or "0".
				String isTwitter = checkBoxTwitter.isChecked() ? "1" : "0";
				String isFacebook = checkBoxFacebook.isChecked() ? "1" : "0";
				new GoalAsyncTask(context, datoPartido.getIdPartido(),
						datoPartido.getIdLiga(), latitude, longitude,
						datoPartido.getIdCampoLocal(),
						Integer.valueOf(itemSpinner),
						Integer.valueOf(itemSpinnerVisitante), minuto,
						editText.getText().toString(), 0, isTwitter,
						isFacebook, tipo).execute();
				// The dialog closes right after the task starts, without waiting for its result.
				dialog.dismiss();
			}
		});
		Button buttonCancelar = (Button) dialog
				.findViewById(R.id.dialog_btn_enviarGolCancelar);
		buttonCancelar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
