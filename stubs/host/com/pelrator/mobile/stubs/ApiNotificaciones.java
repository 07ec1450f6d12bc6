// Part of the stand-in for the app's web API (see ApiServer): the s=Notificacion operations that
// change the user's notification switches (all, messages, a league's, a team's).
package com.pelrator.mobile.stubs;

import com.pelrator.mobile.model.AtributoItemClaseNotificacionDTO;
import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.Map;

/**
 * Each change is kept in the store (Store.Interruptor) and answered, as s=Notificacion fc=objeto
 * is, with the user's notifications as they now are. The switches come as valor (activado for
 * all of them) 1 or 0.
 */
class ApiNotificaciones implements ApiServer.Area {
	private final ApiServer api;

	ApiNotificaciones(ApiServer api) {
		this.api = api;
	}

	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		switch (op) {
		case "Notificacion/activar":
		case "Notificacion/mensajes":
		case "Notificacion/ligas":
		case "Notificacion/equipos":
			break;
		default:
			return null;
		}
		if (yo == null)
			return ApiServer.error(0, "Tu sesión ha caducado. Vuelve a entrar.");
		String valor = p.get(op.equals("Notificacion/activar") ? "activado" : "valor");
		if (!"1".equals(valor) && !"0".equals(valor))
			return ApiServer.error(1, "Falta el valor del aviso.");
		if (op.equals("Notificacion/activar")) {
			yo.notificaciones.setActivadas(valor.equals("1"));
		} else if (op.equals("Notificacion/mensajes")) {
			guardar(yo, "usuario", yo.id, "recibidos", valor);
		} else {
			boolean liga = op.equals("Notificacion/ligas");
			int id;
			try {
				id = Integer.parseInt(p.get("idItem"));
			} catch (NumberFormatException e) {
				return ApiServer.error(1, "Falta el elemento del aviso.");
			}
			String atributo = liga ? "resultados" : p.get("atributo");
			if (!(liga ? yo.ligas : yo.equipos).contains(id) || !atributo.matches("resultados|comentarios|fotos"))
				return ApiServer.error(1, "No sigues ese elemento.");
			guardar(yo, liga ? "ligas" : "equipos", id, atributo, valor);
		}
		return api.notificaciones(yo);
	}

	private void guardar(Store.Usuario yo, String clase, int idItem, String atributo, String valor) {
		Store.Interruptor s = null;
		for (Store.Interruptor i : api.store.interruptores) {
			if (i.idUsuario == yo.id && i.clase.equals(clase) && i.idItem == idItem && i.atributo.equals(atributo))
				s = i;
		}
		if (s == null) {
			s = new Store.Interruptor();
			s.id = api.store.interruptores.size() + 1;
			s.idUsuario = yo.id;
			s.clase = clase;
			s.idItem = idItem;
			s.atributo = atributo;
			api.store.interruptores.add(s);
		}
		s.valor = valor.equals("1");
	}

	/** Sets the stored switches of the user on his notifications (the rest stay on). */
	static void aplicar(Store store, Store.Usuario yo, NotificacionDTO n) {
		for (ClaseNotificacionDTO clase : n.getClases()) {
			for (ItemClaseNotificacionDTO item : clase.getItems()) {
				for (Store.Interruptor i : store.interruptores) {
					if (i.idUsuario != yo.id || !i.clase.equals(clase.getNombre()) || i.idItem != item.getIdItem())
						continue;
					AtributoItemClaseNotificacionDTO a = item.getAtributos();
					if (i.atributo.equals("resultados"))
						a.setResultados(i.valor);
					else if (i.atributo.equals("comentarios"))
						a.setComentarios(i.valor);
					else if (i.atributo.equals("fotos"))
						a.setFotos(i.valor);
					else
						a.setRecibidos(i.valor);
				}
			}
		}
	}
}
