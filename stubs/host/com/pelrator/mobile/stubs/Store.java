// Part of the stand-in for the app's web API (index.php): the real server can't be had, so this
// in-memory store, loaded from the seed file /seed.json on the test classpath, holds its data.
package com.pelrator.mobile.stubs;

import com.google.gson.Gson;
import com.pelrator.mobile.model.EstadisticaDTO;
import com.pelrator.mobile.model.NotificacionDTO;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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
	}

	String zonaHorariaPorDefecto;
	/** Zone name to its GMT offset, in the order the app lists them. */
	Map<String, String> zonasHorarias;
	List<Usuario> usuarios;

	/** Session id to user id. */
	transient Map<String, Integer> sesiones = new HashMap<String, Integer>();
	/** Uploaded images by their path. */
	transient Map<String, byte[]> fotos = new HashMap<String, byte[]>();

	static Store cargar() {
		return new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"),
				StandardCharsets.UTF_8), Store.class);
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
