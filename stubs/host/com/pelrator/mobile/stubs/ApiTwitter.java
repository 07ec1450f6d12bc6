// Part of the stand-in for the app's web API: Twitter's sign-in can't be had here, so the API
// stand-in also answers, under /twitter/, the OAuth 1.0a and REST calls that twitter4j (pointed
// here by ApiServer.shared) makes, and serves the authorisation page.
package com.pelrator.mobile.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Twitter's sign-in, plainly: oauth/request_token hands out a request token for the callback that
 * the app names; oauth/authenticate (or authorize) is the page where the user signs in, which at
 * once redirects to that callback with a verifier (or, when the system property twitter.authorize
 * is "false", with denied, as when the user cancels); oauth/access_token trades a request token it
 * handed out, with its verifier, for an access token (anything else: 401); and
 * 1.1/account/verify_credentials.json and 1.1/users/show.json answer that user. The user who
 * signs in is named by the system properties twitter.user.id (default 3000000001) and
 * twitter.user.screen_name (default "usuario_twitter"). Signatures are not checked.
 */
class ApiTwitter {

	/** A request token handed out: its secret, callback, and once authorised its verifier and user. */
	private static class Peticion {
		String secreto, callback, verificador, idUsuario, nick;
	}

	private final Map<String, Peticion> peticiones = new HashMap<String, Peticion>();
	/** Access token: {secret, user id, screen name}. */
	private final Map<String, String[]> accesos = new HashMap<String, String[]>();

	/** One call: its path under the server, and its body (twitter4j posts the oauth_callback and oauth_verifier). */
	synchronized void atender(HttpExchange ex, String ruta, byte[] cuerpo) throws IOException {
		Map<String, String> oauth = cabeceraOAuth(ex.getRequestHeaders().getFirst("Authorization"));
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String campos = (query == null ? "" : query) + "&" + new String(cuerpo, UTF_8);
		for (String par : campos.split("&")) {
			int i = par.indexOf('=');
			if (i > 0)
				q.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
		}
		oauth.putAll(q);
		String[] acceso = accesos.get(oauth.get("oauth_token"));
		switch (ruta) {
		case "/twitter/oauth/request_token": {
			if (oauth.get("oauth_callback") == null) {
				texto(ex, 401, "Falta oauth_callback");
				return;
			}
			Peticion p = new Peticion();
			String token = "req-" + UUID.randomUUID();
			p.secreto = UUID.randomUUID().toString();
			p.callback = oauth.get("oauth_callback");
			peticiones.put(token, p);
			texto(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + p.secreto + "&oauth_callback_confirmed=true");
			return;
		}
		case "/twitter/oauth/authenticate":
		case "/twitter/oauth/authorize": {
			String token = q.get("oauth_token");
			Peticion p = peticiones.get(token);
			if (p == null) {
				html(ex, "<html><body><p>Esta petición de acceso no es válida o ha caducado.</p></body></html>");
				return;
			}
			String vuelta = p.callback + (p.callback.contains("?") ? "&" : "?") + "oauth_token=" + token;
			if ("false".equals(System.getProperty("twitter.authorize"))) {
				peticiones.remove(token);
				vuelta = p.callback + (p.callback.contains("?") ? "&" : "?") + "denied=" + token;
			} else {
				p.verificador = UUID.randomUUID().toString().substring(0, 8);
				p.idUsuario = System.getProperty("twitter.user.id", "3000000001");
				p.nick = System.getProperty("twitter.user.screen_name", "usuario_twitter");
				vuelta += "&oauth_verifier=" + p.verificador;
			}
			ex.getResponseHeaders().set("Location", vuelta);
			ApiServer.responder(ex, 302, "text/html; charset=UTF-8", new byte[0]);
			return;
		}
		case "/twitter/oauth/access_token": {
			Peticion p = peticiones.get(oauth.get("oauth_token"));
			if (p == null || p.verificador == null || !p.verificador.equals(oauth.get("oauth_verifier"))) {
				texto(ex, 401, "Invalid request token.");
				return;
			}
			peticiones.remove(oauth.get("oauth_token"));
			String token = p.idUsuario + "-" + UUID.randomUUID();
			String secreto = UUID.randomUUID().toString();
			accesos.put(token, new String[] { secreto, p.idUsuario, p.nick });
			texto(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + secreto + "&user_id=" + p.idUsuario
					+ "&screen_name=" + URLEncoder.encode(p.nick, "UTF-8"));
			return;
		}
		case "/twitter/1.1/account/verify_credentials.json":
		case "/twitter/1.1/users/show.json": {
			// Only user_id is read here, so show.json finds a user only by id and only one who
			// holds an access token in this stub. Twitter also takes screen_name and shows any
			// user.
			String id = ruta.endsWith("show.json") ? q.get("user_id") : acceso == null ? null : acceso[1];
			if (acceso == null) {
				json(ex, 401, error(89, "Invalid or expired token."));
				return;
			}
			for (String[] a : accesos.values()) {
				if (a[1].equals(id)) {
					JsonObject u = new JsonObject();
					u.addProperty("id", Long.parseLong(a[1]));
					u.addProperty("id_str", a[1]);
					// The name here is the screen name. On Twitter, name is the user's display
					// name and is separate from screen_name.
					u.addProperty("name", a[2]);
					u.addProperty("screen_name", a[2]);
					json(ex, 200, u);
					return;
				}
			}
			json(ex, 404, error(50, "User not found."));
			return;
		}
		default:
			json(ex, 404, error(34, "Sorry, that page does not exist."));
		}
	}

	/** The oauth_* parameters of an "Authorization: OAuth k="v", ..." header. */
	private static Map<String, String> cabeceraOAuth(String cabecera) throws UnsupportedEncodingException {
		Map<String, String> r = new HashMap<String, String>();
		if (cabecera == null)
			return r;
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(cabecera);
		while (m.find())
			r.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		return r;
	}

	private static JsonObject error(int codigo, String mensaje) {
		JsonObject e = new JsonObject();
		e.addProperty("code", codigo);
		e.addProperty("message", mensaje);
		JsonObject r = new JsonObject();
		JsonArray errores = new JsonArray();
		errores.add(e);
		r.add("errors", errores);
		return r;
	}

	private static void texto(HttpExchange ex, int estado, String texto) throws IOException {
		ApiServer.responder(ex, estado, "text/plain; charset=UTF-8", texto.getBytes(UTF_8));
	}

	private static void html(HttpExchange ex, String html) throws IOException {
		ApiServer.responder(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF_8));
	}

	private static void json(HttpExchange ex, int estado, JsonObject json) throws IOException {
		ApiServer.responder(ex, estado, "application/json; charset=UTF-8", json.toString().getBytes(UTF_8));
	}
}
