// Part of the stand-in for the app's web API (index.php): the private messages between users
// (s=Mensajes), over the store's Mensaje records.
package com.pelrator.mobile.stubs;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.ConversacionDTO.TipoEstadoConversacionDTO;
import com.pelrator.mobile.model.ConversacionDTO.TipoEstadoEmisorReceptorDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.mensaje.ResponseAceptarMensajeDTO;
import com.pelrator.mobile.model.mensaje.ResponseConversacionMensajeDTO;
import com.pelrator.mobile.model.mensaje.ResponseMensajeDTO;
import com.pelrator.mobile.model.mensaje.ResponseUltimasConversacionesDTO;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * s=Mensajes: the last message of each conversation (ultimasConversaciones, 20 a page from
 * inicio), a conversation (conversacion with IDreceptor, 10 a page, newest first; reading it marks
 * what the user received as read), enviarmensaje, eliminar (a message, for the user's side only),
 * marcarcomoleido / marcarcomonoleido, denunciar, aceptar / rechazar (a request "l"). A user sees a
 * message he sent or received and has not deleted.
 */
class ApiMensajes implements ApiServer.Area {

	private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final int NUEVO = TipoEstadoEmisorReceptorDTO.NUEVO.getCampo();
	private static final int LEIDO = TipoEstadoEmisorReceptorDTO.LEIDO.getCampo();
	private static final int BORRADO = TipoEstadoEmisorReceptorDTO.BORRADO.getCampo();

	private final ApiServer api;

	ApiMensajes(ApiServer api) {
		this.api = api;
	}

	@Override
	public BaseDTO operacion(String op, Store.Usuario yo, Map<String, String> p, Map<String, byte[]> ficheros) {
		if (!op.startsWith("Mensajes/"))
			return null;
		if (yo == null)
			return ApiServer.error(0, "Tu sesión ha caducado. Vuelve a entrar.");
		Store.Mensaje m = ApiServer.vacio(p.get("idmensaje")) ? null
				: Store.porId(api.store.mensajes, Integer.parseInt(p.get("idmensaje")));
		switch (op) {
		case "Mensajes/ultimasConversaciones":
			return ultimasConversaciones(yo, numero(p.get("inicio")));
		case "Mensajes/conversacion":
			return conversacion(yo, numero(p.get("IDreceptor")), numero(p.get("inicio")));
		case "Mensajes/enviarmensaje":
			Store.Usuario otro = api.store.usuario(numero(p.get("idreceptor")));
			if (otro == null)
				return ApiServer.error(8, "Ese usuario no existe.");
			if (ApiServer.vacio(p.get("mensaje")))
				return ApiServer.error(1, "Escribe un mensaje.");
			ResponseMensajeDTO enviado = ApiServer.ok(new ResponseMensajeDTO(), "Mensaje enviado.");
			enviado.setMensaje(dto(nuevo(yo, otro, p.get("mensaje"), TipoEstadoConversacionDTO.PRIVADO), yo));
			return enviado;
		}
		if (m == null || !visible(m, yo))
			return ApiServer.error(1, "Ese mensaje no existe.");
		switch (op) {
		case "Mensajes/eliminar":
			estado(m, yo, BORRADO);
			return ApiServer.ok(new BaseDTO(), "Mensaje borrado.");
		case "Mensajes/marcarcomoleido":
		case "Mensajes/marcarcomonoleido":
			estado(m, yo, op.endsWith("noleido") ? NUEVO : LEIDO);
			return ApiServer.ok(new BaseDTO(), null);
		case "Mensajes/denunciar":
		case "Mensajes/aceptar":
		case "Mensajes/rechazar":
			if (m.idReceptor != yo.id)
				return ApiServer.error(1, "Solo quien recibe un mensaje puede responderlo.");
			TipoEstadoConversacionDTO tipo = op.endsWith("denunciar") ? TipoEstadoConversacionDTO.DENUNCIADO
					: op.endsWith("/aceptar") ? TipoEstadoConversacionDTO.ACEPTADO : TipoEstadoConversacionDTO.RECHAZADO;
			if (tipo != TipoEstadoConversacionDTO.DENUNCIADO && !m.tipo.equals(TipoEstadoConversacionDTO.ENLACE_ACEPTACION.getCampo()))
				return ApiServer.error(1, "Ese mensaje no es una solicitud.");
			m.tipo = tipo.getCampo();
			m.estadoReceptor = (tipo == TipoEstadoConversacionDTO.DENUNCIADO ? TipoEstadoEmisorReceptorDTO.DENUNCIADO
					: tipo == TipoEstadoConversacionDTO.ACEPTADO ? TipoEstadoEmisorReceptorDTO.ACEPTADO
					: TipoEstadoEmisorReceptorDTO.RECHAZADO).getCampo();
			String texto = tipo == TipoEstadoConversacionDTO.DENUNCIADO
					? "Mensaje denunciado" + (ApiServer.vacio(p.get("mensaje")) ? "." : ": " + p.get("mensaje"))
					: tipo == TipoEstadoConversacionDTO.ACEPTADO ? "Solicitud aceptada." : "Solicitud rechazada.";
			ResponseMensajeDTO respuesta = ApiServer.ok(new ResponseMensajeDTO(), null);
			respuesta.setMensaje(dto(nuevo(yo, api.store.usuario(m.idEmisor), texto, tipo), yo));
			ResponseAceptarMensajeDTO r = ApiServer.ok(new ResponseAceptarMensajeDTO(), texto);
			r.setRespuesta(respuesta);
			return r;
		default:
			return null;
		}
	}

	BaseDTO ultimasConversaciones(Store.Usuario yo, int inicio) {
		Map<Integer, Store.Mensaje> ultimos = new LinkedHashMap<Integer, Store.Mensaje>();
		for (Store.Mensaje m : mios(yo))
			ultimos.putIfAbsent(m.idEmisor == yo.id ? m.idReceptor : m.idEmisor, m);
		ResponseUltimasConversacionesDTO r = ApiServer.ok(new ResponseUltimasConversacionesDTO(), null);
		r.setNumeroConversaciones(ultimos.size());
		r.setNuevasConversaciones((int) ultimos.values().stream().filter(m -> nuevo(m, yo)).count());
		r.setNuevosMensajes((int) mios(yo).stream().filter(m -> nuevo(m, yo)).count());
		r.setConversaciones(new ArrayList<ConversacionDTO>());
		ultimos.values().stream().skip(inicio).limit(20).forEach(m -> r.getConversaciones().add(dto(m, yo)));
		return r;
	}

	BaseDTO conversacion(Store.Usuario yo, int idOtro, int inicio) {
		List<Store.Mensaje> mensajes = mios(yo).stream().filter(m -> m.idEmisor == idOtro || m.idReceptor == idOtro)
				.collect(Collectors.toList());
		ResponseConversacionMensajeDTO r = ApiServer.ok(new ResponseConversacionMensajeDTO(), null);
		r.setNumeroMensajes(mensajes.size());
		for (Store.Mensaje m : mensajes.stream().skip(inicio).limit(10).collect(Collectors.toList())) {
			r.getMensajes().add(dto(m, yo));
			if (m.idReceptor == yo.id && m.estadoReceptor == NUEVO)
				m.estadoReceptor = LEIDO;
		}
		return r;
	}

	/** What the user sees, newest first. */
	List<Store.Mensaje> mios(Store.Usuario yo) {
		return api.store.mensajes.stream().filter(m -> visible(m, yo))
				.sorted(Comparator.comparing((Store.Mensaje m) -> m.fecha).thenComparing(m -> m.id).reversed())
				.collect(Collectors.toList());
	}

	static boolean visible(Store.Mensaje m, Store.Usuario yo) {
		return m.idEmisor == yo.id && m.estadoEmisor != BORRADO || m.idReceptor == yo.id && m.estadoReceptor != BORRADO;
	}

	static boolean nuevo(Store.Mensaje m, Store.Usuario yo) {
		return m.idReceptor == yo.id && m.estadoReceptor == NUEVO;
	}

	/** The user's side of a message he sent or received (both sides when he wrote to himself). */
	static void estado(Store.Mensaje m, Store.Usuario yo, int estado) {
		if (m.idEmisor == yo.id)
			m.estadoEmisor = estado;
		if (m.idReceptor == yo.id)
			m.estadoReceptor = estado;
	}

	Store.Mensaje nuevo(Store.Usuario de, Store.Usuario para, String texto, TipoEstadoConversacionDTO tipo) {
		Store.Mensaje m = new Store.Mensaje();
		m.id = api.store.mensajes.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		m.idEmisor = de.id;
		m.idReceptor = para.id;
		m.mensaje = texto;
		m.tipo = tipo.getCampo();
		m.estadoEmisor = LEIDO;
		m.estadoReceptor = NUEVO;
		m.fecha = FECHA.format(ZonedDateTime.now(ZoneOffset.UTC));
		api.store.mensajes.add(m);
		return m;
	}

	ConversacionDTO dto(Store.Mensaje m, Store.Usuario yo) {
		Store.Usuario emisor = api.store.usuario(m.idEmisor);
		Store.Usuario receptor = api.store.usuario(m.idReceptor);
		ConversacionDTO d = new ConversacionDTO();
		d.setIdmensaje(m.id);
		d.setIDemisor(emisor.id);
		d.setEmisor(emisor.id);
		d.setNombreEmisor(emisor.nick);
		d.setImagenEmisor(api.imagen(emisor));
		d.setIDreceptor(receptor.id);
		d.setReceptor(receptor.id);
		d.setNombreReceptor(receptor.nick);
		d.setImagenReceptor(api.imagen(receptor));
		d.setMensaje(m.mensaje);
		d.setTipo(m.tipo);
		d.setEstado(m.tipo);
		d.setESTADOemisor(m.estadoEmisor);
		d.setESTADOreceptor(m.estadoReceptor);
		ZonedDateTime fecha = api.enZona(m.fecha, yo);
		d.setFechaString(FECHA.format(fecha));
		d.setFechaStringUTC(m.fecha);
		d.setFechaTimestamp(String.valueOf(fecha.toEpochSecond()));
		d.setFechaTimestampUTC(String.valueOf(fecha.toEpochSecond()));
		return d;
	}

	static int numero(String texto) {
		return ApiServer.vacio(texto) ? 0 : Integer.parseInt(texto.trim());
	}
}
