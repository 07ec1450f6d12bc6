/*
 * Closes a session. cerrarSesion posts the session id given at construction as a form field for
 * the Usuario/salir operation through genericRequestPost and returns the BaseDTO reply. A client
 * error whose message contains 401 becomes UnauthorizedException, and any other is rethrown.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;

import java.util.Locale;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClientException;

public class ServicioDeSalir extends ServiciosBasePelraTor {

	private String _idSession = null;

	public ServicioDeSalir(final Locale locale, String idSession) {
		super(locale, true);

		this._idSession = idSession;
	}

	@Override
	protected void agregarCabecerasRegistrar(HttpHeaders cabeceras) {
		// Base headers go first so that the JSON content type set next overrides any the base set.
		super.agregarCabeceras(cabeceras);

		MediaType mediaType = new MediaType("application", "json");
		cabeceras.setContentType(mediaType);
	}

	public BaseDTO cerrarSesion() throws UnauthorizedException {

		String url = LOGIN_API_URL;

	    BaseDTO respuesta;
	    try {
	      Object[] valores = new Object[] { "Usuario", "salir", this._idSession };
	      String[] nomCampos = new String[] { "s", "fc", "idSesion" };
	      respuesta = genericRequestPost(url, nomCampos, valores);
	    }
	    catch (RestClientException rEx) {
	      if (rEx.getMessage().contains("401"))
	      {
	        throw new UnauthorizedException();
	      }
	      // Any other client error leaves unchanged; RestClientException is unchecked, so the
	      // throws clause need not name it.
	      throw rEx;
	    }
	    return respuesta;
	}

}
