package com.pelrator.mobile.global;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelrator.mobile.model.UsuarioDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.base.LoginSencilloDTO;

/**
 * Stores what a login returns under the preference keys the rest of the app reads, as
 * LoginAsyncTask does. The e-mail and password stay as they were stored.
 */
public class PreferencesData {

	/**
	 * The short login has no messages or notifications: those of the stored login are kept.
	 */
	public static void saveUserInfo(SharedPreferences prefs, LoginSencilloDTO login) {
		Gson gson = new Gson();
		// The JSON round trip copies the fields the short login shares with LoginDTO into a full
		// LoginDTO.
		LoginDTO completo = gson.fromJson(gson.toJson(login), LoginDTO.class);
		// With nothing stored, "{}" parses to an empty LoginDTO, so messages and notifications
		// become null.
		LoginDTO anterior = gson.fromJson(prefs.getString("loginDTO", "{}"), LoginDTO.class);
		completo.setMensajes(anterior.getMensajes());
		completo.setNotificaciones(anterior.getNotificaciones());
		saveUserInfoComplete(prefs, completo);
	}

	public static void saveUserInfoComplete(SharedPreferences prefs, LoginDTO login) {
		SharedPreferences.Editor e = prefs.edit();
		e.putString("idSesion", login.getIdSesion());
		// Without a profile, the account ids keep their previous values; only idSesion and
		// loginDTO change.
		if (login.getPerfil() != null && login.getPerfil().getUsuario() != null) {
			UsuarioDTO usuario = login.getPerfil().getUsuario();
			e.putString("oauth_uid_user_token", usuario.getIdUsuarioTwitter());
			e.putString("idFacebook", usuario.getIdUsuarioFacebook());
			e.putString("oauth_name_user_twitter", usuario.getNickTwitter());
			e.putString("facebook_user_name", usuario.getNombreFacebook());
			e.putInt("idUser", usuario.getIduser());
		}
		e.putString("loginDTO", new Gson().toJson(login));
		e.commit();
	}
}
