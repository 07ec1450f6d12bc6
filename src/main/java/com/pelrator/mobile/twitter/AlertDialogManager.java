package com.pelrator.mobile.twitter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Establecer el Titulo
		alertDialog.setTitle(title);

		// Establecer el Mensaje
		alertDialog.setMessage(message);

		// Any non-null status, true or false, clears the icon; only a null status leaves the
		// builder's default.
		if (status != null)
			// Quitar el Icono
			alertDialog.setIcon(null);

		// Coloque el boton OK
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			// The handler is empty; pressing OK just closes the dialog.
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Mostrar mensaje de Alerta
		alertDialog.show();
	}
}
