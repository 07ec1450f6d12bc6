/*
 * Fetches a user's profile. obtenerPerfil posts the session id and user id as form fields, with s
 * and fc selecting the Usuario/perfil operation, and reads the reply as a PerfilDTO. Both ids are
 * fixed at construction, so each instance serves one user and one session. Each call rebuilds
 * headers and template through the base class before posting. A reply other than 200 raises
 * WebServiceStatusFailException, and a client error whose message contains 401 becomes
 * UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDePerfil extends ServiciosBasePelraTor {

	private String _idSession = null;
	private String _idUsuario = null;

	public ServicioDePerfil(final Locale locale, String idSession, String idUsuario) {
		super(locale, true);

		this._idSession = idSession;
		this._idUsuario = idUsuario;
	}

	@Override
	protected void agregarCabecerasRegistrar(HttpHeaders cabeceras) {
		// Base headers are added first so that the JSON content type set after them replaces any
		// content type they carried.
		super.agregarCabeceras(cabeceras);

		MediaType mediaType = new MediaType("application", "json");
		cabeceras.setContentType(mediaType);
	}

	public PerfilDTO obtenerPerfil() throws UnauthorizedException,
	WebServiceStatusFailException {

		ResponseEntity<PerfilDTO> respuesta = null;
		String url = LOGIN_API_URL;

		try {
			// postMultiValueParams pairs these values with nomCampos by position, so both arrays
			// must keep the same order and length (four here).
			Object[] valores = new Object[] { "Usuario", "perfil", this._idSession, this._idUsuario };
			String[] nomCampos = new String[] { "s", "fc", "idSesion", "idUsuario" };

			// Fresh headers and template must exist first, since the following lines write into
			// what getRequestHeaders and getRestTemplate return.
			this.createHttpHeadersAndRestTemplate(true);
			this.agregarCabeceras(getRequestHeaders());

			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

			// Rellenamos los datos necesarios para la llamada
			MultiValueMap<String, Object> mvm = postMultiValueParams(nomCampos, valores);
			HttpEntity<MultiValueMap<String, Object>> longinEntity = new HttpEntity<MultiValueMap<String, Object>>(mvm, getRequestHeaders());

			// Se aniden los convertidores de mensajes.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

			// Se realiza la llamada.
			respuesta = getRestTemplate().exchange(url, HttpMethod.POST, longinEntity, PerfilDTO.class);
			// Any status other than 200 counts as a failure, even another 2xx such as 204.
			if (respuesta.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
			return respuesta.getBody();

		} catch (RestClientException rEx) {
			if (rEx.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw rEx;
			}
		}
	}

}
