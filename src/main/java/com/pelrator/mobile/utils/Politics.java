/*
 * Shows a one-button dialog with the policy title and text from string resources; the button only
 * closes it.
 */
package com.pelrator.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelrator.mobile.R;

public class Politics {
	
	public static void politicasDialog(Context c, Activity activity){
		// The builder uses the activity, since a dialog needs an activity window, while the
		// strings come from c.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(c.getString(R.string.politics_title));
		builder.setMessage(c.getString(R.string.politics_text));
		builder.setPositiveButton(c.getString(R.string.politics_button), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Nada
					}
				});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
