/*
 * Turns notifications on or off for a session by POSTing a form to the remote API and returning
 * the decoded ResponseNotificacionDTO. The constructor stores the session id and the flag.
 * activarNotificacion converts the flag to 1 or 0 and pairs four values with four names by
 * position. sendRequestPost encodes them as a form-urlencoded body and sends the request. A
 * RestClientException whose message contains "401" becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.notificacion;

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

public class ServicioDeActivarNotificacion extends ServiciosBasePelraTor {

	private String _idSesion;
	private Boolean _activado;

	public ServicioDeActivarNotificacion(Locale locale, String idSesion,
			Boolean activado) {
		// The second argument, true, is passed to the base constructor; its effect is decided
		// there.
		super(locale, true);
		this._idSesion = idSesion;
		this._activado = activado;
	}

	@SneakyThrows
	private ResponseNotificacionDTO sendRequestPost(String url,
			String[] paramNames, Object[] values) {

		ResponseEntity<ResponseNotificacionDTO> responseEntity = null;

		try {

			// Runs before any getRequestHeaders call in this method, so the later header and
			// content-type changes apply to the objects it sets up.
			createHttpHeadersAndRestTemplate(true);
			agregarCabeceras(getRequestHeaders());

			getRequestHeaders().setContentType(
					MediaType.APPLICATION_FORM_URLENCODED);
			// Names and values are paired by index into the form body, so both arrays must have
			// equal length and order.
			MultiValueMap<String, String> postparams = postMultiValueParams(
					paramNames, values);

			HttpEntity<Object> postobj = new HttpEntity<Object>(postparams,
					getRequestHeaders());
			// Gson reads the JSON reply, and the String converter writes string content.
			getRestTemplate().getMessageConverters().add(
					new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(
					new StringHttpMessageConverter());

			responseEntity = getRestTemplate().exchange(url,
					HttpMethod.POST, postobj,
					ResponseNotificacionDTO.class);

			// Only an exact 200 is accepted; another status that returns normally, such as 204,
			// raises WebServiceStatusFailException.
			if (responseEntity.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException ex) {
			throw ex;
		}

		return responseEntity.getBody();
	}

	public ResponseNotificacionDTO activarNotificacion()
			throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {

			// Unboxing requires _activado to be non-null; a null value throws NullPointerException
			// here. For example, true is sent as activado=1 and false as activado=0.
			Integer valor = 0;
			if (_activado)
				valor = 1;
			// Form fields: s=Notificacion, fc=activar, idSesion=_idSesion, activado=valor.
			Object[] myarry = { (Serializable) "Notificacion",
					(Serializable) "activar", _idSesion,
					(Serializable) valor, };
			ResponseNotificacionDTO response = sendRequestPost(
					url,
					new String[] { (String) "s", (String) "fc",
							(String) "idSesion", (String) "activado" }, myarry);
			return response;
		} catch (RestClientException ex) {
			// A message such as "401 Unauthorized" maps to UnauthorizedException; other errors are
			// rethrown unchanged.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}
}
