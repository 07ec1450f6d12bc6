package com.pelrator.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Comprueba la red activa antes de llamar a la API.
 */
public class ConexionInternet {

	public boolean isConnected(Context context) {
		NetworkInfo info = getRedActiva(context);
		return info != null && info.isConnected();
	}

	/**
	 * Conectada y no en una red movil de las mas lentas (GPRS, 1xRTT, iDEN); wifi y el resto de
	 * redes moviles cuentan como rapidas.
	 */
	public boolean isConnectedFast(Context context) {
		NetworkInfo info = getRedActiva(context);
		if (info == null || !info.isConnected()) {
			return false;
		}
		// The subtype matters only for mobile networks. For any other type the first check already
		// returns true.
		int subtipo = info.getSubtype();
		return info.getType() != ConnectivityManager.TYPE_MOBILE
				|| (subtipo != TelephonyManager.NETWORK_TYPE_GPRS
						&& subtipo != TelephonyManager.NETWORK_TYPE_1xRTT
						&& subtipo != TelephonyManager.NETWORK_TYPE_IDEN);
	}

	private NetworkInfo getRedActiva(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when there is no active network, and both checks treat that as not
		// connected.
		return cm.getActiveNetworkInfo();
	}
}
