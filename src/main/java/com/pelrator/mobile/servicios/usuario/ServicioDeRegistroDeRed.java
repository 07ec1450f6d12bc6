/*
 * Registers a user through a social network account. The constructor stores the network type, its
 * uid, the name, and either an e-mail or a token pair, and registrar posts them as form fields for
 * the Usuario/registroRedes operation, reading a ResponseUsuarioRedesDTO. The type decides the
 * extra fields: Twitter sends its token and secret, and every other type sends the e-mail. A
 * private helper rebuilds headers and template and does the posting, while registrar maps a 401
 * message to UnauthorizedException.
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

public class ServicioDeRegistroDeRed extends ServiciosBasePelraTor {

	private TipoRedDTO _tipo = null;
	private String _uid = null;
	private String _nombre = null;
	private String _email = null;
	private String _twitter_otoken = null;
	private String _twitter_otoken_secret = null;

	public ServicioDeRegistroDeRed(final Locale locale, TipoRedDTO tipo, String uid, String nombre, String email, String twitter_otoken, String twitter_otoken_secret) {
		super(locale, true);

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
			// Only 200 passes; any other status, another 2xx included, raises
			// WebServiceStatusFailException.
			if (respuesta.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException rEx) {
			throw rEx;
		}

		return respuesta.getBody();
	}

	public ResponseUsuarioRedesDTO registrar() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		try {

			// _tipo must be set, since getCampo is called on it here. Names and values are built
			// in step, so each index in one list matches the same index in the other.
			List<Object> valores = new ArrayList<Object>(Arrays.asList("Usuario", "registroRedes", this._tipo.getCampo(), this._uid, this._nombre));
			List<String> campos = new ArrayList<String>(Arrays.asList("s", "fc", "tipo", "uid", "nombre"));

			// For example, a Twitter type yields seven fields ending with twitter_otoken and
			// twitter_otoken_secret, and any other type yields six ending with email.
			if (this._tipo.equals(TipoRedDTO.TWITTER)) {
				valores.add(this._twitter_otoken);
				campos.add("twitter_otoken");

				valores.add(this._twitter_otoken_secret);
				campos.add("twitter_otoken_secret");
			} else {
				valores.add(this._email);
				campos.add("email");
			}

			// Both lists become String arrays, so every value, getCampo's result included, must be
			// a String at run time or toArray throws ArrayStoreException.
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
