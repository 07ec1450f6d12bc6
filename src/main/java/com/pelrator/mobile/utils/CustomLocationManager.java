package com.pelrator.mobile.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Pair;

public class CustomLocationManager {

	/**
	 * Returns latitude and longitude as text, falling back to "0","0" when no provider has a last
	 * fix or any call throws.
	 */
	public static Pair<String, String> getLocation(Context context) {
		Pair<String, String> valReturn;
		try {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			Location killerLocation = lm
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Sino encuentra con gps entonces usara wifi o simcard
			if (killerLocation == null) {
				killerLocation = lm
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}// fin de if sino

			if (killerLocation == null) {
				valReturn = new Pair<String, String>("0", "0");
			} else {
				valReturn = new Pair<String, String>(
						String.valueOf(killerLocation.getLatitude()),
						String.valueOf(killerLocation.getLongitude()));
			}
		} catch (Exception e) {
			valReturn = new Pair<String, String>("0", "0");
		}
		return valReturn;
	}// fin de metodo getLocation

	/**
	 * Registers the listener on GPS if enabled, else on network, never both, with minimum time and
	 * distance of zero so every update is delivered. Returns whether either provider is enabled;
	 * the caller must later call removeListener.
	 */
	public static Boolean getLocationAccurate(Context context,
			LocationListener locationListener) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS habilitado
		boolean gps_enabled = false;
		// Network habilitado
		boolean network_enabled = false;
		// Each provider check has its own try so a failure on one still lets the other be read,
		// and a failure counts as disabled.
		try {
			// Provider GPS habilitado
			gps_enabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			// Provider Network habilitado
			network_enabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		// Solcitar actualizar por GPS
		if (gps_enabled)
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		// Solicitar actualizar por red.
		else if (network_enabled)
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		return network_enabled || gps_enabled;
	}// fin de metodo getLocationAccurate

	/**
	 * Metodo para remover escucha de {@link LocationListener}.
	 * 
	 * @param context
	 *            :Objeto tipo {@link Context}. <br>
	 *            Valor: Este debe si o si contener un contexto valido como por
	 *            ejemplo de una activiti
	 * @param locationListener
	 *            :Objeto tipo {@link LocationListener}. <br>
	 *            Valor: Este debe si o si contener un objeto
	 *            {@link LocationListener} valido
	 */
	public static void removeListener(Context context,
			LocationListener locationListener) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Must receive the same listener passed to getLocationAccurate for the updates to stop.
		locationManager.removeUpdates(locationListener);
	}// fin de metodo removeListener

	/**
	 * Metodo para comprobar si la ultima localizacion conocida (GPS o red) es
	 * muy antigua o no existe.
	 * 
	 * @param context
	 *            :Objeto {@link Context} con el contexto del sistema. <br>
	 *            Valor: Es importante que este objeto no sea nulo o genere un
	 *            error genérico de llamada de objeto.
	 * @return Valor 1: ({@link Boolean}) devuelve true si no hay localizacion o
	 *         tiene mas de 10 minutos, false en otro caso.
	 * */
	private static Boolean isLastLocationOld(Context context) {
		// Metodo para obtener valores desde el proveedor de location.
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Generando objeto para obtener ultima localizacion usando GPS
		Location killerLocation = lm
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Sino encuentra con gps entonces usara wifi o simcard
		if (killerLocation == null) {
			// GPS fix takes priority; the network fix is only used when GPS has none.
			killerLocation = lm
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// Entonces, si todavia no encuentra nada indica .
		if (killerLocation == null) {
			// No fix at all is treated as old.
			return true; // se debe forzar la actualizacion
		} else {
			// Si tine hora de lectura entonces comparar
			long lastLocation = killerLocation.getTime();
			// Si hace mas de diez minutos entregar true sino false
			return ((System.currentTimeMillis() - 600000 > lastLocation) ? true
					: false);
		}
	}// fin de metodo isLastLocationOld

	/**
	 * Metodo que determina si es posible obtener la ubicación del usuario sea
	 * por un GPS externo, o por GPRS/3G.
	 * 
	 * @param context
	 *            : Este debe si o si contener un contexto valido como por
	 *            ejemplo de una activiti.
	 * @return Boolean que determina si es posible obtener la ubicación del
	 *         usuario.
	 */
	public static Boolean isLocationActivated(Context context) {
		// True if a provider is on, or if both are off but the last fix is at most 600000 ms (10
		// minutes) old.
		return isLocationEnabled(context) || !isLastLocationOld(context);
	}// fin de método isLocationActivated

	/**
	 * Metodo que determina si el proveedor GPS o el de red estan encendidos.
	 * 
	 * @param context
	 *            : Este debe si o si contener un contexto valido como por
	 *            ejemplo de una activiti.
	 * @return Boolean que indica si algun proveedor de ubicacion esta
	 *         habilitado.
	 */
	private static Boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS habilitado
		Boolean gps_enabled = false;
		// Network habilitado
		Boolean network_enabled = false;
		try {
			// Provider GPS habilitado
			gps_enabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			// Provider Network habilitado
			network_enabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		return gps_enabled || network_enabled;
	}// fin de método isLocationEnabled

	/**
	 * Método que determina si la ultima localización esta vigente.
	 * 
	 * Devuelve false solo cuando algun proveedor de ubicación esta habilitado
	 * y la ultima localización tiene mas de 10 minutos o no existe.
	 * 
	 * @param context
	 *            : Este debe si o si contener un contexto valido como por
	 *            ejemplo de una activiti.
	 * @return Boolean que determina si la localización esta vigente.
	 */
	public static Boolean isLocationUpdated(Context context) {
		// Only false when a provider is enabled and the fix is missing or older than 10 minutes;
		// with all providers off it returns true.
		return !(isLocationEnabled(context) && isLastLocationOld(context));
	}// fin de método isLocationUpdated
}// fin de clase CustomLocationManager
