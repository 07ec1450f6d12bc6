package com.pelrator.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Politics {
	
	/**
	 * c supplies the strings and activity hosts the dialog. The single button only dismisses it.
	 */
	public static void politicasDialog(Context c, Activity activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(c.getString(2131230871));
		builder.setMessage(c.getString(2131230872));
		builder.setPositiveButton(c.getString(2131230870), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Nada
					}
				});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
