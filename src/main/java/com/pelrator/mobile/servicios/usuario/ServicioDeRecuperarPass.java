/*
 * Asks the login endpoint to run the Usuario/recuperar operation for one user name given at
 * construction. enviarMail posts it through the base class's genericRequestPost and returns the
 * BaseDTO reply. A client error whose message contains 401 becomes UnauthorizedException, and any
 * other is rethrown.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClientException;

public class ServicioDeRecuperarPass extends ServiciosBasePelraTor {

	private String _usuario = null;

	public ServicioDeRecuperarPass(final Locale locale, String usuario) {
		super(locale, true);

		this._usuario = usuario;
	}

	@Override
	protected void agregarCabecerasRegistrar(HttpHeaders cabeceras) {
		// Base headers go first, then the JSON content type, so JSON wins over any content type
		// the base set.
		super.agregarCabeceras(cabeceras);

		MediaType mediaType = new MediaType("application", "json");
		cabeceras.setContentType(mediaType);
	}

	public BaseDTO enviarMail() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;

	    BaseDTO respuesta;
	    try {
	      Object[] valores = new Object[] { "Usuario", "recuperar", this._usuario };
	      String[] nomCampos = new String[] { "s", "fc", "usuario" };
	      respuesta = genericRequestPost(url, nomCampos, valores);
	    }
	    catch (RestClientException rEx) {
	      if (rEx.getMessage().contains("401"))
	      {
	        throw new UnauthorizedException();
	      }
	      throw rEx;
	    }
	    return respuesta;
	}

}
