// Part of the stand-in for the app's web API (index.php): the real server can't be had, so this
// in-memory store, loaded from the seed file /seed.json on the test classpath, holds its data.
package com.pelrator.mobile.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrator.mobile.model.EstadisticaDTO;
import com.pelrator.mobile.model.NotificacionDTO;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data of the API stand-in. The seed file has one key per collection (usuarios, zonasHorarias,
 * continentes, paises, ...), each record with its own "id" and links to others by "idX"; Gson reads
 * only the keys declared here, so the seed can grow before the code that reads it.
 */
public class Store {

	/**
	 * A user as the server keeps it. imagen is a path under the server's address ("fotos/...").
	 */
	public static class Usuario {
		int id;
		String nick;
		String nombre;
		String apellidos;
		String mail;
		String password;
		boolean activado;
		String zonaHoraria;
		String idFacebook;
		String nombreFacebook;
		String idTwitter;
		String nickTwitter;
		String twitterToken;
		String twitterTokenSecret;
		String imagen;
		/** Seconds since 1970. */
		long ingreso;
		String karma;
		String rango;
		Integer votos;
		Integer vistas;
		Integer chigrinskis;
		EstadisticaDTO estadisticas = new EstadisticaDTO();
		NotificacionDTO notificaciones = new NotificacionDTO();
		/** Ids of the leagues and of the teams that the user follows. */
		List<Integer> ligas = new ArrayList<Integer>();
		List<Integer> equipos = new ArrayList<Integer>();
	}

	/** A record that the others link to by its id. */
	public static class Registro {
		int id;
	}

	public static class Continente extends Registro {
		String continente;
		int orden;
	}

	public static class Pais extends Registro {
		int idContinente;
		String pais;
		int orden;
	}

	/** A sport as a country has it: the app asks for the regions of a sport by its id alone. */
	public static class Deporte extends Registro {
		int idPais;
		String deporte;
		int orden;
	}

	public static class Region extends Registro {
		int idDeporte;
		String region;
		String orden;
	}

	public static class Categoria extends Registro {
		int idRegion;
		String categoria;
		String orden;
	}

	/** A league; tipo is "m" (modesto) or "b" (base), as LigaDTO.TiposLigaConstantesDTO. */
	public static class Liga extends Registro {
		int idCategoria;
		String liga;
		String temporada;
		String tipo;
	}

	public static class Equipo extends Registro {
		int idLiga;
		String nombreEquipo;
	}

	/** A team's home ground; lat and lng in degrees. The team's home matches are played there. */
	public static class Campo extends Registro {
		int idEquipo;
		String nombre;
		String descripcion;
		double lat;
		double lng;
	}

	/**
	 * A match of a league's round (jornada, from 1). fecha is UTC, "yyyy-MM-dd HH:mm:ss"; the goals
	 * stay null until it has a result; estado is a PartidoDTO.EstadoPartidoDTO code.
	 */
	public static class Partido extends Registro {
		int idLiga;
		int jornada;
		int idLocal;
		int idVisitante;
		String fecha;
		int horaDeterminada;
		Integer golesLocal;
		Integer golesVisitante;
		int estado;
		// Match page: who sent the result, an alternative result, and who voted the result up or down.
		Integer idUsuarioResultado;
		Integer golesLocalAlt;
		Integer golesVisitanteAlt;
		List<Integer> positivos = new ArrayList<Integer>();
		List<Integer> negativos = new ArrayList<Integer>();
	}

	/**
	 * An entry of the activity feed: what a user did on a match. tipoItem is "comentario", "gol",
	 * "foto" or "resultado"; texto is the comment, or a goal's "title: subtitle"; foto a path under
	 * the server's address; fecha as Partido's.
	 */
	public static class Actividad extends Registro {
		int idUsuario;
		int idPartido;
		String tipoItem;
		String texto;
		String foto;
		String fecha;
		// Match page: a goal's minute and the score it left; who voted it up or down, and reports.
		Integer minuto;
		Integer resultado1;
		Integer resultado2;
		List<Integer> positivos = new ArrayList<Integer>();
		List<Integer> negativos = new ArrayList<Integer>();
		int denuncias;
	}

	/**
	 * A private message from idEmisor to idReceptor. tipo is a ConversacionDTO.TipoEstadoConversacionDTO
	 * code ("v" private, "l" a request to accept, "t" accepted, "r" refused, "d" reported); each side's
	 * estado a TipoEstadoEmisorReceptorDTO code (0 new, 1 read, 5 deleted by that side); fecha as Partido's.
	 */
	public static class Mensaje extends Registro {
		int idEmisor;
		int idReceptor;
		String mensaje;
		String tipo;
		int estadoEmisor;
		int estadoReceptor;
		String fecha;
	}

	/**
	 * A notification switch that a user changed (the others are on): clase "ligas", "equipos" or
	 * "usuario", the item's id, atributo "resultados", "comentarios", "fotos" or "recibidos".
	 */
	public static class Interruptor extends Registro {
		int idUsuario;
		String clase;
		int idItem;
		String atributo;
		boolean valor;
	}

	String zonaHorariaPorDefecto;
	/** Zone name to its GMT offset, in the order the app lists them. */
	Map<String, String> zonasHorarias;
	List<Usuario> usuarios;
	List<Continente> continentes;
	List<Pais> paises;
	List<Deporte> deportes;
	List<Region> regiones;
	List<Categoria> categorias;
	List<Liga> ligas;
	List<Equipo> equipos;
	List<Campo> campos;
	List<Partido> partidos;
	List<Actividad> actividades;
	/** More entries of the feed (the week before the last rounds), joined to actividades on loading. */
	List<Actividad> actividadesSemana;
	List<Mensaje> mensajes;
	List<Interruptor> interruptores = new ArrayList<Interruptor>();

	/** Session id to user id. */
	transient Map<String, Integer> sesiones = new HashMap<String, Integer>();
	/** Uploaded images by their path. */
	transient Map<String, byte[]> fotos = new HashMap<String, byte[]>();
	/** Parse's installations (the JSON objects its REST calls save) by their objectId. */
	transient Map<String, JsonObject> instalaciones = new HashMap<String, JsonObject>();

	static Store cargar() {
		Store store = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"),
				StandardCharsets.UTF_8), Store.class);
		store.actividades.addAll(store.actividadesSemana);
		return store;
	}

	/** Back to the seed data, as a server set up anew: each test starts from it. */
	void recargar() throws IllegalAccessException {
		Store seed = cargar();
		for (Field campo : Store.class.getDeclaredFields()) {
			if (!Modifier.isStatic(campo.getModifiers())) {
				campo.setAccessible(true);
				campo.set(this, campo.get(seed));
			}
		}
	}

	static <T extends Registro> T porId(List<T> registros, int id) {
		for (T r : registros) {
			if (r.id == id)
				return r;
		}
		return null;
	}

	/** The first round with a match still without result; the last one when all have it. */
	int jornadaActual(int idLiga) {
		int actual = Integer.MAX_VALUE;
		int ultima = 0;
		for (Partido p : partidos) {
			if (p.idLiga != idLiga)
				continue;
			ultima = Math.max(ultima, p.jornada);
			if (p.golesLocal == null)
				actual = Math.min(actual, p.jornada);
		}
		return actual == Integer.MAX_VALUE ? ultima : actual;
	}

	/** The home ground of a team, or null when it has none. */
	Campo campo(int idEquipo) {
		for (Campo c : campos) {
			if (c.idEquipo == idEquipo)
				return c;
		}
		return null;
	}

	Usuario usuario(int id) {
		for (Usuario u : usuarios) {
			if (u.id == id)
				return u;
		}
		return null;
	}

	/** Login and recovery take the nick or the mail, in any case. */
	Usuario porNickOMail(String texto) {
		for (Usuario u : usuarios) {
			if (u.nick.equalsIgnoreCase(texto) || (u.mail != null && u.mail.equalsIgnoreCase(texto)))
				return u;
		}
		return null;
	}

	/** The user linked to that Facebook ("facebook") or Twitter ("twitter") id. */
	Usuario porRed(String tipo, String uid) {
		for (Usuario u : usuarios) {
			if (uid != null && uid.equals("twitter".equals(tipo) ? u.idTwitter : u.idFacebook))
				return u;
		}
		return null;
	}

	Usuario porSesion(String idSesion) {
		Integer id = idSesion == null ? null : sesiones.get(idSesion);
		return id == null ? null : usuario(id);
	}

	String abrirSesion(Usuario u) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sesiones.put(id, u.id);
		return id;
	}

	int nuevoIdUsuario() {
		int max = 0;
		for (Usuario u : usuarios)
			max = Math.max(max, u.id);
		return max + 1;
	}
}
