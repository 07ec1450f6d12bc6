// Part of the stand-in for the app's web API (index.php): the operations of the user's own teams
// and the team search, and what a profile shows of a user's leagues and teams.
package com.pelrator.mobile.stubs;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseBuscarEquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseMisEquiposDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** s=Equipo fc=misEquipos and fc=buscar. */
class ApiPerfiles implements ApiServer.Area {

	private final ApiServer api;

	ApiPerfiles(ApiServer api) {
		this.api = api;
	}

	@Override
	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		switch (op) {
		case "Equipo/misEquipos":
			// The app sends the idSesion as it has it: empty or unknown is an expired session.
			if (yo == null)
				return ApiServer.error(0, "Tu sesión ha caducado. Vuelve a entrar.");
			if (yo.equipos.isEmpty())
				return ApiServer.error(90, "Aún no sigues a ningún equipo.");
			ResponseMisEquiposDTO mios = ApiServer.ok(new ResponseMisEquiposDTO(), null);
			mios.setEquipos(api.equipos(yo));
			return mios;
		case "Equipo/buscar":
			// The teams whose name has the text, in any case and with or without accents.
			ResponseBuscarEquipoDTO r = ApiServer.ok(new ResponseBuscarEquipoDTO(), null);
			r.setEquipos(new ArrayList<EquipoDTO>());
			String texto = ApiServer.sinAcentos(p.get("strBusq") == null ? "" : p.get("strBusq"));
			for (Store.Equipo e : api.store.equipos) {
				if (ApiServer.sinAcentos(e.nombreEquipo).contains(texto))
					r.getEquipos().add(api.equipo(e));
			}
			return r;
		default:
			return null;
		}
	}

	/** The leagues a user follows, under their tipo, region and category (empty when none). */
	LigaDTO ligas(Store.Usuario u) {
		BaseDTO r = api.ligas(u, new HashMap<String, String>());
		return r instanceof LigaDTO ? (LigaDTO) r : new LigaDTO();
	}
}
