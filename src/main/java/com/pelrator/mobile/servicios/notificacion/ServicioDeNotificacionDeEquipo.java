/*
 * Sets one team-notification preference for a session by POSTing a form to the remote API and
 * returning the decoded ResponseNotificacionDTO. The constructor stores the session, item and
 * on/off value, and replaces null type arguments with defaults. enviarNotificacion turns the enum
 * fields into their getCampo() values, pairs eight values with eight names by position and passes
 * them to sendRequestPost, which sends them as a form-urlencoded body. A RestClientException whose
 * message contains "401" becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.notificacion;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.io.Serializable;
import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDeNotificacionDeEquipo extends ServiciosBasePelraTor {

	private String _idSesion;
	private String _idItem;
	private Boolean _valor;
	/**
	 * These three enum fields are never null after construction, because each has a default, so
	 * their getCampo() calls in enviarNotificacion are always safe from null.
	 */
	private NotificacionDTO.TiposAtributosNotificacionDTO _atributos;
	private NotificacionDTO.TiposNotificacionDTO _tipo;
	private LigaDTO.TiposLigaConstantesDTO _tipoLiga;

	public ServicioDeNotificacionDeEquipo(Locale locale, String idSesion,
			String idItem, Boolean valor,
			NotificacionDTO.TiposAtributosNotificacionDTO atributo,
			NotificacionDTO.TiposNotificacionDTO tipo,
			LigaDTO.TiposLigaConstantesDTO tipoLiga) {
		super(locale, true);
		this._idSesion = idSesion;
		this._idItem = idItem;
		this._valor = valor;

		// Null arguments fall back to MODESTO league, EQUIPOS type and RESULTADOS attribute. For
		// example, new ServicioDeNotificacionDeEquipo(l, s, "7", true, null, null, null) sends
		// those three defaults.
		if (tipoLiga == null) {
			this._tipoLiga = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			this._tipoLiga = tipoLiga;
		}

		if (tipo == null) {
			this._tipo = NotificacionDTO.TiposNotificacionDTO.EQUIPOS;
		} else {
			this._tipo = tipo;
		}

		if (atributo == null) {
			this._atributos = NotificacionDTO.TiposAtributosNotificacionDTO.RESULTADOS;
		} else {
			this._atributos = atributo;
		}

	}

	@SneakyThrows
	private ResponseNotificacionDTO sendRequestPost(String url,
			String[] paramNames, Object[] values) {

		ResponseEntity<ResponseNotificacionDTO> responseEntity = null;

		try {

			// Called before getRequestHeaders, so the headers and content type set below apply to
			// what it creates.
			createHttpHeadersAndRestTemplate(true);
			agregarCabeceras(getRequestHeaders());

			getRequestHeaders().setContentType(
					MediaType.APPLICATION_FORM_URLENCODED);
			// paramNames[i] is paired with values[i] into the form body; the arrays must match in
			// length.
			MultiValueMap<String, String> postparams = postMultiValueParams(
					paramNames, values);

			HttpEntity<Object> postobj = new HttpEntity<Object>(postparams,
					getRequestHeaders());
			getRestTemplate().getMessageConverters().add(
					new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(
					new StringHttpMessageConverter());

			responseEntity = getRestTemplate().exchange(url,
					HttpMethod.POST, postobj,
					ResponseNotificacionDTO.class);

			// Only status 200 returns a body. Any other status that arrives without an exception,
			// such as 204, raises WebServiceStatusFailException.
			if (responseEntity.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException ex) {
			throw ex;
		}

		return responseEntity.getBody();
	}

	public ResponseNotificacionDTO enviarNotificacion()
			throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {

			// _valor must be non-null or unboxing throws NullPointerException. true is sent as
			// valor=1 and false as valor=0.
			Integer valor = 0;
			if (_valor)
				valor = 1;
			// The order must match the names below: s=Notificacion, fc=equipos, tipo, t (league
			// type), idSesion, atributo, idItem, valor.
			Object[] myarry = { (Serializable) "Notificacion",
					(Serializable) "equipos", _tipo.getCampo(),
					_tipoLiga.getCampo(), _idSesion, _atributos.getCampo(),
					_idItem, (Serializable) valor, };
			ResponseNotificacionDTO response = sendRequestPost(
					url,
					new String[] { (String) "s", (String) "fc", (String) "tipo",
							(String) "t", (String) "idSesion",
							(String) "atributo", (String) "idItem",
							(String) "valor" }, myarry);
			return response;
		} catch (RestClientException ex) {
			// A message containing "401", such as "401 Unauthorized", yields
			// UnauthorizedException; all other errors are rethrown.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}
}
