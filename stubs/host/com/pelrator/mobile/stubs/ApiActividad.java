// Part of the stand-in for the app's web API (index.php): the operations of the timeline that
// ApiServer does not answer itself, over the data of Store.
package com.pelrator.mobile.stubs;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.ResponseProximosPartidosDTO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The next matches (Liga/partidosProximos), and what the others do on the matches, as the feed shows it. */
public class ApiActividad implements ApiServer.Area {

	private final ApiServer api;

	ApiActividad(ApiServer api) {
		this.api = api;
	}

	@Override
	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		switch (op) {
		case "Liga/partidosProximos":
			return partidosProximos(yo, p);
		default:
			return null;
		}
	}

	/**
	 * s=Liga fc=partidosProximos: the matches of yesterday, today and tomorrow (three lists, in the
	 * user's time zone), of the leagues of that tipo, those that a user follows, by date.
	 */
	BaseDTO partidosProximos(Store.Usuario yo, Map<String, String> p) {
		ResponseProximosPartidosDTO r = ApiServer.ok(new ResponseProximosPartidosDTO(), null);
		LocalDate hoy = LocalDate.now(ZoneId.of(yo == null ? api.store.zonaHorariaPorDefecto : yo.zonaHoraria));
		for (int dia = -1; dia <= 1; dia++) {
			List<PartidoEquipoDTO> partidos = new ArrayList<PartidoEquipoDTO>();
			for (Store.Partido m : api.store.partidos) {
				if (api.enZona(m.fecha, yo).toLocalDate().equals(hoy.plusDays(dia)) && (yo == null || ApiServer.sigue(yo, m))
						&& (p.get("tipo") == null || p.get("tipo").equals(Store.porId(api.store.ligas, m.idLiga).tipo)))
					partidos.add(api.partido(m, yo));
			}
			partidos.sort(Comparator.comparing(PartidoEquipoDTO::getFechaStringUTC));
			r.getPartidos().add(partidos);
		}
		return r;
	}

	/** What a user writes on a match, as the match page's comment adds it to the feed (for tests of the feed). */
	public static void comentar(String nick, int idPartido, String texto, String fecha) throws Exception {
		Store store = ApiServer.shared().store;
		synchronized (store) {
			Store.Actividad a = new Store.Actividad();
			a.id = store.actividades.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
			a.idUsuario = store.porNickOMail(nick).id;
			a.idPartido = idPartido;
			a.tipoItem = "comentario";
			a.texto = texto;
			a.fecha = fecha;
			store.actividades.add(a);
		}
	}
}
