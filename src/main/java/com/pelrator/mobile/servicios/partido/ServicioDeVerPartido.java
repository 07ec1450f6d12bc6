/*
 * Loads a match's details with a GET request. It appends a query string for s=Partido, fc=ver, the
 * league type, the session and the match id to the inherited LOGIN_API_URL, and reads the reply as
 * ResponsePartidoDTO. The constructor stores the session and match id and replaces a null league
 * type with MODESTO. obtenerInfoPartido lets restQueryString build the query from parallel names
 * and values, collecting into queryArgs. genericPartidoRequest sends those as URI variables and
 * throws WebServiceStatusFailException on any status other than 200. A message containing "401"
 * becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.partido;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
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
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServicioDeVerPartido extends ServiciosBasePelraTor {

    private String _idSesion;
    private Integer _idPartido;
    private LigaDTO.TiposLigaConstantesDTO _tipo;

    public ServicioDeVerPartido(Locale locale, String idSesion, Integer idPartido, LigaDTO.TiposLigaConstantesDTO tipo) {
        // This is the one-argument super constructor, unlike the POST services, which also pass
        // true.
        super(locale);

        _idSesion = idSesion;
        _idPartido = idPartido;

        if(tipo == null){
            _tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }

    @SneakyThrows
    protected ResponsePartidoDTO genericPartidoRequest(String pUrl, List<Object> pParamValues) {

        ResponseEntity<ResponsePartidoDTO> response;

        try {
            // No createHttpHeadersAndRestTemplate call is made here. The headers and template are
            // used as they already stand.
            agregarCabeceras(getRequestHeaders());

            HttpEntity<?> request = new HttpEntity<>(getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

            // The URI variables fill the {} placeholders in the URL in order. With a null list,
            // the URL is sent without expansion.
            if (pParamValues != null) {
                response = getRestTemplate().exchange(pUrl, HttpMethod.GET, request, ResponsePartidoDTO.class, pParamValues.toArray());
            } else {
                response = getRestTemplate().exchange(pUrl, HttpMethod.GET, request, ResponsePartidoDTO.class);
            }
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }

        } catch (RestClientException e) {

            throw e;
        }

        return response.getBody();
    }

    public ResponsePartidoDTO obtenerInfoPartido() throws UnauthorizedException, WebServiceStatusFailException {

        String url = LOGIN_API_URL;

        try {
            List<Object> paramV =
                    new ArrayList<Object>(
                            Arrays.asList((Object) "Partido", "ver", _tipo.getCampo(), _idSesion, _idPartido));
            List<String> paramN = new ArrayList<String>(
                    Arrays.asList("s", "fc", "tipo", "idSesion", "idPartido"));
            // This list starts empty and is passed to restQueryString. The same list is later used
            // as the URI variable values.
            List<Object> queryArgs = new ArrayList<Object>();

            String queryString = "?" + restQueryString(
                    paramN.toArray(new String[paramN.size()]),
                    paramV.toArray(), queryArgs);
            // The URL then reads LOGIN_API_URL followed by "?" and the built query string.
            url += queryString;

            return genericPartidoRequest(url, queryArgs);
        } catch (RestClientException e) {
            // Unauthorized is detected only by the text 401 in the message; every other failure is
            // rethrown.
            if (e.getMessage().contains("401")) {
                throw new UnauthorizedException();
            }
            throw e;
        }

    }

}
