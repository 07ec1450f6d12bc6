/*
 * Builds and shows a dialog explaining why a match was not played. showDialog inflates the layout,
 * binds its views into static fields and applies the paragraph typeface, then hands off to
 * createDialogMostrarMotivo, which fills those views through putAplzRelative. The helpers read the
 * static fields, so they only work after showDialog has bound them for the current dialog. The
 * dialog is only shown for match states 5 and 3; for any other state it is built but never
 * displayed.
 */
package com.pelrator.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;

public class DialogPartidoAplazado {
	
	/**
	 * Replaced by each showDialog call, so the fields below always point at views of the latest
	 * dialog.
	 */
	static Dialog dialog;
	private static RelativeLayout relativeAplaz;
	private static TextView textAplaz;
	private static TextView karma;
	private static TextView karmaAplaz;
	
	@SuppressWarnings("deprecation")
	private static void createDialogMostrarMotivo(Context context, ResponsePartidoDTO partidoResponse) {
		try {
			// Any other state leaves the dialog unshown; a null match or a missing view throws and
			// ends in the catch below, which only logs.
			if (partidoResponse.getPartido().getEstado() == 5 || partidoResponse.getPartido().getEstado() == 3) {

			  // State 5 selects the aplazado message, state 3 the postpuesto message.
			  if (partidoResponse.getPartido().getEstado() == 5) {
				  putAplzRelative(context, partidoResponse.getPartido(), true );
			  } else {
				  putAplzRelative(context,partidoResponse.getPartido(), false );
			  }

			  Button buttonCancelar = (Button) dialog.findViewById(R.id.dialog_partidos_jornada_boton_cancelar);
			  buttonCancelar.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			  
			  dialog.show();
			}
		} catch (Exception e) {
			Log.e("DIALOG_ERROR","Error mostrando dialog :: "+ e.toString());
		}
	}
	
	private static void putAplzRelative (Context context, PartidoEquipoDTO partido, Boolean aplazado) {
		
		relativeAplaz.setVisibility(View.VISIBLE);
		
		String message;
		
		if (aplazado) {
			message = context.getString(R.string.dialogo_partidos_aplazado);
		}else{
			message = context.getString(R.string.dialogo_partidos_postpuesto);
		}
		
		// With no reason set the message is the bare status string; otherwise the reason follows
		// on its own line.
		if ( partido.getMotivoAplazado() != null ) {
			message = message + "\n" + partido.getMotivoAplazado();
		}
		
		textAplaz.setText(message);
		
		// Without karma the line is set to GONE, so it takes no space in the layout.
		if (partido.getKarma() != null) {
			karmaAplaz.setVisibility(View.VISIBLE);
			karmaAplaz.setText(context.getString(R.string.dialogo_partidos_karma) + " " + partido.getKarma());
		}else {
			karmaAplaz.setVisibility(View.GONE);
		}

	}
	
	
	@SuppressWarnings("deprecation")
	public static void showDialog(Context context, ResponsePartidoDTO partidoResponse){
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_partidos_jornada);
		dialog.setTitle(R.string.dialogo_partidos_no_celebrado);
		
		relativeAplaz = (RelativeLayout) dialog.findViewById(R.id.dialog_partidos_jornada_relative_aplazamiento);  
		textAplaz = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_texto_aplazamiento);
		textAplaz.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
		karma = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_voto_karma);
		karma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
		karmaAplaz = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_karma_aplazamiento);
		karmaAplaz.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
		
		createDialogMostrarMotivo(context, partidoResponse);
	}

}
