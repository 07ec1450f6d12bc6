/*
 * Sets one league-notification preference for a session by POSTing a form to the remote API and
 * returning the decoded ResponseNotificacionDTO. The constructor stores the session, league item
 * and on/off value, and defaults a null league type to MODESTO. enviarNotificacion builds six
 * positional name/value pairs. sendRequestPost sends them as a form-urlencoded body and accepts
 * only status 200. A RestClientException whose message contains "401" becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.notificacion;

import com.pelrator.mobile.model.LigaDTO;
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

public class ServicioDeNotificacionDeLigas extends ServiciosBasePelraTor {

	private String _idSesion;
	/**
	 * Unlike the team variant, the item id here is an Integer.
	 */
	private Integer _idItem;
	private Boolean _valor;
	private LigaDTO.TiposLigaConstantesDTO _tipoLiga;

	public ServicioDeNotificacionDeLigas(Locale locale, String idSesion,
			Integer idItem, Boolean valor, LigaDTO.TiposLigaConstantesDTO tipo) {
		super(locale, true);
		this._idSesion = idSesion;
		this._idItem = idItem;
		this._valor = valor;

		// With a null type the league defaults to MODESTO, so _tipoLiga.getCampo() never sees
		// null.
		if (tipo == null) {
			this._tipoLiga = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		} else {
			this._tipoLiga = tipo;
		}
	}

	@SneakyThrows
	private ResponseNotificacionDTO sendRequestPost(String url,
			String[] paramNames, Object[] values) {

		ResponseEntity<ResponseNotificacionDTO> responseEntity = null;

		try {

			// This precedes every getRequestHeaders call, so later header changes apply to the
			// objects it prepares.
			createHttpHeadersAndRestTemplate(true);
			agregarCabeceras(getRequestHeaders());

			getRequestHeaders().setContentType(
					MediaType.APPLICATION_FORM_URLENCODED);
			// Builds the form body by pairing names and values at the same index.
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

			// A normally returned status other than 200, for example 204, raises
			// WebServiceStatusFailException.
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

			// _valor must be non-null; true becomes valor=1 and false becomes valor=0.
			Integer valor = 0;
			if (_valor)
				valor = 1;
			// Positional fields: s=Notificacion, fc=ligas, t=league type code, idSesion, idItem,
			// valor. This array and the names array must stay aligned.
			Object[] myarry = { (Serializable) "Notificacion",
					(Serializable) "ligas", _tipoLiga.getCampo(), _idSesion,
					_idItem, (Serializable) valor, };
			ResponseNotificacionDTO response = sendRequestPost(
					url,
					new String[] { (String) "s", (String) "fc", (String) "t",
							(String) "idSesion", (String) "idItem",
							(String) "valor" }, myarry);
			return response;
		} catch (RestClientException ex) {
			// A message such as "401 Unauthorized" maps to UnauthorizedException; any other
			// RestClientException is rethrown unchanged.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}

}
