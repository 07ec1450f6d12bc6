/*
 * Sends the live score of a match in progress by POSTing form fields s=Partido and
 * fc=resultadoOnline to the inherited LOGIN_API_URL, returning ResponseResultadoPartidoDTO. The
 * short constructor stores the session, match, both scores and league type. The long one adds
 * postponement, text and social fields, and both default a null type to MODESTO. enviarResultado
 * builds seven fixed pairs and appends optional ones for fields that are non-null.
 * resultadoPartidoRequestPost then prepares headers and the RestTemplate, posts, and throws
 * WebServiceStatusFailException for any status other than 200. A RestClientException whose message
 * contains "401" becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.partido;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.ResponseResultadoPartidoDTO;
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

public class ServicioDeResultadoEnJuegoDePartido extends ServiciosBasePelraTor {

    private String _idSesion;
    private Integer _idPartido;
    private Integer _res1, _res2;
    private LigaDTO.TiposLigaConstantesDTO _tipo;
    /**
     * These stay null after the six-argument constructor, so only the seven base fields go out in
     * that case.
     */
    private String _aplazado;
    private String _texto;
    private String _facebook;
    private String _twitter;

    /**
     * This constructor covers a score-only update, with every optional field left null.
     */
    public ServicioDeResultadoEnJuegoDePartido(Locale locale, String idSesion, Integer idPartido, Integer res1, Integer res2, LigaDTO.TiposLigaConstantesDTO tipo) {
        super(locale, Boolean.valueOf(true));

        _idSesion = idSesion;
        _idPartido = idPartido;
        _res1 = res1;
        _res2 = res2;

        if(tipo == null){
            _tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }

    /**
     * Facebook is taken before twitter here, but the request appends twitter first.
     */
    public ServicioDeResultadoEnJuegoDePartido(Locale locale, String idSesion, Integer idPartido, Integer res1, Integer res2, String aplazado, String texto, String facebook, String twitter, LigaDTO.TiposLigaConstantesDTO tipo) {
        super(locale, Boolean.valueOf(true));

        _idSesion = idSesion;
        _idPartido = idPartido;
        _res1 = res1;
        _res2 = res2;
        _aplazado = aplazado;
        _texto = texto;
        _facebook = facebook;
        _twitter = twitter;

        if(tipo == null){
            _tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }

    @SneakyThrows
    private ResponseResultadoPartidoDTO resultadoPartidoRequestPost(String pUrl, String[] pParamNames, Object[] pParamValues) {

        ResponseEntity<ResponseResultadoPartidoDTO> response;

        try {
            // Runs before the headers are read. Form content type is set after agregarCabeceras so
            // it is the one sent.
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);


            MultiValueMap<String, Object> params = postMultiValueParams(pParamNames, pParamValues);
            HttpEntity<?> request = new HttpEntity<>(params, getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

            response = getRestTemplate().exchange(pUrl, HttpMethod.POST, request, ResponseResultadoPartidoDTO.class);
            // Only 200 OK is accepted; anything else, including other 2xx codes, throws.
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {

            throw e;

        }

        return response.getBody();
    }

    public ResponseResultadoPartidoDTO enviarResultado() throws UnauthorizedException, WebServiceStatusFailException {

        String url = LOGIN_API_URL;

        try {
            // Numeric values are converted with toString because the list is copied into a String
            // array before posting.
            List<Object> paramV =
                    new ArrayList<Object>(
                            Arrays.asList("Partido", "resultadoOnline", _tipo.getCampo(), _idSesion, _idPartido.toString(), _res1.toString(), _res2.toString()));
            // The names list grows in step with paramV so indexes stay paired.
            List<String> paramN = new ArrayList<String>(
                    Arrays.asList("s", "fc", "tipo", "idSesion", "idPartido", "res1", "res2"));

            // A set _aplazado also sends "texto" with the current _texto, so the two are always
            // paired.
            if(_aplazado != null) {
                paramV.add(_aplazado);
                paramN.add("aplazado");
                paramV.add(_texto);
                paramN.add("texto");
            }
            // Twitter is appended before facebook. With only _aplazado and _twitter set, 10 pairs
            // are sent, ending aplazado, texto, twitter.
            if(_twitter != null) {
                paramV.add(_twitter);
                paramN.add("twitter");
            }
            if(_facebook != null) {
                paramV.add(_facebook);
                paramN.add("facebook");
            }

            // Both arrays come from lists that were grown together, so they have equal length.
            return resultadoPartidoRequestPost(url, paramN.toArray(new String[paramN.size()]), paramV.toArray(new String[paramV.size()]));

        } catch (RestClientException e) {
            // Unauthorized is recognised only by the text 401 in the message; other errors are
            // rethrown.
            if (e.getMessage().contains("401")) {
                throw new UnauthorizedException();
            }
            throw e;
        }

    }

}
