package com.pelrator.mobile.parse;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.NotificacionDTO;

import java.util.List;

/**
 * Builds Parse push channel names of the form "Liga-..." and "Equipo-..." and subscribes or
 * unsubscribes the current installation.
 */
public class ChannelsParse {

	private  Integer idUserSTL;
	private NotificacionDTO notificaciones;

	public ChannelsParse() {
	}
	
	public ChannelsParse(NotificacionDTO notificaciones,Integer idUser) {
		this.notificaciones = notificaciones;
		this.idUserSTL=idUser;
	}
	public void deleteParseObject () {
		try {
			Log.v("ParseInstallation.getCurrentInstallation().getInt(idUsuario)",ParseInstallation.getCurrentInstallation().getInt("idUsuario")+"");
			
			if (ParseInstallation.getCurrentInstallation().getInt("idUsuario") != idUserSTL) {
				

			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * Este metodo devuelve un string con el nombre del la notificacion para la
	 * liga. El boolean elige entre el canal "Liga-" y el canal "Liga-Res-"
	 */
	public String getLeagueName(Integer posicionClase, Integer posicionItem,Boolean primaria) {
		Integer id = notificaciones.getClases().get(posicionClase).getItems()
				.get(posicionItem).getIdItem();
		String t = String.valueOf((notificaciones.getClases().get(posicionClase).getItems()
				.get(posicionItem).getT()));
		
		// League channels keep only the first character of t. For example, id 12 with t "ab" gives
		// "Liga-12-a", or "Liga-Res-12-a" when primaria is false.
		if(t.length()>1){
			t=t.substring(0,1);
		}
		
		return ((primaria) ? "Liga-" + id + "-"+t
				: "Liga-Res-" + id + "-"+t);
	}
	
	/**
	 * metodo para generar un string para los canales de las notificaciones para la liga
	 * @param nombreLiga
	 * @param item
	 * @return nombre del canal
	 */
	public String getLeagueNameList(String nombreLiga,ItemClaseNotificacionDTO item) {
		Integer id = item.getIdItem();
	
		String t=String.valueOf(item.getT());
		
		// Truncated the same way as getLeagueName, so the list names match the channels subscribed
		// there.
		if(t.length()>1){
			t=t.substring(0, 1);
		}
		
		return "Liga-" + nombreLiga + "-" + id+ "-"+t;
	}
	/**
	 * Este metodo devuelve un string con el nombre del la notificacion para el
	 * equipo. Si el boolean es true el canal no incluye la liga notificada
	 */
	public String getTeamName(String ligaNotificada, Integer posicionClase,
			Integer posicionItem, Boolean primario) {
		Integer id = notificaciones.getClases().get(posicionClase).getItems()
				.get(posicionItem).getIdItem();
		String t = String.valueOf((notificaciones.getClases().get(posicionClase).getItems()
				.get(posicionItem).getT()));
		// Team channels keep t whole, unlike league channels. Unsubscribing must therefore pass
		// the same full value.
		return ((primario) ? "Equipo-" + id + "-"+t
				: "Equipo-" + ligaNotificada + "-" + id+ "-"+t);
	}
	
	/** metodo para obtener el channel de notificacion de un equipo
	 * @param ligaNotificada
	 * @param item
	 * @return nombre del canal
	 */
	public String getTeamNameList(String ligaNotificada, ItemClaseNotificacionDTO item) {
		Integer id = item.getIdItem();
	
		String t=String.valueOf(item.getT());
		return "Equipo-" + ligaNotificada + "-" + id+ "-"+t;
	
	}

	public void save() {
		ParseInstallation.getCurrentInstallation().saveInBackground(
				new SaveCallback() {

					@Override
					public void done(com.parse.ParseException e) {
						if (e == null) {
							Log.d("com.parse.push", "successfully saved user.");
						} else {
							e.printStackTrace();
							Log.e("com.parse.push", "not saved.");
						}

					}
				});
	}
	public void subscribre(String channel) {
		try {
			
			ParsePush.subscribeInBackground(channel,new SaveCallback() {

				@Override
				public void done(ParseException e) {
				}
			});
		} catch (Exception e) {
			Log.e("ERROR_PARSE_SUSCRIBE", "error al suscribirse a parse :: "
					+ e.toString());
		}
	}

	public void unsubscribre(String channel) {
		ParsePush.unsubscribeInBackground(channel, new SaveCallback() {
			@Override
			public void done(com.parse.ParseException arg0) {
			}

		});
	}

	public void unsubscribreAll() {
		try {
			Log.v("ParseInstallation.getCurrentInstallation().getInt(idUsuario)",ParseInstallation.getCurrentInstallation().getInt("idUsuario")+"");
			// Channels are removed only when the installation's stored idUsuario equals this
			// user's id. Any exception, including a null id or a missing channel list, is
			// swallowed.
			if (ParseInstallation.getCurrentInstallation().getInt("idUsuario") == idUserSTL) {
				List<String> subscriptions = ParseInstallation
						.getCurrentInstallation().getList("channels");

				for (int i = 0; i < subscriptions.size(); i++) {
					// Each unsubscribe runs in the background, and its result is ignored.
					ParsePush.unsubscribeInBackground(subscriptions.get(i),
							new SaveCallback() {
						@Override
						public void done(com.parse.ParseException arg0) {
						}

					});
				}

			}

		} catch (Exception e) {
		}
	}
	/**
	 * Realizamos una elminación de los canales para una liga.
	 * 
	 * @param NombreCache
	 *            -> idLiga
	 * @param t
	 */
	public void unsuscribeAllForLeague(String NombreCache, String t) {
		// Truncated like getLeagueName so the names match the subscribed league channels.
		if(t.length()>1){
			t=t.substring(0, 1);
		}
		

		unsubscribre("Liga-" + NombreCache + "-" + t);
		unsubscribre("Liga-Res-" + NombreCache + "-" + t);
	}

	/**
	 * Removes the four team channel variants. t is not truncated, matching getTeamNameList.
	 */
	public void unsuscribeAllForTeam(String NombreCache, String t ) {
		unsubscribre("Equipo-" + NombreCache + "-" + t);
		unsubscribre("Equipo-Res-" + NombreCache + "-" + t);
		unsubscribre("Equipo-Fot-" + NombreCache + "-" + t);
		unsubscribre("Equipo-Com-" + NombreCache + "-" + t);	
	}
}
