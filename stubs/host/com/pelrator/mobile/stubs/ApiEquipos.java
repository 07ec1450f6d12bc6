// Part of the stand-in for the app's web API (index.php): the s=Equipo operations of the team page
// (profile, streaks, fans, follow), answered over the data of Store.
package com.pelrator.mobile.stubs;

import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.FanDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.equipo.RachaDTO;
import com.pelrator.mobile.model.equipo.ResponseEresFanDTO;
import com.pelrator.mobile.model.equipo.ResponseFansDTO;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseRachaEquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseSeguirEquipoDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static com.pelrator.mobile.stubs.ApiServer.error;
import static com.pelrator.mobile.stubs.ApiServer.ok;
import static com.pelrator.mobile.stubs.ApiServer.vacio;

/**
 * s=Equipo: perfil (the team, its league and its matches by round, each with the team's "v", "e"
 * or "d"), racha (the same for one league), eresFan, fans (limit sent: at most that many),
 * seguir and dejar (the user's teams after it). idEquipo is the team's id.
 */
class ApiEquipos implements ApiServer.Area {
	private final ApiServer api;
	private final Store store;

	ApiEquipos(ApiServer api) {
		this.api = api;
		this.store = api.store;
	}

	@Override
	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		if (!Arrays.asList("Equipo/perfil", "Equipo/racha", "Equipo/eresFan", "Equipo/fans", "Equipo/seguir", "Equipo/dejar").contains(op))
			return null;
		Store.Equipo e = vacio(p.get("idEquipo")) ? null : Store.porId(store.equipos, Integer.parseInt(p.get("idEquipo")));
		if (e == null)
			return error(1, "Ese equipo no existe.");
		Store.Liga l = Store.porId(store.ligas, e.idLiga);
		switch (op) {
		case "Equipo/perfil":
			ResponsePerfilEquipoDTO perfil = ok(new ResponsePerfilEquipoDTO(), null);
			perfil.setDatos(api.equipo(e));
			perfil.setEresFan(yo != null && yo.equipos.contains(e.id));
			perfil.setLigas(new ArrayList<MisLigasDTO>());
			perfil.getLigas().add(liga(l));
			RachaDTO racha = new RachaDTO();
			racha.setTipo(l.tipo);
			racha.setJornadas(jornadas(e, yo));
			perfil.setRachas(new ArrayList<RachaDTO>());
			perfil.getRachas().add(racha);
			return perfil;
		case "Equipo/racha":
			ResponseRachaEquipoDTO r = ok(new ResponseRachaEquipoDTO(), null);
			r.setEquipo(api.equipo(e));
			r.setLiga(liga(l));
			r.setTipo(l.tipo);
			r.setPartidos(new ArrayList<PartidoEquipoDTO>());
			for (JornadaActualDTO j : jornadas(e, yo))
				r.getPartidos().addAll(j.getPartidos());
			return r;
		case "Equipo/eresFan":
			ResponseEresFanDTO fan = ok(new ResponseEresFanDTO(), null);
			fan.setFan(yo != null && yo.equipos.contains(e.id));
			return fan;
		case "Equipo/fans":
			ResponseFansDTO fans = ok(new ResponseFansDTO(), null);
			List<Store.Usuario> todos = fans(e);
			int limite = vacio(p.get("limit")) ? todos.size() : Math.min(todos.size(), Integer.parseInt(p.get("limit")));
			fans.setFans(new ArrayList<FanDTO>());
			for (Store.Usuario u : todos.subList(0, limite)) {
				FanDTO d = new FanDTO();
				d.setIduser(u.id);
				d.setNick(u.nick);
				d.setImagen(api.imagen(u));
				fans.getFans().add(d);
			}
			fans.setNumeroDeFans(todos.size());
			fans.setEresFan(yo != null && yo.equipos.contains(e.id));
			return fans;
		case "Equipo/seguir":
		case "Equipo/dejar":
			if (yo == null)
				return error(0, "Tu sesión ha caducado. Vuelve a entrar.");
			boolean seguir = op.equals("Equipo/seguir");
			yo.equipos.remove(Integer.valueOf(e.id));
			if (seguir)
				yo.equipos.add(e.id);
			ResponseSeguirEquipoDTO s = ok(new ResponseSeguirEquipoDTO(),
					(seguir ? "Ahora sigues a " : "Has dejado de seguir a ") + e.nombreEquipo + ".");
			s.setEquipos(api.equipos(yo));
			s.setNotificaciones(yo.notificaciones);
			return s;
		default:
			return null;
		}
	}

	List<Store.Usuario> fans(Store.Equipo e) {
		return store.usuarios.stream().filter(u -> u.equipos.contains(e.id)).collect(Collectors.toList());
	}

	MisLigasDTO liga(Store.Liga l) {
		MisLigasDTO d = new MisLigasDTO();
		d.setIdLiga(l.id);
		d.setLiga(l.liga);
		d.setTipo(l.tipo);
		d.setTemporada(l.temporada);
		d.setIdJornadaActual(store.jornadaActual(l.id));
		d.setNumeroSeguidores(api.seguidores(l));
		return d;
	}

	/** The team's matches by round, in order, each with racha from the team's side once it has a result. */
	List<JornadaActualDTO> jornadas(Store.Equipo e, Store.Usuario yo) {
		Map<Integer, JornadaActualDTO> jornadas = new TreeMap<Integer, JornadaActualDTO>();
		for (Store.Partido m : store.partidos.stream().sorted(Comparator.comparing((Store.Partido m) -> m.fecha))
				.collect(Collectors.toList())) {
			if (m.idLocal != e.id && m.idVisitante != e.id)
				continue;
			if (!jornadas.containsKey(m.jornada)) {
				jornadas.put(m.jornada, new JornadaActualDTO());
				jornadas.get(m.jornada).setIdJornada(m.jornada);
			}
			PartidoEquipoDTO d = api.partido(m, yo);
			if (m.golesLocal != null) {
				int favor = m.idLocal == e.id ? m.golesLocal : m.golesVisitante;
				int contra = m.idLocal == e.id ? m.golesVisitante : m.golesLocal;
				d.setRacha(favor > contra ? "v" : favor == contra ? "e" : "d");
			}
			jornadas.get(m.jornada).getPartidos().add(d);
		}
		List<JornadaActualDTO> r = new ArrayList<JornadaActualDTO>();
		for (Entry<Integer, JornadaActualDTO> j : jornadas.entrySet())
			r.add(j.getValue());
		return r;
	}
}
