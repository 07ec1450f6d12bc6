/*
 * Sends delete, mark-read and mark-unread actions for one message to the remote API and returns
 * the generic BaseDTO reply. The session and message ids are fixed at construction. Each public
 * method builds four positional name/value pairs, turns them into a query string with
 * restQueryString, appends it to LOGIN_API_URL and hands the URL and the same list to the
 * inherited genericRequest. A RestClientException whose message contains "401" becomes
 * UnauthorizedException, and any other is rethrown.
 */
package com.pelrator.mobile.servicios.mensajes;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.springframework.web.client.RestClientException;

public class ServiciosDeMarcarMensaje extends ServiciosBasePelraTor {

	private String _idSesion;
	private Integer _idMensaje;

	public ServiciosDeMarcarMensaje(Locale locale, String idSesion,
			Integer idMensaje) {
		super(locale);
		this._idSesion = idSesion;
		this._idMensaje = idMensaje;
	}

	/**
	 * Sends fc=eliminar for the stored message.
	 */
	public BaseDTO eliminarMensaje() throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {
			// Values match paramNames by index: s=Mensajes, fc=eliminar, idSesion=_idSesion,
			// idmensaje=_idMensaje.
			List<Object> myarglist = Arrays.asList((Serializable) "Mensajes",
					"eliminar", _idSesion, _idMensaje);
			List<Object> fmyarglist = new ArrayList<Object>(myarglist);
			List<String> paramNames = new ArrayList<String>(Arrays.asList("s",
					"fc", "idSesion", "idmensaje"));
			// This list is shared: restQueryString receives it, and then genericRequest receives
			// the same instance.
			ArrayList<Object> headers = new ArrayList<Object>();
			String[] fparamsNames = paramNames.toArray(new String[paramNames
					.size()]);
			Object[] objParams = fmyarglist.toArray();
			String queryparams = restQueryString(fparamsNames, objParams,
					headers);

			url = url + "?" + queryparams;
			BaseDTO responseUsuarioRegistro = genericRequest(url, headers);
			return responseUsuarioRegistro;
		} catch (RestClientException ex) {
			// The check relies on the message text. For example, "401 Unauthorized" yields
			// UnauthorizedException, while other errors keep their original type.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}

	/**
	 * Identical to eliminarMensaje except that fc is "marcarcomoleido".
	 */
	public BaseDTO marcarComoLeido() throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {
			List<Object> myarglist = Arrays.asList((Serializable) "Mensajes",
					"marcarcomoleido", _idSesion, _idMensaje);
			List<Object> fmyarglist = new ArrayList<Object>(myarglist);
			List<String> paramNames = new ArrayList<String>(Arrays.asList("s",
					"fc", "idSesion", "idmensaje"));
			ArrayList<Object> headers = new ArrayList<Object>();
			String[] fparamsNames = paramNames.toArray(new String[paramNames
					.size()]);
			Object[] objParams = fmyarglist.toArray();
			String queryparams = restQueryString(fparamsNames, objParams,
					headers);

			url = url + "?" + queryparams;
			BaseDTO responseUsuarioRegistro = genericRequest(url, headers);
			return responseUsuarioRegistro;
		} catch (RestClientException ex) {
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}

	/**
	 * Identical to eliminarMensaje except that fc is "marcarcomonoleido", which undoes
	 * marcarComoLeido.
	 */
	public BaseDTO marcarComoNoLeido() throws UnauthorizedException, WebServiceStatusFailException {
		String url = LOGIN_API_URL;
		try {
			List<Object> myarglist = Arrays.asList((Serializable) "Mensajes",
					"marcarcomonoleido", _idSesion, _idMensaje);
			List<Object> fmyarglist = new ArrayList<Object>(myarglist);
			List<String> paramNames = new ArrayList<String>(Arrays.asList("s",
					"fc", "idSesion", "idmensaje"));
			ArrayList<Object> headers = new ArrayList<Object>();
			String[] fparamsNames = paramNames.toArray(new String[paramNames
					.size()]);
			Object[] objParams = fmyarglist.toArray();
			String queryparams = restQueryString(fparamsNames, objParams,
					headers);

			url = url + "?" + queryparams;
			BaseDTO responseUsuarioRegistro = genericRequest(url, headers);
			return responseUsuarioRegistro;
		} catch (RestClientException ex) {
			// The 401 mapping is the same as in the other two actions, so callers can handle an
			// expired session the same way for all three.
			if (ex.getMessage().contains("401"))
				throw new UnauthorizedException();
			else
				throw ex;
		}
	}
}
