// Part of the stand-in for the app's web API (index.php): the operations of the match page and of
// the update-results screen (s=Partido, Comentario, Foto, and Liga's partidosProximos and
// jornadaActual), answered over the data of Store.
package com.pelrator.mobile.stubs;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.comentario.ResponseBorrarComentarioDTO;
import com.pelrator.mobile.model.comentario.ResponseEnviarComentarioDTO;
import com.pelrator.mobile.model.comentario.ResponseVotarComentarioDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.foto.ResponseBorrarFotoDTO;
import com.pelrator.mobile.model.foto.ResponseListaFotoDTO;
import com.pelrator.mobile.model.foto.ResponseSubirFotoDTO;
import com.pelrator.mobile.model.foto.ResponseVotarFotoDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.model.liga.PartidoDTO.EstadoPartidoDTO;
import com.pelrator.mobile.model.liga.ResponseProximosPartidosDTO;
import com.pelrator.mobile.model.partido.CampoPartidoDTO;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.pelrator.mobile.model.partido.FotoDTO;
import com.pelrator.mobile.model.partido.GolDTO;
import com.pelrator.mobile.model.partido.ResponseCambiarHoraPartidoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.model.partido.ResponseResultadoPartidoDTO;
import com.pelrator.mobile.model.partido.ResponseVotarPartidoDTO;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.pelrator.mobile.stubs.ApiServer.error;
import static com.pelrator.mobile.stubs.ApiServer.ok;
import static com.pelrator.mobile.stubs.ApiServer.vacio;

/**
 * The match page. A match's comments, goals and photos are the Store.Actividad records of that
 * match (tipoItem "comentario", "gol", "foto"), so what is done here shows in the feed too. A match
 * is in play while its estado is EN_JUEGO (6), and finished once it has a result or its day and
 * time are two hours past. Votes: one a user on each thing, never on his own (errors 12 and 13);
 * only the author deletes (14).
 */
class ApiPartidos implements ApiServer.Area {
	private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String SESION = "Tu sesión ha caducado. Vuelve a entrar.";
	/** A result sent waits for the users' votes (PENDIENTE_DE_VOTACION); this many more yes than no publish it. */
	private static final int VOTOS_PARA_PUBLICAR = 2;

	private final ApiServer api;
	private final Store store;

	ApiPartidos(ApiServer api) {
		this.api = api;
		this.store = api.store;
	}

	@Override
	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		switch (op) {
		case "Liga/partidosProximos":
			return proximos(yo);
		case "Liga/jornadaActual":
			return jornadaActual(yo, p);
		case "Foto/randomFoto":
			// The app reads a RandomPhotoDTO: just the url (a placeholder picture of that kind).
			FotoDTO aleatoria = ok(new FotoDTO(), null);
			aleatoria.setUrl(ApiServer.baseUrl(api.getPort()) + "fotos/" + p.get("tipo") + ".jpg");
			return aleatoria;
		case "Foto/masVotada":
			return masVotada(p);
		case "Foto/votar":
		case "Foto/borrar":
		case "Foto/denunciar":
			return foto(op, yo, p);
		case "Comentario/votar":
		case "Comentario/borrar":
		case "Comentario/denunciar":
			return comentario(op, yo, p);
		case "Partido/votarGol":
			return votarGol(yo, p);
		}
		if (!op.startsWith("Partido/") && !op.equals("Comentario/enviar") && !op.startsWith("Foto/"))
			return null;
		Store.Partido m = vacio(p.get("idPartido")) ? null : Store.porId(store.partidos, Integer.parseInt(p.get("idPartido")));
		if (m == null)
			return error(1, "Ese partido no existe.");
		if (!op.equals("Partido/ver") && !op.equals("Foto/lista") && yo == null)
			return error(0, SESION);
		switch (op) {
		case "Partido/ver":
			return ok(ver(m, yo), null);
		case "Foto/lista":
			ResponseListaFotoDTO lista = ok(new ResponseListaFotoDTO(), null);
			lista.setFotos(ver(m, yo).getFotos());
			return lista;
		case "Comentario/enviar":
			// A photo alone comes with an empty comment: that one is not kept.
			ResponseEnviarComentarioDTO enviado = ok(new ResponseEnviarComentarioDTO(), "Comentario enviado.");
			if (!vacio(p.get("comentario"))) {
				Store.Actividad c = nueva(yo, m, "comentario");
				c.texto = p.get("comentario").trim();
				yo.estadisticas.setNumeroDeComentarios(numero(yo.estadisticas.getNumeroDeComentarios()) + 1);
				enviado.setComentario(comentario(c, yo));
			}
			enviado.setPartido(ver(m, yo));
			return enviado;
		case "Foto/subir":
			byte[] datos = ficheros.get("Filedata");
			if (datos == null || datos.length == 0)
				return error(1, "Falta la foto.");
			Store.Actividad f = nueva(yo, m, "foto");
			f.texto = vacio(p.get("titulo")) ? null : p.get("titulo");
			f.foto = "fotos/partido" + m.id + "-" + f.id + (p.get("Filedata").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
			store.fotos.put(f.foto, datos);
			yo.estadisticas.setNumeroDeFotos(numero(yo.estadisticas.getNumeroDeFotos()) + 1);
			ResponseSubirFotoDTO subida = ok(new ResponseSubirFotoDTO(), "Foto subida.");
			subida.setIdFotoSubida(String.valueOf(f.id));
			subida.setUrl(ApiServer.baseUrl(api.getPort()) + f.foto);
			subida.setPartido(ver(m, yo));
			return subida;
		case "Partido/gol":
			return gol(yo, m, p);
		case "Partido/votar":
			return votarPartido(yo, m, p);
		case "Partido/cambiarHora":
			return cambiarHora(yo, m, p);
		case "Partido/resultado":
		case "Partido/resultadoOnline":
			return resultado(yo, m, p, op.equals("Partido/resultadoOnline"));
		default:
			return null;
		}
	}

	//******************************************************************************
	//**                          PARTIDO
	//******************************************************************************
	/** s=Partido fc=ver: the match with its ground, comments, photos and goals, newest first. */
	ResponsePartidoDTO ver(Store.Partido m, Store.Usuario yo) {
		ResponsePartidoDTO r = new ResponsePartidoDTO();
		r.setPartido(partido(m, yo));
		Store.Campo c = store.campo(m.idLocal);
		if (c != null) {
			CampoPartidoDTO campo = ApiServer.campo(c);
			campo.setTipo(r.getPartido().getT());
			r.setCampo(campo);
		}
		for (Store.Actividad a : de(m)) {
			if (a.tipoItem.equals("comentario"))
				r.getComentarios().add(comentario(a, yo));
			else if (a.tipoItem.equals("foto"))
				r.getFotos().add(foto(a, yo));
			else if (a.tipoItem.equals("gol"))
				r.getGoles().add(gol(a, yo));
		}
		if (m.estado == EstadoPartidoDTO.EN_JUEGO.getCampo()) {
			int local = m.golesLocal == null ? 0 : m.golesLocal;
			int visitante = m.golesVisitante == null ? 0 : m.golesVisitante;
			r.getPosiblesGoles().add((local + 1) + "-" + visitante);
			r.getPosiblesGoles().add(local + "-" + (visitante + 1));
		}
		return r;
	}

	/** The league's match as the calendars have it, with what the match page reads besides. */
	PartidoEquipoDTO partido(Store.Partido m, Store.Usuario yo) {
		PartidoEquipoDTO d = api.partido(m, yo);
		boolean enJuego = m.estado == EstadoPartidoDTO.EN_JUEGO.getCampo();
		d.setEnJuego(enJuego);
		d.setPermitirGol(yo != null);
		d.setTerminado(!enJuego && (m.golesLocal != null
				|| LocalDateTime.parse(m.fecha, FECHA).plusHours(2).isBefore(LocalDateTime.now(ZoneOffset.UTC))));
		// The goal's form sends the ground's id: 0 when the home team has none.
		if (d.getIdCampoLocal() == null)
			d.setIdCampoLocal(0);
		d.setNombreJornada("Jornada " + m.jornada);
		d.setIdUsuario(m.idUsuarioResultado);
		d.setGolesLocalAlt(m.golesLocalAlt);
		d.setGolesVisitanteAlt(m.golesVisitanteAlt);
		d.setPositivo(String.valueOf(m.positivos.size()));
		d.setNegativo(String.valueOf(m.negativos.size()));
		d.setKarma(String.valueOf(m.positivos.size() - m.negativos.size()));
		List<Store.Actividad> hecho = de(m);
		d.setNumeroComentarios((int) hecho.stream().filter(a -> a.tipoItem.equals("comentario")).count());
		d.setNumeroMedias((int) hecho.stream().filter(a -> a.tipoItem.equals("foto")).count());
		d.setRandomFoto(ApiServer.baseUrl(api.getPort()) + "fotos/partido.jpg");
		d.setNombreEnlace(d.getNombreEquipoLocal() + " - " + d.getNombreEquipoVisitante());
		d.setUrlEnlace(ApiServer.baseUrl(api.getPort()) + "partido/" + m.id);
		d.setUrlPartido(d.getUrlEnlace());
		return d;
	}

	/** What was done on the match, newest first. */
	List<Store.Actividad> de(Store.Partido m) {
		return store.actividades.stream().filter(a -> a.idPartido == m.id)
				.sorted(Comparator.comparing((Store.Actividad a) -> a.fecha).thenComparing(a -> a.id).reversed())
				.collect(Collectors.toList());
	}

	/** s=Partido fc=gol: a goal of a match in play, as one of the next scores (resultado1-resultado2). */
	BaseDTO gol(Store.Usuario yo, Store.Partido m, Map<String, String> p) {
		if (m.estado != EstadoPartidoDTO.EN_JUEGO.getCampo())
			return error(1, "El partido no está en juego.");
		if (!ver(m, yo).getPosiblesGoles().contains(p.get("resultado1") + "-" + p.get("resultado2")))
			return error(1, "Ese marcador no sigue al actual.");
		m.golesLocal = Integer.valueOf(p.get("resultado1"));
		m.golesVisitante = Integer.valueOf(p.get("resultado2"));
		Store.Actividad g = nueva(yo, m, "gol");
		g.resultado1 = m.golesLocal;
		g.resultado2 = m.golesVisitante;
		g.minuto = vacio(p.get("minuto")) ? 0 : Integer.valueOf(p.get("minuto"));
		String marcador = m.golesLocal + " - " + m.golesVisitante;
		g.texto = vacio(p.get("comentario")) ? "Gol: minuto " + g.minuto + ", " + marcador
				: p.get("comentario") + ": minuto " + g.minuto + ", " + marcador;
		return ok(new BaseDTO(), "Gol enviado.");
	}

	/** s=Partido fc=votarGol: voto 1 or -1. */
	BaseDTO votarGol(Store.Usuario yo, Map<String, String> p) {
		if (yo == null)
			return error(0, SESION);
		Store.Actividad g = actividad(p.get("idGol"), "gol");
		if (g == null)
			return error(1, "Ese gol no existe.");
		BaseDTO refusal = votar(yo, g, "1".equals(p.get("voto")));
		return refusal != null ? refusal : ok(new BaseDTO(), "Voto enviado.");
	}

	/** s=Partido fc=votar: voto "1" agrees with the result sent, "0" disagrees. */
	BaseDTO votarPartido(Store.Usuario yo, Store.Partido m, Map<String, String> p) {
		if (m.golesLocal == null)
			return error(1, "Ese partido aún no tiene resultado.");
		if (m.idUsuarioResultado != null && m.idUsuarioResultado == yo.id)
			return error(12, "No puedes votar tu propio resultado.");
		if (m.positivos.contains(yo.id) || m.negativos.contains(yo.id))
			return error(13, "Ya has votado este resultado.");
		boolean positivo = "1".equals(p.get("voto"));
		(positivo ? m.positivos : m.negativos).add(yo.id);
		if (m.estado == EstadoPartidoDTO.PENDIENTE_DE_VOTACION.getCampo() && m.positivos.size() - m.negativos.size() >= VOTOS_PARA_PUBLICAR)
			m.estado = EstadoPartidoDTO.PUBLICADO.getCampo();
		ResponseVotarPartidoDTO r = ok(new ResponseVotarPartidoDTO(), "Voto enviado.");
		r.setEstadoVoto(positivo ? 1 : 0);
		r.setPartido(partido(m, yo));
		return r;
	}

	/** s=Partido fc=cambiarHora: fecha (seconds) gives the day and hora "HH:mm" the time, in the user's zone. */
	BaseDTO cambiarHora(Store.Usuario yo, Store.Partido m, Map<String, String> p) {
		LocalTime hora;
		try {
			hora = LocalTime.parse(p.get("hora"));
		} catch (RuntimeException e) {
			return error(1, "Esa hora no es válida.");
		}
		ZoneId zona = ZoneId.of(yo.zonaHoraria);
		LocalDate dia = vacio(p.get("fecha")) ? api.enZona(m.fecha, yo).toLocalDate()
				: Instant.ofEpochSecond(Long.parseLong(p.get("fecha"))).atZone(zona).toLocalDate();
		m.fecha = FECHA.format(ZonedDateTime.of(dia, hora, zona).withZoneSameInstant(ZoneOffset.UTC));
		m.horaDeterminada = 1;
		ResponseCambiarHoraPartidoDTO r = ok(new ResponseCambiarHoraPartidoDTO(), "Fecha del partido cambiada.");
		r.setPartido(ver(m, yo));
		return r;
	}

	/**
	 * s=Partido fc=resultado: the final result (res1, res2), or aplazado "1" for a postponed match;
	 * when the match has another user's result already, this one is its alternative. fc=resultadoOnline:
	 * the live score of a match in play.
	 */
	BaseDTO resultado(Store.Usuario yo, Store.Partido m, Map<String, String> p, boolean enJuego) {
		Integer res1;
		Integer res2;
		try {
			res1 = Integer.valueOf(p.get("res1"));
			res2 = Integer.valueOf(p.get("res2"));
		} catch (RuntimeException e) {
			return error(1, "Escribe los goles de los dos equipos.");
		}
		boolean aplazado = "1".equals(p.get("aplazado"));
		if (enJuego) {
			m.estado = EstadoPartidoDTO.EN_JUEGO.getCampo();
			m.golesLocal = res1;
			m.golesVisitante = res2;
		} else if (m.golesLocal != null && m.estado != EstadoPartidoDTO.EN_JUEGO.getCampo()
				&& m.idUsuarioResultado != null && m.idUsuarioResultado != yo.id) {
			m.golesLocalAlt = res1;
			m.golesVisitanteAlt = res2;
			m.estado = aplazado ? EstadoPartidoDTO.ALTERNATIVO_APLAZADO.getCampo() : EstadoPartidoDTO.ALTERNATIVO.getCampo();
		} else {
			m.golesLocal = res1;
			m.golesVisitante = res2;
			m.estado = aplazado ? EstadoPartidoDTO.APLAZADO.getCampo() : EstadoPartidoDTO.PENDIENTE_DE_VOTACION.getCampo();
			m.idUsuarioResultado = yo.id;
			m.positivos.clear();
			m.negativos.clear();
			nueva(yo, m, "resultado");
			yo.estadisticas.setNumeroDeResultados(numero(yo.estadisticas.getNumeroDeResultados()) + 1);
		}
		ResponseResultadoPartidoDTO r = ok(new ResponseResultadoPartidoDTO(), "Resultado enviado.");
		r.setPartido(ver(m, yo));
		return r;
	}

	/**
	 * s=Liga fc=partidosProximos: the matches of the user's teams in three lists: before today,
	 * today and after today (his time zone), by date.
	 */
	BaseDTO proximos(Store.Usuario yo) {
		if (yo == null)
			return error(0, SESION);
		ResponseProximosPartidosDTO r = ok(new ResponseProximosPartidosDTO(), null);
		r.setPartidos(new ArrayList<List<PartidoEquipoDTO>>());
		for (int i = 0; i < 3; i++)
			r.getPartidos().add(new ArrayList<PartidoEquipoDTO>());
		LocalDate hoy = LocalDate.now(ZoneId.of(yo.zonaHoraria));
		for (Store.Partido m : store.partidos.stream().sorted(Comparator.comparing((Store.Partido m) -> m.fecha))
				.collect(Collectors.toList())) {
			if (!yo.equipos.contains(m.idLocal) && !yo.equipos.contains(m.idVisitante))
				continue;
			int dia = api.enZona(m.fecha, yo).toLocalDate().compareTo(hoy);
			r.getPartidos().get(dia < 0 ? 0 : dia == 0 ? 1 : 2).add(partido(m, yo));
		}
		return r;
	}

	/** s=Liga fc=jornadaActual: the league's current round (Store.jornadaActual). */
	BaseDTO jornadaActual(Store.Usuario yo, Map<String, String> p) {
		Store.Liga l = api.liga(p);
		if (l == null)
			return error(1, "Esa liga no existe.");
		JornadaDTO r = ok(new JornadaDTO(), null);
		r.setIdJornada(store.jornadaActual(l.id));
		r.setJornadaActual(new JornadaActualDTO());
		r.getJornadaActual().setIdJornada(r.getIdJornada());
		for (Store.Partido m : store.partidos.stream().sorted(Comparator.comparing((Store.Partido m) -> m.fecha))
				.collect(Collectors.toList())) {
			if (m.idLiga == l.id && m.jornada == r.getIdJornada())
				r.getJornadaActual().getPartidos().add(api.partido(m, yo));
		}
		return r;
	}

	//******************************************************************************
	//**                          COMENTARIOS, FOTOS, GOLES
	//******************************************************************************
	/** s=Comentario fc=votar (voto 1 or 0), borrar (the author only), denunciar (with a motivo). */
	BaseDTO comentario(String op, Store.Usuario yo, Map<String, String> p) {
		if (yo == null)
			return error(0, SESION);
		Store.Actividad c = actividad(p.get("idComentario"), "comentario");
		if (c == null)
			return error(1, "Ese comentario no existe.");
		switch (op) {
		case "Comentario/votar":
			BaseDTO refusal = votar(yo, c, "1".equals(p.get("voto")));
			if (refusal != null)
				return refusal;
			ResponseVotarComentarioDTO r = ok(new ResponseVotarComentarioDTO(), "Voto enviado.");
			r.setPositivo(c.positivos.size());
			r.setNegativo(c.negativos.size());
			r.setKarma(String.valueOf(c.positivos.size() - c.negativos.size()));
			return r;
		case "Comentario/borrar":
			if (c.idUsuario != yo.id)
				return error(14, "Solo puedes borrar tus propios comentarios.");
			store.actividades.remove(c);
			ResponseBorrarComentarioDTO borrado = ok(new ResponseBorrarComentarioDTO(), "Comentario borrado.");
			borrado.setPartido(ver(Store.porId(store.partidos, c.idPartido), yo));
			return borrado;
		default:
			c.denuncias++;
			return ok(new BaseDTO(), "Gracias, revisaremos el comentario.");
		}
	}

	/** s=Foto fc=votar (voto 1 or 0), borrar (the author only), denunciar. */
	BaseDTO foto(String op, Store.Usuario yo, Map<String, String> p) {
		if (yo == null)
			return error(0, SESION);
		Store.Actividad f = actividad(p.get("idFoto"), "foto");
		if (f == null)
			return error(1, "Esa foto no existe.");
		switch (op) {
		case "Foto/votar":
			BaseDTO refusal = votar(yo, f, "1".equals(p.get("voto")));
			if (refusal != null)
				return refusal;
			ResponseVotarFotoDTO r = ok(new ResponseVotarFotoDTO(), "Voto enviado.");
			r.setPositivo(f.positivos.size());
			r.setNegativo(f.negativos.size());
			r.setKarma(String.valueOf(f.positivos.size() - f.negativos.size()));
			return r;
		case "Foto/borrar":
			if (f.idUsuario != yo.id)
				return error(14, "Solo puedes borrar tus propias fotos.");
			store.actividades.remove(f);
			store.fotos.remove(f.foto);
			ResponseBorrarFotoDTO borrada = ok(new ResponseBorrarFotoDTO(), "Foto borrada.");
			borrada.setPartido(ver(Store.porId(store.partidos, f.idPartido), yo));
			return borrada;
		default:
			f.denuncias++;
			return ok(new BaseDTO(), "Gracias, revisaremos la foto.");
		}
	}

	/** s=Foto fc=masVotada: the most voted photo of the matches of a team (tipo "equipo") or of a match. */
	BaseDTO masVotada(Map<String, String> p) {
		int id = vacio(p.get("idTipo")) ? 0 : Integer.parseInt(p.get("idTipo"));
		boolean equipo = "equipo".equals(p.get("tipo"));
		Store.Actividad mejor = null;
		for (Store.Actividad a : store.actividades) {
			Store.Partido m = Store.porId(store.partidos, a.idPartido);
			if (a.tipoItem.equals("foto") && (equipo ? m.idLocal == id || m.idVisitante == id : m.id == id)
					&& (mejor == null || votos(a) > votos(mejor)))
				mejor = a;
		}
		if (mejor == null) {
			FotoDTO vacia = ok(new FotoDTO(), null);
			vacia.setUrl(ApiServer.baseUrl(api.getPort()) + "fotos/" + p.get("tipo") + id + ".jpg");
			return vacia;
		}
		return ok(foto(mejor, null), null);
	}

	static int votos(Store.Actividad a) {
		return a.positivos.size() - a.negativos.size();
	}

	/** Null when the vote is taken; the refusal when it is the user's own or he voted it already. */
	static BaseDTO votar(Store.Usuario yo, Store.Actividad a, boolean positivo) {
		if (a.idUsuario == yo.id)
			return error(12, "No puedes votar lo que has enviado tú.");
		if (a.positivos.contains(yo.id) || a.negativos.contains(yo.id))
			return error(13, "Ya has votado.");
		(positivo ? a.positivos : a.negativos).add(yo.id);
		return null;
	}

	Store.Actividad actividad(String id, String tipoItem) {
		Store.Actividad a = vacio(id) ? null : Store.porId(store.actividades, Integer.parseInt(id));
		return a != null && a.tipoItem.equals(tipoItem) ? a : null;
	}

	Store.Actividad nueva(Store.Usuario yo, Store.Partido m, String tipoItem) {
		Store.Actividad a = new Store.Actividad();
		a.id = store.actividades.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		a.idUsuario = yo.id;
		a.idPartido = m.id;
		a.tipoItem = tipoItem;
		a.fecha = FECHA.format(LocalDateTime.now(ZoneOffset.UTC));
		store.actividades.add(a);
		return a;
	}

	ComentarioDTO comentario(Store.Actividad a, Store.Usuario yo) {
		Store.Usuario autor = store.usuario(a.idUsuario);
		ComentarioDTO d = new ComentarioDTO();
		d.setIdComentario(a.id);
		d.setIdTipo(a.idPartido);
		d.setTipo("partido");
		d.setComentario(a.texto);
		d.setIdUsuario(autor.id);
		d.setUsuario(autor.nick);
		d.setImagen(api.imagen(autor));
		d.setPositivo(a.positivos.size());
		d.setNegativo(a.negativos.size());
		d.setKarma(String.valueOf(votos(a)));
		d.setPublicado("1");
		ZonedDateTime fecha = api.enZona(a.fecha, yo);
		d.setFecha(a.fecha);
		d.setFechaString(FECHA.format(fecha));
		d.setFechaStringUTC(a.fecha);
		d.setFechaTimestamp(String.valueOf(fecha.toEpochSecond()));
		return d;
	}

	FotoDTO foto(Store.Actividad a, Store.Usuario yo) {
		Store.Usuario autor = store.usuario(a.idUsuario);
		FotoDTO d = new FotoDTO();
		d.setIdFoto(a.id);
		d.setIdPartido(String.valueOf(a.idPartido));
		d.setIdUsuario(autor.id);
		d.setNombreUsuario(autor.nick);
		d.setFotoUsuario(api.imagen(autor));
		d.setTitulo(a.texto);
		d.setUrl(ApiServer.baseUrl(api.getPort()) + a.foto);
		d.setUrlThumb(d.getUrl());
		d.setPositivo(a.positivos.size());
		d.setNegativo(a.negativos.size());
		d.setKarma(String.valueOf(votos(a)));
		d.setPublicado("1");
		ZonedDateTime fecha = api.enZona(a.fecha, yo);
		d.setFechaString(FECHA.format(fecha));
		d.setFechaStringUTC(a.fecha);
		d.setFechaTimestamp(String.valueOf(fecha.toEpochSecond()));
		return d;
	}

	GolDTO gol(Store.Actividad a, Store.Usuario yo) {
		Store.Usuario autor = store.usuario(a.idUsuario);
		GolDTO d = new GolDTO();
		d.setIdGol(a.id);
		d.setIdPartido(a.idPartido);
		d.setResultado1(a.resultado1);
		d.setResultado2(a.resultado2);
		d.setMinuto(a.minuto);
		d.setComentario(a.texto);
		d.setEstado(1);
		d.setIdUsuario(autor.id);
		d.setNombreUsuario(autor.nick);
		d.setFotoUsuario(api.imagen(autor));
		d.setPositivo(a.positivos.size());
		d.setNegativo(a.negativos.size());
		d.setKarma(String.valueOf(votos(a)));
		ZonedDateTime fecha = api.enZona(a.fecha, yo);
		d.setFecha(a.fecha);
		d.setFechaString(FECHA.format(fecha));
		d.setFechaStringUTC(a.fecha);
		d.setFechaTimestamp(String.valueOf(fecha.toEpochSecond()));
		return d;
	}

	static int numero(Integer n) {
		return n == null ? 0 : n;
	}
}
