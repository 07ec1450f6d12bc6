/*
 * Handles Parse push messages about matches and chats. Both callbacks read the JSON in the
 * "com.parse.Data" extra, parse its "extra" field a second time as JSON, and treat a "tipo"
 * containing "actividad" as a match message and anything else as a chat message. onPushReceive
 * decides whether to show a notification: when the screen for that same match or chat is already
 * in front, it dismisses the push and reloads that screen instead. onPushOpen runs when the user
 * taps a notification and opens or reloads the right screen. Both rely on the static inBackground,
 * idMatch and idUsuario fields of the activities to know what is on screen.
 */
package com.pelrator.mobile.notificaciones;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.MyApp;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentReceiver extends ParsePushBroadcastReceiver {
	/**
	 * recibe las notificaciones push. cuando la persona pulse sobre una
	 * notificación se le llevará al partido o a la conversación indicados en
	 * la notificación
	 */

	@Override
	protected void onPushOpen(Context context, Intent intent) {
		JSONObject json = null;
		JSONObject extra = null;
		// Stays empty when the payload is missing or fails to parse. If extra is also null,
		// neither branch below runs.
		String tipo = "";

		String parse = "";
		Bundle extras = intent.getExtras();
		parse = extras.getString("com.parse.Data");
		Integer idPartido = null;
		Integer idLiga = null;
		Integer idUsuario = 0;
		String equipo = ""; 
		
		SharedPreferences.Editor editor;
		
		if (parse != null) {
			try {

				json = new JSONObject(parse);
				// The "extra" value is itself a JSON string. If it parses but has no "tipo", extra
				// is set while tipo falls back to "", so the push goes to the chat branch. For
				// example, an extra holding only idtipo "5" is handled as a chat with user 5.
				extra = new JSONObject(json.getString("extra"));
				tipo = extra.getString("tipo");
			} catch (JSONException e) {
				tipo = "";
			}
		}

		if (extra != null && tipo.contains("actividad")) {

			try {

				// If idPartido is absent, both ids stay null. If only idLiga is absent, idPartido
				// is kept and idLiga stays null.
				idPartido = (Integer) extra.getInt("idPartido");
				idLiga = (Integer) extra.getInt("idLiga");
			} catch (Exception e) {
			}
			// A missing or zero match id falls through to the MainActivity branch below.
			if (idPartido != null && idPartido != 0) {
				// In the background case a new MatchActivity is started with the team type taken
				// from "t" (default "m") and league -1. NEW_TASK is needed because a receiver
				// Context is not an activity.
				if (MatchActivity.inBackground) {
					Log.v("Por aqui al partido", "TESAA");
					Intent partidoIntent = new Intent(context,
							MatchActivity.class);
					try {
						equipo = (String) extra.getString("t");
					} catch (Exception e) {
						equipo = "m";
					}
					partidoIntent.putExtra("tipoMatch", equipo);
					partidoIntent.putExtra("idMatch", idPartido);
					partidoIntent.putExtra("idLeague",
							-1);
					partidoIntent.putExtra("fromNotification", true);
					partidoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(partidoIntent);

					// Written after the activity is started; commit saves the values synchronously
					// before the method returns.
					SharedPreferences prefs = context.getSharedPreferences("pelrator",
							Context.MODE_PRIVATE);
					editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				} else if (!MatchActivity.inBackground
						&& !idPartido.equals(MatchActivity.idMatch)) {
					Log.v("NOTIFICACION DE PARTIDO", "por alla al partido");
					try{
					if(((String) extra.getString("t")).equals("b")){
					
					MatchActivity.reloadMatchData(idPartido,
							idLiga, TiposLigaConstantesDTO.BASE);
					}
					else{
						
						MatchActivity.reloadMatchData(idPartido,
								idLiga, TiposLigaConstantesDTO.MODESTO);
					}
					}
					catch (Exception e) {
						//si el mensaje de notificacion no contiene el "t" se trata como modesto
						MatchActivity.reloadMatchData(idPartido,
								idLiga, TiposLigaConstantesDTO.MODESTO);
					}
				}
			} else {
				// Without a match id, MainActivity is launched only when it is in the background.
				if (MainActivity.inBackground) {
					Intent mi = new Intent(Intent.ACTION_MAIN);
					mi.setClass(context, MainActivity.class);
					mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mi);
				}
			}
		} else if (extra != null) {
			try {

				// idtipo is read as a string and then parsed. If that fails, idUsuario stays 0; if
				// only "nick" fails, equipo stays empty.
				idUsuario = Integer.valueOf(extra.getString("idtipo"));
				equipo = (String) extra.getString("nick");
			} catch (Exception e) {
			}
			if (MyConversationsActivity.inBackground) {
				Intent chatIntent = new Intent();
				chatIntent.setClass(context, MyConversationsActivity.class);
				chatIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				chatIntent.putExtra("idRecept", idUsuario);
				chatIntent.putExtra("name", equipo);
				// fromNotification is true only when MyApp reports that no activity is visible.
				chatIntent.putExtra("fromNotification", !MyApp.isActivityVisible());
				chatIntent.putExtra("fromNotificationBanner", false);

				context.startActivity(chatIntent);

			} else if (!MyConversationsActivity.inBackground
					&& !idUsuario.equals(MyConversationsActivity.idUsuario)) {
				Intent mi = new Intent(Intent.ACTION_MAIN);
				mi.setClass(context, MyConversationsActivity.class);
				mi.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				mi.putExtra("idRecept", idUsuario);
				mi.putExtra("name", equipo);
				mi.putExtra("fromNotificationReload", true);
				mi.putExtra("fromNotificationBanner", false);
				context.startActivity(mi);
			}
		}

	}

	/**
	 * Decides whether Parse shows its notification. super.onPushReceive builds the notification,
	 * while onPushDismiss is called instead when the push's target is already on screen.
	 */
	@Override
	protected void onPushReceive(Context context, Intent intent) {
		JSONObject json = null;
		JSONObject extra = null;
		String tipo = "";
		String parse = "";
		Bundle extras = intent.getExtras();
		parse = extras.getString("com.parse.Data");
		Integer idPartido = null;
		Integer idLiga = null;
	
		Integer idUsuario =0;
		if (parse != null) {
			try {

				json = new JSONObject(parse);
				extra = new JSONObject(json.getString("extra"));
				tipo = extra.getString("tipo");
			} catch (JSONException e) {
				tipo = "";
			}
		}

		if (extra != null && tipo.contains("actividad")) {

			try {

				idPartido = (Integer) extra.getInt("idPartido");
				idLiga = (Integer) extra.getInt("idLiga");
			} catch (Exception e) {
			}
			if (idPartido != null && idPartido != 0) {
				// The notification is suppressed only when MatchActivity is in front on this same
				// match; that match is then reloaded, with its type chosen from "t" as in
				// onPushOpen.
				if ((!MatchActivity.inBackground && MatchActivity.idMatch
						.equals(idPartido))) {
					onPushDismiss(context, intent);

					try {
						if(((String) extra.getString("t")).equals("b")){
							MatchActivity.reloadMatchData(idPartido,
									idLiga, TiposLigaConstantesDTO.BASE);
						}
						else{
							MatchActivity.reloadMatchData(idPartido,
									idLiga, TiposLigaConstantesDTO.MODESTO);
						}
					  }
					  catch (Exception e) {
						//si el mensaje de notificacion no contiene el "t" se trata como modesto
						MatchActivity.reloadMatchData(idPartido,
								idLiga, TiposLigaConstantesDTO.MODESTO);
					  }

				} else {

					super.onPushReceive(context, intent);

				}
			} else {
				// Without a match id, the notification is dropped while MainActivity is in front.
				if (!MainActivity.inBackground) {
					onPushDismiss(context, intent);
				} else {
					super.onPushReceive(context, intent);
				}
			}
		} else if (extra != null) {
			try {

				// Unlike onPushOpen, idtipo is read here with getInt; if that fails, 0 is used.
				idUsuario = (Integer) extra.getInt("idtipo");

			} catch (Exception e) {
				idUsuario =0;
			}
			// When the chat is in front with this same user, the notification is dropped and the
			// chat data is reloaded.
			if ((!MyConversationsActivity.inBackground && MyConversationsActivity.idUsuario
					.equals(idUsuario))) {
				onPushDismiss(context, intent);

				MyConversationsActivity.reloadChatData();
	
			} else {
				super.onPushReceive(context, intent);
			 }
		}

	}

}
