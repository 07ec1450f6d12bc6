/*
 * Sends a match vote to the web service as a form-encoded POST and returns the parsed reply. The
 * constructor stores the session id, match id, vote and league type. votar pairs these values by
 * position with fixed keys and passes them to the private helper. The helper sets the headers,
 * encodes the form body, runs the exchange and checks the status. In votar, a RestClientException
 * whose message contains "401" becomes UnauthorizedException, and a non-200 status becomes
 * WebServiceStatusFailException.
 */
package com.pelrator.mobile.servicios.partido;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.ResponseVotarPartidoDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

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

public class ServicioDeVotarPartido extends ServiciosBasePelraTor{

	private String _idSesion;
	private LigaDTO.TiposLigaConstantesDTO _tipo;
	private Integer _idPartido;
	private String _voto;
	
	public ServicioDeVotarPartido(Locale locale, String cadena, Integer idPartido, String voto, LigaDTO.TiposLigaConstantesDTO tipo) {
		super(locale, true);
		_idSesion = cadena;
		_idPartido = idPartido;
		_voto = voto;
		// A null league type falls back to MODESTO, so votar can call getCampo on _tipo without a
		// null check.
		if(tipo==null) _tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		else _tipo = tipo;
	}

	/**
	 * SneakyThrows lets the checked WebServiceStatusFailException leave this method without a
	 * throws clause; votar declares it for its callers.
	 */
	@SneakyThrows
	private ResponseVotarPartidoDTO votarResultadoPartidoRequestPost(String url, String[] keys, Object[] values ) {
		ResponseEntity<ResponseVotarPartidoDTO> response = null;

		try {
			createHttpHeadersAndRestTemplate(true);

			agregarCabeceras(getRequestHeaders());

			// Declares the body as form-encoded, so the key and value pairs go out as ordinary
			// form fields rather than JSON.
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
	
			MultiValueMap<String, Object> parts = postMultiValueParams(keys, values);

			HttpEntity<MultiValueMap<String, Object>> request = new HttpEntity<MultiValueMap<String, Object>>(parts,
					getRequestHeaders());

			// The Gson converter lets the JSON reply be read into ResponseVotarPartidoDTO.
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

			response = getRestTemplate().exchange(url, HttpMethod.POST, request, ResponseVotarPartidoDTO.class);
			
			// Any status other than 200 counts as a failure, including other 2xx codes.
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}

		} catch (RestClientException e) {
			throw e;
		}
		return response.getBody();
	}
	
	/**
	 * Envia el voto del partido al servicio web
	 * @return Responde con la respuesta del servicio web
	 * @throws UnauthorizedException si el servicio responde 401
	 */
	public ResponseVotarPartidoDTO votar() throws UnauthorizedException, WebServiceStatusFailException {
		ResponseVotarPartidoDTO dto = null;
		String url = LOGIN_API_URL;
		try {
			// Keys and values are matched by index. For a session "abc", match 7 and vote "1", the
			// form carries s=Partido, fc=votar, tipo=the type's campo, idSesion=abc, idPartido=7
			// and voto=1.
			String[] keys = new String[] { "s", "fc", "tipo", "idSesion", "idPartido", "voto" };
			Object[] values = new Object[] { "Partido", "votar", _tipo.getCampo(), _idSesion, _idPartido, _voto };
			dto = votarResultadoPartidoRequestPost(url, keys, values);
		} catch (RestClientException e) {
			// An unauthorized reply is detected by the text "401" in the exception message, not by
			// a status field; other client errors propagate unchanged.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			} else
				throw e;
		}
		
		return dto;
	}
	
}
