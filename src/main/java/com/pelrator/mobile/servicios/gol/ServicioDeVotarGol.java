/*
 * Records a vote on a goal through one form-encoded POST to the remote API and returns the BaseDTO
 * reply. The constructor fixes the session, match, goal, vote direction and league type. votar
 * turns the boolean vote into a number, lines the values up with their parameter names, and hands
 * both arrays to sendRequestPost. A 401 reported by a RestClientException is mapped to
 * UnauthorizedException.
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

public class ServicioDeVotarGol extends ServiciosBasePelraTor {


	private String _idSesion;
	private Integer _idPartido;
	private Integer _idGol;

	/**
	 * A boxed Boolean is unboxed in votar, where true counts as an upvote and false as a downvote.
	 */
	private Boolean _voto;

	private TiposLigaConstantesDTO _tipo;


	public ServicioDeVotarGol(Locale locale, String idSesion, Integer idPartido, Integer idGol, Boolean voto, TiposLigaConstantesDTO tipo) {
		super(locale, true);
		_idSesion = idSesion;
		_idPartido = idPartido;
		_idGol = idGol;
		_voto = voto;
		// Null league types default to MODESTO, so getCampo() in votar always has an object to
		// call.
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
			getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			MultiValueMap<String, Object> mapValores = postMultiValueParams(arrValoresConstantes,
					arrValoresQueries);
			request = new HttpEntity<MultiValueMap<String, Object>>(mapValores, getRequestHeaders());
			getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
			getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());
			response = getRestTemplate().exchange(url, HttpMethod.POST, request, BaseDTO.class);

			// A non-200 status raises WebServiceStatusFailException, which @SneakyThrows lets
			// through to votar's callers.
			if (response.getStatusCode() != HttpStatus.OK) {
				throw new WebServiceStatusFailException();
			}
		} catch (final RestClientException e) {
			throw e;
		}
		return response.getBody();
	}

	public BaseDTO votar() throws UnauthorizedException, WebServiceStatusFailException {
		try {
			
			String url = LOGIN_API_URL;
			// The server gets a number, not a boolean: true sends 1 and false keeps the default of
			// -1.
			Integer voto = -1;
			if (_voto)
			{
				voto = 1;
			}
			// Each value goes with the name at the same index, for example _idGol as idGol and the
			// numeric vote as voto. The goal id comes before the match id in both arrays, and that
			// order must be kept in both.
			Object arrValoresQueries[] = { "Partido", "votarGol", _tipo.getCampo(),
					_idSesion, _idGol, _idPartido, voto};
			String arrValoresConstantes[] = { "s", "fc", "tipo", "idSesion","idGol","idPartido", "voto" };
			return sendRequestPost(url, arrValoresConstantes, arrValoresQueries);
		
		} catch (final RestClientException e) {
			// A message that contains "401" is taken as an authorization failure; any other client
			// error is passed on as it is.
			if (e.getMessage().contains("401")) {
				throw new UnauthorizedException();
			}
			throw e;
		}
	}

}
