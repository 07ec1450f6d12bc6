// The stand-in for the app's web API (index.php): the app's server can't be had, so tests and the
// start command run this small HTTP server on 127.0.0.1 instead. It answers the "s"/"fc" operations
// that the app's servicios send, over the data of Store, with JSON that Gson makes from the app's own
// model classes, so the app reads it as it read the real server's.
package com.pelrator.mobile.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.AtributoItemClaseNotificacionDTO;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaShortDTO;
import com.pelrator.mobile.model.LigaTipoDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.model.UsuarioDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.CampoLigaDTO;
import com.pelrator.mobile.model.liga.ClasificacionDTO;
import com.pelrator.mobile.model.liga.DatosLigaDTO;
import com.pelrator.mobile.model.liga.EquipoCampoDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;
import com.pelrator.mobile.model.liga.PuestoDTO;
import com.pelrator.mobile.model.liga.ResponseCamposLigaDTO;
import com.pelrator.mobile.model.liga.ResponsePartidosInteresDTO;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.model.partido.CampoPartidoDTO;
import com.pelrator.mobile.model.actividad.ResponseActividadDTO;
import com.pelrator.mobile.model.situacion.CategoriaWithRegionDTO;
import com.pelrator.mobile.model.situacion.ContinenteDTO;
import com.pelrator.mobile.model.situacion.DeporteDTO;
import com.pelrator.mobile.model.situacion.LigaWithCategoriaDTO;
import com.pelrator.mobile.model.situacion.PaisDTO;
import com.pelrator.mobile.model.situacion.RegionWithDeporteDTO;
import com.pelrator.mobile.model.situacion.ResponseContinenteDTO;
import com.pelrator.mobile.model.situacion.ResponseSearchLigas;
import com.pelrator.mobile.model.usuario.ResponseBuscarUsuarioDTO;
import com.pelrator.mobile.model.usuario.ResponseComprobarUsuarioDTO;
import com.pelrator.mobile.model.usuario.ResponseLibreUsuarioDTO;
import com.pelrator.mobile.model.usuario.ResponseListaZonasHorariasDTO;
import com.pelrator.mobile.model.usuario.ResponsePerfilUsuarioDTO;
import com.pelrator.mobile.model.usuario.ResponseUsuarioRedesDTO;
import com.pelrator.mobile.model.usuario.UsuarioImagenDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP server of the API stand-in: GET (query string) and POST (form or multipart) on any path that
 * ends in index.php; the images under /fotos/ (an uploaded one, else a grey placeholder); and Parse's
 * REST calls on its installations under /parse/. A known operation always answers HTTP 200; a
 * refusal has ok false, an error code and a plain Spanish msg, which the app shows.
 * <p>
 * Error codes: 0 session unknown or expired (the app logs in again through SessionManager.refresh
 * and repeats the call); 1 a field missing or not valid; 2 wrong user or password; 3 account not
 * activated; 4 nick taken; 5 mail taken; 6 passwords differ; 7 mails differ; 8 no such user; 9 no
 * account linked to that Facebook/Twitter user; 10 that Facebook/Twitter user is linked to another
 * account; 11 terms not accepted; 12 a vote on one's own comment, photo, goal or result; 13 voted
 * already; 14 deleting another user's comment or photo; 16 no leagues and 90 no elements (empty lists, which the app shows
 * apart); 99 unknown operation (with HTTP 404).
 */
public class ApiServer {

	/** The s=Usuario operations that need the idSesion of a logged user. */
	private static final List<String> CON_SESION = Arrays.asList("comprobar", "salir", "perfil",
			"actualizarPerfil", "actualizarZonaHoraria", "buscar", "cambiarFotoPerfil", "vincularRed",
			"desvincularRed");

	/** Parse's REST address of its installations (its server is the API address + "parse"). */
	private static final String INSTALACIONES = "/parse/1/classes/_Installation";

	/** The dates of Parse's answers, ISO 8601 in UTC. */
	private static final DateTimeFormatter FECHA_PARSE =
			DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	/** The store's dates (UTC) and the fechaString of the answers (the user's time zone). */
	private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** A match's fechaCompleta, the date that the calendar shows over each round. */
	private static final DateTimeFormatter FECHA_COMPLETA =
			DateTimeFormatter.ofPattern("EEEE d 'de' MMMM 'de' yyyy", new Locale("es"));

	private static ApiServer compartido;
	private static byte[] imagenVacia;

	final Store store = Store.cargar();
	final Gson gson = new Gson();
	private final ExecutorService hilos = Executors.newCachedThreadPool();
	private final HttpServer server;
	private final ApiTwitter twitter = new ApiTwitter();

	/** The operations of the other services, each area in its own file: the first that knows one answers it. */
	private final List<Area> areas = Arrays.<Area>asList(new ApiLigas(this), new ApiEquipos(this), new ApiPartidos(this), new ApiPerfiles(this), new ApiMensajes(this), new ApiNotificaciones(this));

	/** The operations of one area of the API ("s/fc"): its answer, or null when it doesn't know one. */
	interface Area {
		BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros);
	}

	private ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::atender);
		server.setExecutor(hilos);
		server.start();
	}

	/** Starts a server with fresh seed data; port 0 takes any free port. */
	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	/**
	 * The one server of this run, started on first use; the app's API address (the pelrator.api
	 * setting, read once per run) and twitter4j's addresses are pointed at it.
	 */
	public static synchronized ApiServer shared() throws IOException {
		if (compartido == null) {
			compartido = start(0);
			String base = baseUrl(compartido.getPort());
			System.setProperty("pelrator.api", base);
			System.setProperty("twitter4j.restBaseURL", base + "twitter/1.1/");
			System.setProperty("twitter4j.oauth.requestTokenURL", base + "twitter/oauth/request_token");
			System.setProperty("twitter4j.oauth.authorizationURL", base + "twitter/oauth/authorize");
			System.setProperty("twitter4j.oauth.accessTokenURL", base + "twitter/oauth/access_token");
			System.setProperty("twitter4j.oauth.authenticationURL", base + "twitter/oauth/authenticate");
		}
		return compartido;
	}

	/** The shared server's data back to the seed (the test runner does it before each test). */
	public static void reset() throws Exception {
		Store store = shared().store;
		synchronized (store) {
			store.recargar();
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		hilos.shutdownNow();
	}

	/** The app's API address (GlobalValues.API) for a server on that port. */
	public static String baseUrl(int port) {
		return "http://127.0.0.1:" + port + "/";
	}

	/** Manual runs: java ... ApiServer PORT */
	public static void main(String[] args) throws Exception {
		ApiServer api = start(Integer.parseInt(args[0]));
		System.out.println("API stand-in at " + baseUrl(api.getPort()));
		Thread.currentThread().join();
	}

	//******************************************************************************
	//**                          HTTP
	//******************************************************************************
	private void atender(HttpExchange ex) throws IOException {
		try {
			String ruta = ex.getRequestURI().getPath();
			byte[] cuerpo = leer(ex.getRequestBody());
			if (ruta.startsWith("/fotos/")) {
				byte[] foto;
				synchronized (store) {
					foto = store.fotos.get(ruta.substring(1));
				}
				if (foto == null)
					responder(ex, 200, "image/png", imagenVacia());
				else
					responder(ex, 200, ruta.endsWith(".png") ? "image/png" : "image/jpeg", foto);
				return;
			}
			if (ruta.startsWith("/twitter/")) {
				twitter.atender(ex, ruta, cuerpo);
				return;
			}
			if (ruta.startsWith(INSTALACIONES)) {
				String id = ruta.substring(INSTALACIONES.length()).replace("/", "");
				JsonObject r;
				synchronized (store) {
					r = instalacion(ex.getRequestMethod(), id, new String(cuerpo, UTF_8));
				}
				int estado = r == null ? 404 : id.isEmpty() ? 201 : 200;
				if (r == null) {
					r = new JsonObject();
					r.addProperty("code", 101);
					r.addProperty("error", "object not found");
				}
				responder(ex, estado, "application/json; charset=UTF-8", r.toString().getBytes(UTF_8));
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> ficheros = new HashMap<String, byte[]>();
			leerParametros(ex, cuerpo, p, ficheros);
			BaseDTO r = null;
			if (ruta.endsWith("index.php")) {
				synchronized (store) {
					r = operacion(p, ficheros);
				}
			}
			int estado = r == null ? 404 : 200;
			if (r == null)
				r = error(99, "Operación desconocida: " + p.get("s") + "/" + p.get("fc"));
			responder(ex, estado, "application/json; charset=UTF-8", gson.toJson(r).getBytes(UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			responder(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
		}
	}

	static void responder(HttpExchange ex, int estado, String tipo, byte[] datos) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.sendResponseHeaders(estado, datos.length == 0 ? -1 : datos.length);
		OutputStream out = ex.getResponseBody();
		out.write(datos);
		out.close();
	}

	private static byte[] leer(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/** Fields of the query string and of a form or multipart body; a file part's field holds its file name. */
	private static void leerParametros(HttpExchange ex, byte[] cuerpo, Map<String, String> p,
			Map<String, byte[]> ficheros) throws UnsupportedEncodingException {
		// The app's GETs are Spring URI templates, which leave a "+" as it is: there it is no space.
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			leerFormulario(query.replace("+", "%2B"), p);
		String tipo = ex.getRequestHeaders().getFirst("Content-Type");
		if (tipo == null)
			return;
		if (tipo.startsWith("application/x-www-form-urlencoded")) {
			leerFormulario(new String(cuerpo, UTF_8), p);
		} else if (tipo.startsWith("multipart/form-data")) {
			String limite = tipo.substring(tipo.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
			// ISO-8859-1 turns each byte into one char and back, so the file bytes stay as they came.
			for (String parte : new String(cuerpo, ISO_8859_1).split(Pattern.quote("--" + limite))) {
				int fin = parte.indexOf("\r\n\r\n");
				Matcher nombre = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(parte);
				if (fin < 0 || !nombre.find() || nombre.start() > fin)
					continue;
				byte[] datos = parte.substring(fin + 4, parte.length() - 2).getBytes(ISO_8859_1);
				Matcher fichero = Pattern.compile("filename=\"([^\"]*)\"").matcher(parte.substring(0, fin));
				if (fichero.find()) {
					p.put(nombre.group(1), fichero.group(1));
					ficheros.put(nombre.group(1), datos);
				} else {
					p.put(nombre.group(1), new String(datos, UTF_8));
				}
			}
		}
	}

	private static void leerFormulario(String texto, Map<String, String> p) throws UnsupportedEncodingException {
		for (String par : texto.split("&")) {
			int i = par.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
		}
	}

	//******************************************************************************
	//**                          OPERACIONES
	//******************************************************************************
	/** The answer to one operation, or null when it is unknown. */
	BaseDTO operacion(Map<String, String> p, Map<String, byte[]> ficheros) {
		String fc = p.get("fc");
		Store.Usuario yo = store.porSesion(p.get("idSesion"));
		if (fc != null && "Usuario".equals(p.get("s")))
			return usuario(fc, yo, p, ficheros);
		// The other services send the user's idSesion, or NO_SESSION (or none) for a visitor.
		String idSesion = p.get("idSesion");
		if (yo == null && !vacio(idSesion) && !GlobalValues.NO_SESSION.equals(idSesion))
			return error(0, "Tu sesión ha caducado. Vuelve a entrar.");
		switch (p.get("s") + "/" + fc) {
		case "Actividad/ver":
			return actividades(yo, p);
		case "Liga/partidosInteres":
			return partidosInteres(yo, p);
		case "Liga/jornadaClasificacion":
			return infoLiga(yo, p, false);
		case "Liga/calendario":
			return infoLiga(yo, p, true);
		case "Liga/camposByLiga":
			return camposLiga(p);
		case "Notificacion/objeto":
			return notificaciones(yo);
		case "Continente/listaCompleta":
			return continentes();
		case "Liga/lista":
			return ligas(yo, p);
		case "Buscador/null":
			return buscarLigas(p);
		default:
			for (Area area : areas) {
				BaseDTO r = area.operacion(p.get("s") + "/" + fc, yo, p, ficheros);
				if (r != null)
					return r;
			}
			return null;
		}
	}

	/** s=Usuario: log in, register, profile, time zone, social networks. yo is the session's user. */
	BaseDTO usuario(String fc, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		if (yo == null && (CON_SESION.contains(fc) || fc.equals("listaZonasHorarias") && p.get("idSesion") != null))
			return error(0, "Tu sesión ha caducado. Vuelve a entrar.");
		Store.Usuario u;
		switch (fc) {
		case "login":
			if (vacio(p.get("usuario")) || vacio(p.get("pass")))
				return error(1, "Escribe tu usuario y tu contraseña.");
			u = store.porNickOMail(p.get("usuario"));
			if (u == null || !p.get("pass").equals(u.password))
				return error(2, "Usuario o contraseña incorrectos.");
			return entrar(u, "true".equals(p.get("sencillo")));
		case "loginFace":
		case "loginTwitter":
			u = store.porRed(fc.equals("loginTwitter") ? "twitter" : "facebook", p.get("oauth_id"));
			if (u == null)
				return error(9, "No hay ninguna cuenta vinculada a ese usuario. Regístrate primero.");
			return entrar(u, false);
		case "registro":
			return registro(p);
		case "nickLibre":
		case "mailLibre":
			ResponseLibreUsuarioDTO libre = ok(new ResponseLibreUsuarioDTO(), null);
			libre.setLibre(store.porNickOMail(p.get(fc.equals("nickLibre") ? "nick" : "mail")) == null);
			return libre;
		case "activar":
		case "recuperar":
			u = store.porNickOMail(p.get("usuario"));
			if (u == null)
				return error(8, "No hay ningún usuario con ese correo o nick.");
			if (fc.equals("activar")) {
				u.activado = true;
				return ok(new BaseDTO(), "Tu cuenta está activada.");
			}
			return ok(new BaseDTO(), "Te hemos enviado un correo para recuperar tu contraseña.");
		case "registroRedes":
			if (!redValida(p))
				return error(1, "Faltan los datos de la red social.");
			u = store.porRed(p.get("tipo"), p.get("uid"));
			if (u == null) {
				if (p.get("email") != null && store.porNickOMail(p.get("email")) != null)
					return error(5, "Ese correo ya está registrado. Entra con él y vincula la red en Ajustes.");
				u = nuevoUsuario(nickLibre(p.get("nombre")), p.get("nombre"), null, p.get("email"));
				vincular(u, p);
			}
			return redes(u, p.get("tipo"));
		case "comprobar":
			return ok(new ResponseComprobarUsuarioDTO(), null);
		case "salir":
			store.sesiones.remove(p.get("idSesion"));
			return ok(new BaseDTO(), "Has cerrado la sesión.");
		case "perfil":
			u = vacio(p.get("idUsuario")) ? yo : store.usuario(Integer.parseInt(p.get("idUsuario")));
			if (u == null)
				return error(8, "Ese usuario no existe.");
			return perfil(u, u == yo);
		case "actualizarPerfil":
			return actualizarPerfil(yo, p);
		case "listaZonasHorarias":
			ResponseListaZonasHorariasDTO zonas = ok(new ResponseListaZonasHorariasDTO(), null);
			zonas.setLista(store.zonasHorarias);
			zonas.setZonaHoraria(yo == null ? null : yo.zonaHoraria);
			return zonas;
		case "actualizarZonaHoraria":
			if (!store.zonasHorarias.containsKey(p.get("zonaHoraria")))
				return error(1, "Esa zona horaria no existe.");
			yo.zonaHoraria = p.get("zonaHoraria");
			return ok(new BaseDTO(), "Zona horaria cambiada.");
		case "buscar":
			ResponseBuscarUsuarioDTO encontrados = ok(new ResponseBuscarUsuarioDTO(), null);
			String texto = p.get("strBusq") == null ? "" : p.get("strBusq").toLowerCase();
			for (Store.Usuario otro : store.usuarios) {
				if (otro.nick.toLowerCase().contains(texto))
					encontrados.getUsuarios().add(usuarioImagen(otro));
			}
			return encontrados;
		case "cambiarFotoPerfil":
			byte[] foto = ficheros.get("Filedata");
			if (foto == null || foto.length == 0)
				return error(1, "Falta la foto.");
			String extension = p.get("Filedata").toLowerCase().endsWith(".png") ? "png" : "jpg";
			yo.imagen = "fotos/usuario" + yo.id + "-" + (store.fotos.size() + 1) + "." + extension;
			store.fotos.put(yo.imagen, foto);
			return usuarioCambiado(yo, "Foto de perfil cambiada.");
		case "vincularRed":
			if (!redValida(p))
				return error(1, "Faltan los datos de la red social.");
			u = store.porRed(p.get("tipo"), p.get("uid"));
			if (u != null && u != yo)
				return error(10, "Esa cuenta ya está vinculada a otro usuario.");
			vincular(yo, p);
			return redes(yo, p.get("tipo"));
		case "desvincularRed":
			if (!esRed(p.get("tipo")))
				return error(1, "Falta la red social.");
			if ("twitter".equals(p.get("tipo"))) {
				yo.idTwitter = yo.nickTwitter = yo.twitterToken = yo.twitterTokenSecret = null;
			} else {
				yo.idFacebook = yo.nombreFacebook = null;
			}
			return ok(new BaseDTO(), "Red social desvinculada.");
		default:
			return null;
		}
	}

	/**
	 * s=Actividad fc=ver: the feed, newest first: a user's has what was done on the matches of the
	 * leagues and teams he follows, a visitor's all. idItemInicio is the id of the last one shown (0
	 * from the top) and numeroItems the page size; the app sends only conjuntoActividades "todo".
	 */
	BaseDTO actividades(Store.Usuario yo, Map<String, String> p) {
		List<Store.Actividad> feed = store.actividades.stream()
				.filter(a -> yo == null || sigue(yo, Store.porId(store.partidos, a.idPartido)))
				.sorted(Comparator.comparing((Store.Actividad a) -> a.fecha).thenComparing(a -> a.id).reversed())
				.collect(Collectors.toList());
		if (feed.isEmpty())
			return error(90, "Aún no hay actividad en tus ligas y equipos.");
		int desde = 0;
		for (int i = 0; i < feed.size(); i++) {
			if (String.valueOf(feed.get(i).id).equals(p.get("idItemInicio")))
				desde = i + 1;
		}
		int numero = vacio(p.get("numeroItems")) ? 20 : Integer.parseInt(p.get("numeroItems"));
		int hasta = Math.min(feed.size(), desde + numero);
		ResponseActividadDTO r = ok(new ResponseActividadDTO(), null);
		r.setActividades(new ArrayList<ActividadDTO>());
		for (Store.Actividad a : feed.subList(desde, hasta))
			r.getActividades().add(actividad(a, yo));
		return r;
	}

	/**
	 * s=Liga fc=partidosInteres: the matches of the current round (Store.jornadaActual) of the
	 * leagues of that tipo, those that a user follows (the league or a team), by date; lat and lng
	 * are not used.
	 */
	BaseDTO partidosInteres(Store.Usuario yo, Map<String, String> p) {
		ResponsePartidosInteresDTO r = ok(new ResponsePartidosInteresDTO(), null);
		r.setPartidos(store.partidos.stream()
				.filter(m -> m.jornada == store.jornadaActual(m.idLiga) && (yo == null || sigue(yo, m))
						&& (p.get("tipo") == null || p.get("tipo").equals(Store.porId(store.ligas, m.idLiga).tipo)))
				.sorted(Comparator.comparing((Store.Partido m) -> m.fecha))
				.map(m -> partido(m, yo))
				.collect(Collectors.toList()));
		return r;
	}

	/**
	 * s=Liga fc=jornadaClasificacion: the league with its current round (Store.jornadaActual) and
	 * its table; fc=calendario: with all its rounds, in order. A round's matches go by date.
	 */
	BaseDTO infoLiga(Store.Usuario yo, Map<String, String> p, boolean calendario) {
		Store.Liga l = liga(p);
		if (l == null)
			return error(1, "Esa liga no existe.");
		int actual = store.jornadaActual(l.id);
		InfoLigaDTO r = ok(new InfoLigaDTO(), null);
		r.setIdLiga(l.id);
		r.setNombreLiga(l.liga);
		r.setTipo(l.tipo);
		r.setNumeroSeguidores(seguidores(l));
		r.setDatos(new DatosLigaDTO());
		r.getDatos().setModo(DatosLigaDTO.TipoDatoModoDTO.LIGA.getCampo());
		r.setIdJornadaActual(actual);
		Map<Integer, JornadaActualDTO> jornadas = new TreeMap<Integer, JornadaActualDTO>();
		for (Store.Partido m : store.partidos.stream().sorted(Comparator.comparing((Store.Partido m) -> m.fecha))
				.collect(Collectors.toList())) {
			if (m.idLiga != l.id || !calendario && m.jornada != actual)
				continue;
			if (!jornadas.containsKey(m.jornada)) {
				jornadas.put(m.jornada, new JornadaActualDTO());
				jornadas.get(m.jornada).setIdJornada(m.jornada);
			}
			jornadas.get(m.jornada).getPartidos().add(partido(m, yo));
		}
		r.setJornadas(new ArrayList<JornadaActualDTO>(jornadas.values()));
		if (!calendario)
			r.setClasificacion(clasificacion(l));
		return r;
	}

	/**
	 * The table from the matches with a result: 3 points a win and 1 a draw, then by goal
	 * difference and goals for. The first goes up and the last down; the app's table compares these
	 * colours with a space before them.
	 */
	ClasificacionDTO clasificacion(Store.Liga l) {
		Map<Integer, PuestoDTO> puestos = new LinkedHashMap<Integer, PuestoDTO>();
		for (Store.Equipo e : store.equipos) {
			if (e.idLiga != l.id)
				continue;
			PuestoDTO d = new PuestoDTO();
			d.setIdEquipo(e.id);
			d.setNombreEquipo(e.nombreEquipo);
			d.setCortoEquipo(e.nombreEquipo);
			d.setPj(0);
			d.setPg(0);
			d.setPe(0);
			d.setPp(0);
			d.setGf(0);
			d.setGc(0);
			d.setPt(0);
			puestos.put(e.id, d);
		}
		for (Store.Partido m : store.partidos) {
			if (m.idLiga == l.id && m.golesLocal != null) {
				sumar(puestos.get(m.idLocal), m.golesLocal, m.golesVisitante);
				sumar(puestos.get(m.idVisitante), m.golesVisitante, m.golesLocal);
			}
		}
		List<PuestoDTO> tabla = puestos.values().stream()
				.sorted(Comparator.comparing((PuestoDTO d) -> -d.getPt()).thenComparing(d -> d.getGc() - d.getGf())
						.thenComparing(d -> -d.getGf()))
				.collect(Collectors.toList());
		for (int i = 0; i < tabla.size(); i++) {
			tabla.get(i).setPosicion(i + 1);
			tabla.get(i).setPuesto(i + 1);
			tabla.get(i).setColor(i == 0 ? " " + PuestoDTO.ColorPuestoDTO.ASCENSO.getCampo()
					: i == tabla.size() - 1 ? " " + PuestoDTO.ColorPuestoDTO.DESCENSO.getCampo() : "");
		}
		ClasificacionDTO r = new ClasificacionDTO();
		r.setPuestos(tabla);
		return r;
	}

	/** One match with a result on a team's line of the table. */
	static void sumar(PuestoDTO d, int favor, int contra) {
		d.setPj(d.getPj() + 1);
		d.setGf(d.getGf() + favor);
		d.setGc(d.getGc() + contra);
		if (favor > contra)
			d.setPg(d.getPg() + 1);
		else if (favor == contra)
			d.setPe(d.getPe() + 1);
		else
			d.setPp(d.getPp() + 1);
		d.setPt(3 * d.getPg() + d.getPe());
	}

	/** s=Liga fc=camposByLiga: the home grounds of the league's teams, each with its team. */
	BaseDTO camposLiga(Map<String, String> p) {
		Store.Liga l = liga(p);
		if (l == null)
			return error(1, "Esa liga no existe.");
		ResponseCamposLigaDTO r = ok(new ResponseCamposLigaDTO(), null);
		r.setT(l.tipo);
		for (Store.Campo c : store.campos) {
			Store.Equipo e = Store.porId(store.equipos, c.idEquipo);
			if (e.idLiga != l.id)
				continue;
			CampoPartidoDTO campo = campo(c);
			EquipoCampoDTO equipo = new EquipoCampoDTO();
			equipo.setIdequipo(e.id);
			equipo.setNome(e.nombreEquipo);
			equipo.setCorto(e.nombreEquipo);
			equipo.setT(l.tipo);
			CampoLigaDTO d = new CampoLigaDTO();
			d.setCampo(campo);
			d.setEquipos(equipo);
			r.getCampos().add(d);
		}
		return r;
	}

	/**
	 * s=Notificacion fc=objeto: the user's notifications: the classes "ligas" (the app takes the
	 * first class for the leagues he follows), "equipos" and "usuario" (his messages), each switch
	 * on unless the user turned it off (ApiNotificaciones). A visitor has none.
	 */
	BaseDTO notificaciones(Store.Usuario yo) {
		if (yo == null)
			return error(0, "Tu sesión ha caducado. Vuelve a entrar.");
		NotificacionDTO n = new NotificacionDTO();
		n.setActivadas(yo.notificaciones.getActivadas());
		ClaseNotificacionDTO ligas = clase(NotificacionDTO.TiposNotificacionDTO.LIGAS, n);
		for (int id : yo.ligas) {
			Store.Liga l = Store.porId(store.ligas, id);
			ligas.getItems().add(item(l.id, l.liga, l.tipo));
		}
		ClaseNotificacionDTO equipos = clase(NotificacionDTO.TiposNotificacionDTO.EQUIPOS, n);
		for (int id : yo.equipos) {
			Store.Equipo e = Store.porId(store.equipos, id);
			equipos.getItems().add(item(e.id, e.nombreEquipo, Store.porId(store.ligas, e.idLiga).tipo));
		}
		clase(NotificacionDTO.TiposNotificacionDTO.USUARIO, n).getItems().add(item(yo.id, yo.nick, null));
		ApiNotificaciones.aplicar(store, yo, n);
		ResponseNotificacionDTO r = ok(new ResponseNotificacionDTO(), null);
		r.setNotificaciones(n);
		return r;
	}

	static ClaseNotificacionDTO clase(NotificacionDTO.TiposNotificacionDTO tipo, NotificacionDTO n) {
		ClaseNotificacionDTO d = new ClaseNotificacionDTO();
		d.setNombre(tipo.getCampo());
		n.getClases().add(d);
		return d;
	}

	static ItemClaseNotificacionDTO item(int id, String nombre, String t) {
		ItemClaseNotificacionDTO d = new ItemClaseNotificacionDTO();
		d.setIdItem(id);
		d.setNombreItem(nombre);
		d.setT(t);
		d.setAtributos(new AtributoItemClaseNotificacionDTO());
		d.getAtributos().setComentarios(true);
		d.getAtributos().setFotos(true);
		d.getAtributos().setRecibidos(true);
		d.getAtributos().setResultados(true);
		return d;
	}

	/** s=Continente fc=listaCompleta: the continents with their countries, these with their sports. */
	BaseDTO continentes() {
		ResponseContinenteDTO r = ok(new ResponseContinenteDTO(), null);
		r.setContinentes(new ArrayList<ContinenteDTO>());
		for (Store.Continente c : porOrden(store.continentes, c -> c.orden)) {
			ContinenteDTO continente = continente(c);
			for (Store.Pais p : porOrden(store.paises, p -> p.orden)) {
				if (p.idContinente != c.id)
					continue;
				PaisDTO pais = pais(p);
				for (Store.Deporte d : porOrden(store.deportes, d -> d.orden)) {
					if (d.idPais == p.id)
						pais.getDeportes().add(deporte(d));
				}
				continente.getPaises().add(pais);
			}
			r.getContinentes().add(continente);
		}
		return r;
	}

	/**
	 * s=Liga fc=lista: the leagues under their tipo, region and category (each list by its orden;
	 * only those with leagues), filtered by the tipo, idDeporte, idRegion and idCategoria sent.
	 * Without tipo it lists the leagues that the user follows (none for a visitor).
	 */
	BaseDTO ligas(Store.Usuario yo, Map<String, String> p) {
		// My leagues (MyLeaguesAsyncTask) send the idSesion emptied: an expired session, as the app refreshes it.
		if (yo == null && p.get("tipo") == null && p.get("idSesion") != null)
			return error(0, "Tu sesión ha caducado. Vuelve a entrar.");
		LigaDTO r = ok(new LigaDTO(), null);
		for (LigaDTO.TiposLigaConstantesDTO t : LigaDTO.TiposLigaConstantesDTO.values()) {
			LigaTipoDTO tipo = new LigaTipoDTO();
			tipo.setTipo(t.getCampo());
			for (Store.Region g : porOrden(store.regiones, g -> Integer.parseInt(g.orden))) {
				RegionDTO region = region(new RegionDTO(), g);
				for (Store.Categoria c : porOrden(store.categorias, c -> Integer.parseInt(c.orden))) {
					if (c.idRegion != g.id)
						continue;
					CategoriaDTO categoria = categoria(new CategoriaDTO(), c);
					for (Store.Liga l : store.ligas) {
						if (l.idCategoria == c.id && l.tipo.equals(t.getCampo())
								&& filtro(p, "tipo", l.tipo) && filtro(p, "idDeporte", g.idDeporte)
								&& filtro(p, "idRegion", g.id) && filtro(p, "idCategoria", c.id)
								&& (p.get("tipo") != null || yo != null && yo.ligas.contains(l.id)))
							categoria.getLigas().add(ligaCorta(l));
					}
					if (!categoria.getLigas().isEmpty())
						region.getCategorias().add(categoria);
				}
				if (!region.getCategorias().isEmpty())
					tipo.getRegiones().add(region);
			}
			if (!tipo.getRegiones().isEmpty())
				r.getTipos().add(tipo);
		}
		if (r.getTipos().isEmpty())
			return error(16, "No hay ligas.");
		return r;
	}

	/**
	 * s=Buscador: the leagues whose name has the text busqueda (in any case and with or without
	 * accents), each with its category, region, sport, country and continent.
	 */
	BaseDTO buscarLigas(Map<String, String> p) {
		ResponseSearchLigas r = ok(new ResponseSearchLigas(), null);
		String texto = sinAcentos(p.get("busqueda") == null ? "" : p.get("busqueda"));
		for (Store.Liga l : store.ligas) {
			if (!sinAcentos(l.liga).contains(texto))
				continue;
			Store.Categoria c = Store.porId(store.categorias, l.idCategoria);
			Store.Region g = Store.porId(store.regiones, c.idRegion);
			Store.Deporte d = Store.porId(store.deportes, g.idDeporte);
			Store.Pais pais = Store.porId(store.paises, d.idPais);
			LigaWithCategoriaDTO liga = new LigaWithCategoriaDTO();
			liga.setIdLiga(l.id);
			liga.setLiga(l.liga);
			liga.setTemporada(l.temporada);
			liga.setTipo(l.tipo);
			liga.setOrden(l.id);
			liga.setNumeroSeguidores(seguidores(l));
			liga.setCategoria(categoria(new CategoriaWithRegionDTO(), c));
			liga.getCategoria().setRegion(region(new RegionWithDeporteDTO(), g));
			liga.getCategoria().getRegion().setDeporte(deporte(d));
			liga.getCategoria().getRegion().getDeporte().setPais(pais(pais));
			liga.getCategoria().getRegion().getDeporte().getPais()
					.setContinente(continente(Store.porId(store.continentes, pais.idContinente)));
			r.getLigas().add(liga);
		}
		return r;
	}

	/** The league of the idLiga sent, or null. */
	Store.Liga liga(Map<String, String> p) {
		return vacio(p.get("idLiga")) ? null : Store.porId(store.ligas, Integer.parseInt(p.get("idLiga")));
	}

	static <T> List<T> porOrden(List<T> registros, ToIntFunction<T> orden) {
		return registros.stream().sorted(Comparator.comparingInt(orden)).collect(Collectors.toList());
	}

	/** True when the field was not sent or has that value. */
	static boolean filtro(Map<String, String> p, String campo, Object valor) {
		return p.get(campo) == null || p.get(campo).equals(String.valueOf(valor));
	}

	static String sinAcentos(String texto) {
		return Normalizer.normalize(texto.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	static ContinenteDTO continente(Store.Continente c) {
		ContinenteDTO d = new ContinenteDTO();
		d.setIdContinente(c.id);
		d.setContinente(c.continente);
		d.setOrden(c.orden);
		return d;
	}

	static PaisDTO pais(Store.Pais p) {
		PaisDTO d = new PaisDTO();
		d.setIdPais(p.id);
		d.setPais(p.pais);
		d.setOrden(p.orden);
		return d;
	}

	static DeporteDTO deporte(Store.Deporte p) {
		DeporteDTO d = new DeporteDTO();
		d.setIdDeporte(p.id);
		d.setDeporte(p.deporte);
		d.setOrden(p.orden);
		return d;
	}

	static <T extends RegionDTO> T region(T d, Store.Region g) {
		d.setIdRegion(g.id);
		d.setRegion(g.region);
		d.setOrden(g.orden);
		return d;
	}

	static <T extends CategoriaDTO> T categoria(T d, Store.Categoria c) {
		d.setIdCategoria(c.id);
		d.setCategoria(c.categoria);
		d.setOrden(c.orden);
		return d;
	}

	LigaShortDTO ligaCorta(Store.Liga l) {
		LigaShortDTO d = new LigaShortDTO();
		d.setIdLiga(l.id);
		d.setLiga(l.liga);
		d.setTemporada(l.temporada);
		d.setTipo(l.tipo);
		d.setOrden(l.id);
		d.setNumeroSeguidores(seguidores(l));
		d.setDatos(ApiLigas.equipos(this, l));
		return d;
	}

	/** A ground as the league's and the match's pages show it. */
	static CampoPartidoDTO campo(Store.Campo c) {
		CampoPartidoDTO campo = new CampoPartidoDTO();
		campo.setIdCampo(c.id);
		campo.setNombre(c.nombre);
		campo.setDescripcion(c.descripcion);
		campo.setLat(c.lat);
		campo.setLng(c.lng);
		return campo;
	}

	/** A team with its league, category, region and followers, as the team page and the lists of teams show it. */
	EquipoDTO equipo(Store.Equipo e) {
		Store.Liga l = Store.porId(store.ligas, e.idLiga);
		Store.Categoria c = Store.porId(store.categorias, l.idCategoria);
		Store.Region g = Store.porId(store.regiones, c.idRegion);
		EquipoDTO d = new EquipoDTO();
		d.setIdEquipo(String.valueOf(e.id));
		d.setNombreEquipo(e.nombreEquipo);
		d.setTipo(l.tipo);
		d.setIdLiga(l.id);
		d.setLiga(l.liga);
		d.setIdCategoria(c.id);
		d.setCategoria(c.categoria);
		d.setIdRegion(g.id);
		d.setRegion(g.region);
		d.setNumeroSeguidores((int) store.usuarios.stream().filter(u -> u.equipos.contains(e.id)).count());
		d.setNombreEnlace(e.nombreEquipo);
		d.setUrlEnlace(baseUrl(getPort()) + "equipo/" + e.id);
		return d;
	}

	/** The teams a user follows. */
	List<EquipoDTO> equipos(Store.Usuario u) {
		List<EquipoDTO> r = new ArrayList<EquipoDTO>();
		for (int id : u.equipos)
			r.add(equipo(Store.porId(store.equipos, id)));
		return r;
	}

	int seguidores(Store.Liga l) {
		return (int) store.usuarios.stream().filter(u -> u.ligas.contains(l.id)).count();
	}

	static boolean sigue(Store.Usuario u, Store.Partido m) {
		return u.ligas.contains(m.idLiga) || u.equipos.contains(m.idLocal) || u.equipos.contains(m.idVisitante);
	}

	/** nombreTipo is the match, or a goal's own "title: subtitle"; a result's item is its score line. */
	ActividadDTO actividad(Store.Actividad a, Store.Usuario yo) {
		Store.Usuario autor = store.usuario(a.idUsuario);
		Store.Partido m = Store.porId(store.partidos, a.idPartido);
		Store.Liga liga = Store.porId(store.ligas, m.idLiga);
		String local = Store.porId(store.equipos, m.idLocal).nombreEquipo;
		String visitante = Store.porId(store.equipos, m.idVisitante).nombreEquipo;
		ActividadDTO d = new ActividadDTO();
		d.setIdActividad(a.id);
		d.setIdUsuarioAutor(autor.id);
		d.setUsuarioAutor(autor.nick);
		d.setImagenUsuarioAutor(imagen(autor));
		d.setTipo("partido");
		d.setIdTipo(m.id);
		d.setT(liga.tipo);
		d.setTipoItem(a.tipoItem);
		d.setNombreTipo(a.tipoItem.equals("gol") ? a.texto : local + " - " + visitante);
		d.setItem(a.tipoItem.equals("resultado")
				? local + " " + m.golesLocal + " - " + m.golesVisitante + " " + visitante : a.texto);
		if (a.foto != null) {
			d.setFoto145(baseUrl(getPort()) + a.foto);
			d.setFoto600(baseUrl(getPort()) + a.foto);
		}
		ZonedDateTime fecha = enZona(a.fecha, yo);
		d.setFechaString(FECHA.format(fecha));
		d.setFechaStringUTC(a.fecha);
		d.setFechaTimestamp(String.valueOf(fecha.toEpochSecond()));
		d.setIdLiga(liga.id);
		d.setLiga(liga.liga);
		d.setCategoria(Store.porId(store.categorias, liga.idCategoria).categoria);
		return d;
	}

	/** fecha "dd-MM-yyyy" and hora "HH:mm" in the user's time zone, as the calendars read them. */
	PartidoEquipoDTO partido(Store.Partido m, Store.Usuario yo) {
		Store.Liga liga = Store.porId(store.ligas, m.idLiga);
		Store.Equipo local = Store.porId(store.equipos, m.idLocal);
		Store.Equipo visitante = Store.porId(store.equipos, m.idVisitante);
		PartidoEquipoDTO d = new PartidoEquipoDTO();
		d.setIdPartido(m.id);
		d.setIdJornada(m.jornada);
		d.setIdLiga(liga.id);
		d.setNombreLiga(liga.liga);
		d.setTipo(liga.tipo);
		d.setT(liga.tipo);
		d.setIdClubLocal(local.id);
		d.setIdEquipoLocal(String.valueOf(local.id));
		d.setNombreEquipoLocal(local.nombreEquipo);
		d.setIdClubVisitante(visitante.id);
		d.setIdEquipoVisitante(String.valueOf(visitante.id));
		d.setNombreEquipoVisitante(visitante.nombreEquipo);
		Store.Campo campo = store.campo(local.id);
		if (campo != null) {
			d.setIdCampoLocal(campo.id);
			d.setNombreCampoLocal(campo.nombre);
		}
		d.setGolesLocal(m.golesLocal);
		d.setGolesVisitante(m.golesVisitante);
		d.setTerminado(m.golesLocal != null);
		d.setEstado(m.estado);
		d.setHoraDeterminada(m.horaDeterminada);
		ZonedDateTime fecha = enZona(m.fecha, yo);
		d.setFecha(DateTimeFormatter.ofPattern("dd-MM-yyyy").format(fecha));
		d.setHora(DateTimeFormatter.ofPattern("HH:mm").format(fecha));
		d.setFechaCompleta(FECHA_COMPLETA.format(fecha));
		d.setFechaString(FECHA.format(fecha));
		d.setFechaStringUTC(m.fecha);
		d.setFechaTimestamp(String.valueOf(fecha.toEpochSecond()));
		return d;
	}

	/** A date of the store in the user's time zone; a visitor's in the default one. */
	ZonedDateTime enZona(String utc, Store.Usuario yo) {
		return LocalDateTime.parse(utc, FECHA).atZone(ZoneOffset.UTC)
				.withZoneSameInstant(ZoneId.of(yo == null ? store.zonaHorariaPorDefecto : yo.zonaHoraria));
	}

	BaseDTO entrar(Store.Usuario u, boolean sencillo) {
		if (!u.activado)
			return error(3, "Tu cuenta aún no está activada. Revisa tu correo.");
		LoginDTO r = ok(new LoginDTO(), null);
		r.setIdSesion(store.abrirSesion(u));
		r.setPerfil(perfil(u, true));
		if (!sencillo)
			r.setNotificaciones(u.notificaciones);
		return r;
	}

	BaseDTO registro(Map<String, String> p) {
		String nick = p.get("nick");
		String mail = p.get("mail1");
		String pass = p.get("pass1");
		if (vacio(nick) || vacio(mail) || vacio(pass) || !mail.contains("@"))
			return error(1, "Escribe un nick, un correo válido y una contraseña.");
		if (!mail.equals(p.get("mail2")))
			return error(7, "Los correos no coinciden.");
		if (!pass.equals(p.get("pass2")))
			return error(6, "Las contraseñas no coinciden.");
		if (!"si".equals(p.get("acepto")))
			return error(11, "Tienes que aceptar las condiciones de uso.");
		if (store.porNickOMail(nick) != null)
			return error(4, "Ese nick ya está en uso.");
		if (store.porNickOMail(mail) != null)
			return error(5, "Ese correo ya está registrado.");
		nuevoUsuario(nick, p.get("nombre"), p.get("apellidos"), mail).password = pass;
		return ok(new BaseDTO(), "Te has registrado. Ya puedes entrar con tu correo y tu contraseña.");
	}

	BaseDTO actualizarPerfil(Store.Usuario yo, Map<String, String> p) {
		String nick = p.get("nick");
		String pass = p.get("pass1");
		if (vacio(nick))
			return error(1, "El nick no puede quedar vacío.");
		Store.Usuario otro = store.porNickOMail(nick);
		if (otro != null && otro != yo)
			return error(4, "Ese nick ya está en uso.");
		if (!vacio(pass) && !pass.equals(p.get("pass2")))
			return error(6, "Las contraseñas no coinciden.");
		yo.nick = nick;
		yo.nombre = p.get("nombre");
		yo.apellidos = p.get("apellidos");
		if (!vacio(pass))
			yo.password = pass;
		return usuarioCambiado(yo, "Perfil actualizado.");
	}

	/** New accounts are active at once: the stand-in sends no activation mail. */
	Store.Usuario nuevoUsuario(String nick, String nombre, String apellidos, String mail) {
		Store.Usuario u = new Store.Usuario();
		u.id = store.nuevoIdUsuario();
		u.nick = nick;
		u.nombre = nombre;
		u.apellidos = apellidos;
		u.mail = mail;
		u.activado = true;
		u.zonaHoraria = store.zonaHorariaPorDefecto;
		u.ingreso = System.currentTimeMillis() / 1000;
		u.karma = "0";
		u.votos = u.vistas = u.chigrinskis = 0;
		u.estadisticas.setNumeroDeComentarios(0);
		u.estadisticas.setNumeroDeFotos(0);
		u.estadisticas.setNumeroDeResultados(0);
		u.estadisticas.setNumeroDeVotos(0);
		u.notificaciones.setActivadas(true);
		store.usuarios.add(u);
		return u;
	}

	/** The name without spaces, with a number after it while that nick is taken. */
	String nickLibre(String nombre) {
		String base = vacio(nombre) ? "usuario" : nombre.replaceAll("\\s+", "");
		String nick = base;
		for (int i = 2; store.porNickOMail(nick) != null; i++)
			nick = base + i;
		return nick;
	}

	static boolean redValida(Map<String, String> p) {
		return !vacio(p.get("uid")) && esRed(p.get("tipo"));
	}

	static boolean esRed(String tipo) {
		return "facebook".equals(tipo) || "twitter".equals(tipo);
	}

	static void vincular(Store.Usuario u, Map<String, String> p) {
		if ("twitter".equals(p.get("tipo"))) {
			u.idTwitter = p.get("uid");
			u.nickTwitter = p.get("nombre");
			u.twitterToken = p.get("twitter_otoken");
			u.twitterTokenSecret = p.get("twitter_otoken_secret");
		} else {
			u.idFacebook = p.get("uid");
			u.nombreFacebook = p.get("nombre");
		}
	}

	static ResponseUsuarioRedesDTO redes(Store.Usuario u, String tipo) {
		boolean twitter = "twitter".equals(tipo);
		UsuarioRedesDTO red = new UsuarioRedesDTO();
		red.setId(tipo + "-" + u.id);
		red.setIdUsuario(u.id);
		red.setOauth_provider(tipo);
		red.setOauth_uid(twitter ? u.idTwitter : u.idFacebook);
		red.setUsername(twitter ? u.nickTwitter : u.nombreFacebook);
		if (twitter) {
			red.setTwitter_oauth_token(u.twitterToken);
			red.setTwitter_oauth_token_secret(u.twitterTokenSecret);
		}
		ResponseUsuarioRedesDTO r = ok(new ResponseUsuarioRedesDTO(), null);
		r.setUsuarioRedes(red);
		return r;
	}

	PerfilDTO perfil(Store.Usuario u, boolean propio) {
		PerfilDTO r = ok(new PerfilDTO(), null);
		r.setUsuario(usuario(u, propio));
		r.setEstadisticas(u.estadisticas);
		r.setLigas(new ApiPerfiles(this).ligas(u));
		r.setEquipos(equipos(u));
		return r;
	}

	ResponsePerfilUsuarioDTO usuarioCambiado(Store.Usuario u, String msg) {
		ResponsePerfilUsuarioDTO r = ok(new ResponsePerfilUsuarioDTO(), msg);
		r.setUsuario(usuario(u, true));
		return r;
	}

	/** Mail and network links go only to the user himself; the password never. "0" is "not linked". */
	UsuarioDTO usuario(Store.Usuario u, boolean propio) {
		UsuarioDTO d = new UsuarioDTO();
		d.setIduser(u.id);
		d.setNick(u.nick);
		d.setNombre(u.nombre);
		d.setApellidos(u.apellidos);
		d.setImagen(imagen(u));
		d.setIngreso(String.valueOf(u.ingreso));
		d.setKarma(u.karma);
		d.setRango(u.rango);
		d.setVotos(u.votos);
		d.setVistas(u.vistas);
		d.setChigrinskis(u.chigrinskis);
		d.setConectado(store.sesiones.containsValue(u.id));
		if (propio) {
			d.setMail(u.mail);
			d.setIdUsuarioFacebook(u.idFacebook == null ? "0" : u.idFacebook);
			d.setNombreFacebook(u.nombreFacebook);
			d.setIdUsuarioTwitter(u.idTwitter == null ? "0" : u.idTwitter);
			d.setNickTwitter(u.nickTwitter);
		}
		return d;
	}

	UsuarioImagenDTO usuarioImagen(Store.Usuario u) {
		UsuarioImagenDTO d = new UsuarioImagenDTO();
		d.setIduser(u.id);
		d.setNick(u.nick);
		d.setNombre(u.nombre);
		d.setApellidos(u.apellidos);
		d.setKarma(u.karma);
		d.setRango(u.rango);
		if (u.imagen != null)
			d.getImagen().add(imagen(u));
		return d;
	}

	String imagen(Store.Usuario u) {
		return u.imagen == null ? null : baseUrl(getPort()) + u.imagen;
	}

	/**
	 * Parse's calls on its installations: POST creates one (201), PUT changes one, applying Parse's
	 * operations on arrays such as the push "channels" (Add, AddUnique, Remove), GET reads one;
	 * null when there is no such installation.
	 */
	JsonObject instalacion(String metodo, String id, String cuerpo) {
		String ahora = FECHA_PARSE.format(ZonedDateTime.now(ZoneOffset.UTC));
		JsonObject r = new JsonObject();
		JsonObject o;
		// An empty id always creates a new installation here, whatever the method. On Parse, a GET
		// on the class address runs a query and answers with a "results" array; it creates
		// nothing.
		if (id.isEmpty()) {
			o = new JsonObject();
			o.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
			o.addProperty("createdAt", ahora);
			store.instalaciones.put(o.get("objectId").getAsString(), o);
			r.add("objectId", o.get("objectId"));
			// Parse's 201 answer also carries a Location header with the new object's address.
			// This stub sends only the JSON body.
			r.addProperty("createdAt", ahora);
		} else {
			o = store.instalaciones.get(id);
			// A DELETE is not handled apart here: it goes the way of a PUT and reads the body as
			// changes. On Parse it deletes the installation.
			if (o == null || metodo.equals("GET"))
				return o;
			r.addProperty("updatedAt", ahora);
		}
		o.addProperty("updatedAt", ahora);
		JsonObject cambios = new JsonParser().parse(cuerpo).getAsJsonObject();
		for (Map.Entry<String, JsonElement> campo : cambios.entrySet()) {
			JsonElement valor = campo.getValue();
			if (valor.isJsonObject() && valor.getAsJsonObject().has("__op"))
				valor = operacionParse(o.get(campo.getKey()), valor.getAsJsonObject());
			o.add(campo.getKey(), valor);
		}
		return r;
	}

	/** An array after one of Parse's operations on it. */
	static JsonArray operacionParse(JsonElement actual, JsonObject op) {
		List<JsonElement> lista = new ArrayList<JsonElement>();
		if (actual != null && actual.isJsonArray()) {
			for (JsonElement e : actual.getAsJsonArray())
				lista.add(e);
		}
		String tipo = op.get("__op").getAsString();
		// Only operations that carry an "objects" array are applied here. Parse's Increment and
		// Delete operations have no such array, so they are not applied as Parse would apply them.
		for (JsonElement e : op.getAsJsonArray("objects")) {
			if (tipo.equals("Remove"))
				lista.removeAll(Collections.singleton(e));
			else if (tipo.equals("Add") || !lista.contains(e))
				lista.add(e);
		}
		JsonArray r = new JsonArray();
		for (JsonElement e : lista)
			r.add(e);
		return r;
	}

	/** The image of any address under /fotos/ without an uploaded one: a plain grey square. */
	static synchronized byte[] imagenVacia() throws IOException {
		if (imagenVacia == null) {
			BufferedImage imagen = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++)
					imagen.setRGB(x, y, 0xBDBDBD);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(imagen, "png", out);
			imagenVacia = out.toByteArray();
		}
		return imagenVacia;
	}

	static <T extends BaseDTO> T ok(T r, String msg) {
		r.setOk(true);
		r.setMsg(msg);
		return r;
	}

	static BaseDTO error(int codigo, String msg) {
		BaseDTO r = new BaseDTO();
		r.setError(codigo);
		r.setMsg(msg);
		return r;
	}

	static boolean vacio(String texto) {
		return texto == null || texto.trim().isEmpty();
	}
}
