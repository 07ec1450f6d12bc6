/*
 * Refreshes the stored user session after a successful server response and returns the locale it
 * used, or null when no refresh took place. It checks the response's error code first. If a
 * session id is stored, it logs in again through the user service with the saved email, password
 * and IMEI. When that login fails it tries a stored Twitter uid and then a Facebook uid through
 * the social login service, and it saves the user data of the first success to the "pelrator"
 * preferences.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.PreferencesData;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.base.LoginSencilloDTO;
import com.pelrator.mobile.servicios.usuario.ServicioDeLoginFacebookTwitter;
import com.pelrator.mobile.servicios.usuario.ServiciosDeUsuario;

import java.util.Locale;

public class SessionManager {
	/**
	 * A non-null Locale means user data was saved. Null means returnBase or its error was null,
	 * the error was non-zero, no session is stored, or a login step failed or threw.
	 */
	public static Locale refresh(final Context c, final SharedPreferences prefs, BaseDTO returnBase){
        if (returnBase == null || returnBase.getError() == null)
        	return null;
        
        if (returnBase.getError().intValue() != 0){
        	return null;
        }

		try{
        // Ahora se obtienen los datos necesarios para refrescar sesión.
        	if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
	            TelephonyManager tManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId needs phone-state permission; without it a SecurityException falls
				// to the catch and the method returns null.
				String imei = tManager.getDeviceId();
		        // Obtenemos el idioma y la localizacion del telefono
				Locale myLocale = Locale.getDefault();
		        // login
				SharedPreferences prefs_usr = c.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		        ServiciosDeUsuario servicioDeUsuario = new ServiciosDeUsuario(
		        				myLocale,
		        				prefs_usr.getString("emailUser", ""),
		        				prefs_usr.getString("pass", ""),
		        				imei);
		        // Refresh sesion
		        LoginSencilloDTO misDatosBDTO = servicioDeUsuario.obtenerMisDatosSencillo();
		            
	            if (misDatosBDTO != null ){
	            	// Caso PelraTor
	            	if (misDatosBDTO.getOk()){
	            		// The simple DTO is saved with saveUserInfo, while the social paths save a
	            		// full LoginDTO with saveUserInfoComplete.
	            		PreferencesData.saveUserInfo(prefs_usr, misDatosBDTO);
	            		return myLocale;
	            	}
	            	// Caso FacebookTwitter
	            	else{
	            		
	            		// Twitter is tried before Facebook. When a Twitter uid is stored, its
	            		// failure returns null and Facebook is never tried.
	            		String uidFT = prefs_usr.getString("uidLoggedUserUsingTwitter", null);
	            		// Login con Twitter
	            		if (uidFT != null){
	            			ServicioDeLoginFacebookTwitter servicioDeFacebook = 
	            					new ServicioDeLoginFacebookTwitter(myLocale, uidFT, false, imei);
	            			LoginDTO entradaConUsuario = servicioDeFacebook.obtenerMisDatos();
	            			// A null result throws here, and the catch turns that into null.
	            			if (entradaConUsuario.getOk()){
	            				PreferencesData.saveUserInfoComplete(prefs_usr, entradaConUsuario);
	            				return myLocale;
	            			} else {
	    	            		return null;
	    	            	}
	            		}
	            		// Login con Facebook
	            		else{
	            			uidFT = prefs_usr.getString("uidLoggedUserUsingFacebook", null);
	            			if (uidFT != null){
	            				ServicioDeLoginFacebookTwitter servicioDeFacebook = 
		            					new ServicioDeLoginFacebookTwitter(myLocale, uidFT, true, imei);
		            			LoginDTO entradaConUsuario = servicioDeFacebook.obtenerMisDatos();
		            			if (entradaConUsuario.getOk()){
		            				PreferencesData.saveUserInfoComplete(prefs_usr, entradaConUsuario);
		            				return myLocale;
		            			} else {
		    	            		return null;
		    	            	}
	            			}
	            			else{
	            				return null;
	            			}
	            		}
	            	}
	            } else {
	            	return null;
	            }
	        } else {
	        	return null;
	        }
        } catch (Exception e) {
        	// Any exception, such as a failed network call, is printed and reported as no refresh.
        	e.printStackTrace();
        	return null;
        }
	}
}
