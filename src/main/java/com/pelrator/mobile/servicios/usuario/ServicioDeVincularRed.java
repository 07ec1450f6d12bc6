/*
 * Links a social network account to an open session. The constructor stores the session id, the
 * network type, the uid, the name, and either an e-mail or Twitter's token pair, and vincularRed
 * posts them as form fields for the Usuario/vincularRed operation, reading a
 * ResponseUsuarioRedesDTO. The type decides the extra fields: Twitter sends its token and secret,
 * and every other type sends the e-mail. A private helper rebuilds headers and template and posts,
 * while vincularRed turns a client error whose message contains 401 into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.usuario.ResponseUsuarioRedesDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO.TipoRedDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

public class ServicioDeVincularRed extends ServiciosBasePelraTor {

	private String _idSesion = null;
	private TipoRedDTO _tipo = null;
	private String _uid = null;
	private String _nombre = null;
	private String _email = null;
	private String _twitter_otoken = null;
	private String _twitter_otoken_secret = null;

	public ServicioDeVincularRed(final Locale locale, String idSesion, TipoRedDTO tipo, String uid, String nombre, String email, String twitter_otoken, String twitter_otoken_secret) {
		super(locale, true);

		this._idSesion = idSesion;
		this._tipo = tipo;
		this._uid = uid;
		this._nombre = nombre;
		this._email = email;
		this._twitter_otoken = twitter_otoken;
		this._twitter_otoken_secret = twitter_otoken_secret;
	}

	@SneakyThrows
	private ResponseUsuarioRedesDTO vincularRedRequestPost(String url, String[] nomCampos, Object[] valores) {
		ResponseEntity<ResponseUsuarioRedesDTO> respuesta = null;

		try {

			// Headers and template are recreated before use, because the lines after write into
			// them.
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
			respuesta = getRestTemplate().exchange(url, HttpMethod.POST, longinEntity, ResponseUsuarioRedesDTO.class);
			// Only 200 is accepted; 201 or 204 would also raise WebServiceStatusFailException.
			if (respuesta.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException rEx) {
			throw rEx;
		}

		return respuesta.getBody();
	}

	public ResponseUsuarioRedesDTO vincularRed() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		try {

			// _tipo must not be null, as getCampo is called on it. The session id sits third,
			// after s and fc, in both lists, and the two lists must stay aligned index by index.
			List<Object> valores = new ArrayList<Object>(Arrays.asList("Usuario", "vincularRed", this._idSesion, this._tipo.getCampo(), this._uid, this._nombre));
			List<String> campos = new ArrayList<String>(Arrays.asList("s", "fc", "idSesion", "tipo", "uid", "nombre"));

			// For example, Twitter gives eight fields ending with the two token fields, and any
			// other type gives seven ending with email.
			if (this._tipo.equals(TipoRedDTO.TWITTER)) {
				valores.add(this._twitter_otoken);
				campos.add("twitter_otoken");

				valores.add(this._twitter_otoken_secret);
				campos.add("twitter_otoken_secret");
			} else {
				valores.add(this._email);
				campos.add("email");
			}

			// The values go into a String array, so each one, getCampo's result included, must be
			// a String or toArray throws ArrayStoreException.
			return vincularRedRequestPost(url, campos.toArray(new String[campos.size()]), valores.toArray(new String[valores.size()]));
		} catch (RestClientException rEx) {
			if (rEx.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw rEx;
			}
		}
	}

}
