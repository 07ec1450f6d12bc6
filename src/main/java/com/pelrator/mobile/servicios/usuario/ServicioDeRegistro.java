/*
 * Registers a new account. The constructors capture the nick, the names, two e-mails, two
 * passwords and the terms flag, and registrarUsuario posts them as form fields for the
 * Usuario/registro operation through genericRequestPost, returning the BaseDTO reply. An optional
 * store user id, given only through the longer constructor, adds one more field. A client error
 * whose message contains 401 becomes UnauthorizedException, and others pass through unchanged.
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

public class ServicioDeRegistro extends ServiciosBasePelraTor {

	/**
	 * The terms flag is sent as one of these two strings rather than as a boolean.
	 */
	private static final String ACEPTO_SI = "si";
	private static final String ACEPTO_NO = "no";

	private String _nick = null;
	private String _nombre = null;
	private String _apellidos = null;
	private String _mail1 = null;
	private String _mail2 = null;
	private String _pass1 = null;
	private String _pass2 = null;
	private String _acepto = null;
	private String _idUsuarioTienda = null;

	public ServicioDeRegistro(final Locale locale, String nick, String nombre, String apellidos,
			String mail1, String mail2, String pass1, String pass2, Boolean acepto) {
		super(locale, true);

		this._nick = nick;
		this._nombre = nombre;
		this._apellidos = apellidos;
		this._mail1 = mail1;
		this._mail2 = mail2;
		this._pass1 = pass1;
		this._pass2 = pass2;
		// acepto must not be null, because unboxing a null Boolean here throws
		// NullPointerException.
		if (acepto)
		{
			this._acepto = ACEPTO_SI;
		}
		else
		{
			this._acepto = ACEPTO_NO;
		}
	}

	public ServicioDeRegistro(final Locale locale, String nick, String nombre, String apellidos,
			String mail1, String mail2, String pass1, String pass2, Boolean acepto, String idUsuarioTienda) {
		super(locale, true);

		this._nick = nick;
		this._nombre = nombre;
		this._apellidos = apellidos;
		this._mail1 = mail1;
		this._mail2 = mail2;
		this._pass1 = pass1;
		this._pass2 = pass2;
		this._idUsuarioTienda = idUsuarioTienda;
		if (acepto)
		{
			this._acepto = ACEPTO_SI;
		}
		else
		{
			this._acepto = ACEPTO_NO;
		}
	}

	@Override
	protected void agregarCabecerasRegistrar(HttpHeaders cabeceras) {
		// Base headers go first so that the JSON content type set next replaces any the base set.
		super.agregarCabeceras(cabeceras);

		MediaType mediaType = new MediaType("application", "json");
		cabeceras.setContentType(mediaType);
	}

	public BaseDTO registrarUsuario() throws UnauthorizedException, WebServiceStatusFailException {

		String url = LOGIN_API_URL;
		BaseDTO respuesta = null;
		try {
			// The two branches differ only in idUsuarioTienda: with it, 12 names and 12 values are
			// sent, and without it, 11. Keep names and values at matching positions when adding a
			// field.
			if (_idUsuarioTienda != null)
			{
				String[] nomCampos = new String[] { "s", "fc", "nick", "nombre",
						"apellidos", "mail1", "mail2", "pass1", "pass2", "acepto", "idUsuarioTienda", "appAndroid" };
				Object[] valores = new Object[] { "Usuario", "registro", _nick, _nombre,
						_apellidos, _mail1, _mail2, _pass1, _pass2, _acepto, _idUsuarioTienda, true };
				respuesta = genericRequestPost(url, nomCampos, valores);
			}
			else
			{
				String[] nomCampos = new String[] { "s", "fc", "nick", "nombre",
						"apellidos", "mail1", "mail2", "pass1", "pass2", "acepto", "appAndroid" };
				Object[] valores = new Object[] { "Usuario", "registro", _nick, _nombre,
						_apellidos, _mail1, _mail2, _pass1, _pass2, _acepto, true };
				respuesta = genericRequestPost(url, nomCampos, valores);
			}

		} catch (RestClientException rEx) {
			if (rEx.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else {
				throw rEx;
			}
		}

		return respuesta;
	}

}
