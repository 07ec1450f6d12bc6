package com.pelrator.mobile.utils;

import android.content.Context;

import com.pelrator.mobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texto de una fecha respecto a ahora para listas y chats: "Ahora mismo", "Hace 5 minutos",
 * "Hoy a las 10:30", "Ayer a las 10:30" o la fecha entera.
 */
public class CalculateDatesChat {

	/**
	 * fecha viene de la API como "yyyy-MM-dd HH:mm:ss" en la hora local (campo fechaString de los
	 * DTO); si no tiene ese formato se devuelve tal cual.
	 */
	public static String calculateDatesList(Context context, String fecha) {
		Date date;
		try {
			// The date is parsed in the device's default time zone.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(fecha);
		} catch (ParseException e) {
			return fecha;
		}
		// This counts whole minutes, truncated, so 119 seconds gives 1. A date in the future gives
		// a negative count and falls into "right now".
		long minutos = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutos < 1) {
			return context.getString(R.string.message_date_right_now);
		} else if (minutos == 1) {
			return context.getString(R.string.message_minute);
		} else if (minutos < 60) {
			return context.getString(R.string.message_minutes, minutos);
		}
		String hora = new SimpleDateFormat("HH:mm", Locale.US).format(date);
		Calendar dia = Calendar.getInstance();
		dia.setTime(date);
		Calendar hoy = Calendar.getInstance();
		if (mismoDia(dia, hoy)) {
			return context.getString(R.string.message_hoy, hora);
		}
		// Subtracting a day of year also rolls the year back, so 1 January is compared with 31
		// December of the year before.
		hoy.add(Calendar.DAY_OF_YEAR, -1);
		if (mismoDia(dia, hoy)) {
			return context.getString(R.string.message_ayer, hora);
		}
		return context.getString(R.string.message_long_date,
				new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date), hora);
	}

	private static boolean mismoDia(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
