/*
 * Asks a user who has no session whether to log in now. Accepting stores a "loginnow" flag, starts
 * MainActivity, sends a local "self-finish" broadcast and applies the shared transition; declining
 * just closes the dialog.
 */
package com.pelrator.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.global.GlobalValues;

/**
 * Muestra un AlertDialog solicitando al usuario si quiere loguearse.
 */
public class NoSessionDialog {
	/**
	 * Uses the "pelrator" preferences, the same file SessionManager reads user data from.
	 */
	public static void create(final Activity activity){
		// Obtained before the dialog is built so the click handler can write to it.
		final SharedPreferences prefs = activity.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.dialog_title_nosession));
		builder.setMessage(activity.getString(R.string.dialog_msg_nosession));
		builder.setPositiveButton(activity.getString(R.string.dialog_now_nossesion), 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("loginnow", true);
					// commit writes synchronously, so the flag is stored before MainActivity is
					// started.
					editor.commit();
					Intent returnIntent = new Intent(activity, MainActivity.class);
					activity.startActivity(returnIntent);
					// Only receivers registered for this action through LocalBroadcastManager get
					// it.
					Intent intent = new Intent("self-finish");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
					// Must follow startActivity to apply to the transition it just began.
					activity.overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
				}
		});
		builder.setNegativeButton(activity.getString(R.string.dialog_lateron_nossesion), 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Nada
				}
		});
		
		AlertDialog dialogInfo = builder.create();
		dialogInfo.show();
	}
}
