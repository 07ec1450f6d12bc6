/*
 * Sends a goal report for a match to the remote API as one form-encoded POST and returns the
 * server's BaseDTO reply. The constructor stores every field to send, so each instance describes a
 * single goal. enviarGol pairs those values with their parameter names, and sendRequestPost builds
 * the headers, body and RestTemplate and runs the exchange. enviarGol turns a RestClientException
 * whose message mentions 401 into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.gol;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.base.BaseDTO;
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

public class ServicioDeGol extends ServiciosBasePelraTor {


	/**
	 * These values are kept from construction and sent unchanged as form fields by enviarGol;
	 * _long is sent under the name lng.
	 */
	private String _idSesion;
	private Integer _idPartido;
	private Integer _idLiga;
	private String _lat;
	private String _long;
	private Integer _idCampo;
	private Integer _resultado1;
	private Integer _resultado2;
	private Integer _minuto;

	private String _comentario;
	private Integer _idFicha;
	private String _twitter;
	private String _facebook;

	private TiposLigaConstantesDTO _tipo;


	public ServicioDeGol(Locale locale, String idSesion, Integer idPartido, Integer idLiga, String lat, String lng, Integer idCampo, Integer resultado1, Integer resultado2, Integer minuto, String comentario, Integer idFicha, String twitter, String facebook, TiposLigaConstantesDTO tipo) {
		super(locale, true);
		_idSesion = idSesion;
		_idPartido = idPartido;
		_idLiga = idLiga;
		_lat = lat;
		_long = lng;
		_idCampo = idCampo;
		_resultado1 = resultado1;
		_resultado2 = resultado2;
		_minuto = minuto;
		_comentario = comentario;
		_idFicha = idFicha;
		_twitter = twitter;
		_facebook = facebook;
		// A null league type falls back to MODESTO, so _tipo is never null when enviarGol calls
		// getCampo() on it.
		if (tipo == null)
		{
			_tipo = TiposLigaConstantesDTO.MODESTO;
		}else
		{
			_tipo = tipo;
		}
	}

	/**
	 * @param url
	 * @return BaseDTO
	 */
	@SneakyThrows
	private BaseDTO sendRequestPost(String url, String[] arrValoresConstantes, Object[] arrValoresQueries) {
		ResponseEntity<BaseDTO> response = null;
		final HttpEntity<MultiValueMap<String, Object>> request;

		try {
			createHttpHeadersAndRestTemplate(true);
			agregarCabeceras(getRequestHeaders());
			// The form-urlencoded content type makes the multi-value map go out as a form body
			// rather than JSON.
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			MultiValueMap<String, Object> mapValores = postMultiValueParams(arrValoresConstantes,
					arrValoresQueries);
			request = new HttpEntity<MultiValueMap<String, Object>>(mapValores, getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
			response = getRestTemplate().exchange(url, HttpMethod.POST, request, BaseDTO.class);

			// Any status other than 200 fails here, including other 2xx codes such as 201, so only
			// a plain OK reaches getBody().
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (final RestClientException e) {
			throw e;
		}
		return response.getBody();
	}

	public BaseDTO enviarGol() throws UnauthorizedException, WebServiceStatusFailException {
		try {
			
			String url = LOGIN_API_URL;
			// Values and names are matched by position: "Partido" goes as s, "gol" as fc, and
			// _tipo.getCampo() as tipo. Both arrays must keep the same length and order when a
			// field is added.
			Object arrValoresQueries[] = { "Partido", "gol", _tipo.getCampo(),
					_idSesion, _idPartido, _idLiga, _lat, _long, _idCampo, _resultado1, _resultado2, _minuto, _comentario, _idFicha, _twitter, _facebook};
			String arrValoresConstantes[] = { "s", "fc", "tipo", "idSesion","idPartido","idLiga", "lat", 
					"lng","idCampo","resultado1","resultado2","minuto","comentario","idFicha","twitter","facebook"};
			return sendRequestPost(url, arrValoresConstantes, arrValoresQueries);
		
		} catch (final RestClientException e) {
			// Only RestClientExceptions whose message contains "401" become UnauthorizedException;
			// every other one is rethrown unchanged.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			}
			throw e;
		}
	}

}
