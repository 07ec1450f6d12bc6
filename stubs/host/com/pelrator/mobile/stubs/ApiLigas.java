// Part of the stand-in for the app's web API (index.php): the league operations that the league
// page sends besides those ApiServer answers (follow and leave a league).
package com.pelrator.mobile.stubs;

import com.google.gson.JsonObject;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.liga.LigaShortEquipoContenedorDTO;
import com.pelrator.mobile.model.liga.ResponseLigasDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * s=Liga fc=seguir / fc=dejar (POST idLiga, tipo, idSesion): the user follows or leaves the league,
 * which then shows (or no longer) in his leagues (Liga/lista without tipo) and his notifications
 * (Notificacion/objeto, what the league page reads to know if he is a fan). The answer holds his
 * leagues after the change. A visitor has no session to follow with.
 */
class ApiLigas implements ApiServer.Area {

	private final ApiServer api;

	ApiLigas(ApiServer api) {
		this.api = api;
	}

	@Override
	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		switch (op) {
		case "Liga/seguir":
		case "Liga/dejar":
			if (yo == null)
				return ApiServer.error(0, "Tu sesión ha caducado. Vuelve a entrar.");
			Store.Liga l = api.liga(p);
			if (l == null)
				return ApiServer.error(1, "Esa liga no existe.");
			boolean seguir = op.equals("Liga/seguir");
			yo.ligas.remove(Integer.valueOf(l.id));
			if (seguir)
				yo.ligas.add(l.id);
			ResponseLigasDTO r = ApiServer.ok(new ResponseLigasDTO(),
					(seguir ? "Ahora sigues la " : "Has dejado de seguir la ") + l.liga + ".");
			BaseDTO mias = api.ligas(yo, new HashMap<String, String>());
			r.setLigas(mias instanceof LigaDTO ? (LigaDTO) mias : new LigaDTO());
			return r;
		default:
			return null;
		}
	}

	/**
	 * The league's teams as the league lists show them (LigaShortDTO's datos): its table, in order.
	 * The lines have the fields of the table's PuestoDTO under the same names (the model's class has
	 * only its Parcel constructor, so Gson makes it).
	 */
	static LigaShortEquipoContenedorDTO equipos(ApiServer api, Store.Liga l) {
		JsonObject r = new JsonObject();
		r.add("clasificacion", api.gson.toJsonTree(api.clasificacion(l).getPuestos()));
		return api.gson.fromJson(r, LigaShortEquipoContenedorDTO.class);
	}
}
