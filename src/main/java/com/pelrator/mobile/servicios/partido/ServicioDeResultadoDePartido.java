/*
 * Reports the final score of a match by POSTing form fields s=Partido and fc=resultado to the
 * inherited LOGIN_API_URL, returning ResponseResultadoPartidoDTO. There are two constructors. The
 * short one stores the session, match, both scores and the league type. The long one also stores
 * postponement, text and social-media fields. Both replace a null type with MODESTO.
 * enviarResultado starts from seven fixed name/value pairs and appends optional pairs only for
 * fields that are set. resultadoPartidoRequestPost then prepares headers and the RestTemplate and
 * posts the form. A status other than 200 throws WebServiceStatusFailException, and a message
 * containing "401" becomes UnauthorizedException.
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

public class ServicioDeResultadoDePartido extends ServiciosBasePelraTor {

    private String _idSesion;
    private Integer _idPartido;
    private Integer _res1, _res2;
    private LigaDTO.TiposLigaConstantesDTO _tipo;
    /**
     * These four fields stay null when the six-argument constructor is used, so enviarResultado
     * then sends only the seven base fields.
     */
    private String _aplazado;
    private String _texto;
    private String _facebook;
    private String _twitter;

    /**
     * Use this constructor to send just the two scores without any optional fields.
     */
    public ServicioDeResultadoDePartido(Locale locale, String idSesion, Integer idPartido, Integer res1, Integer res2, LigaDTO.TiposLigaConstantesDTO tipo) {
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
     * Note the argument order here is facebook then twitter; the request appends twitter first.
     */
    public ServicioDeResultadoDePartido(Locale locale, String idSesion, Integer idPartido, Integer res1, Integer res2, String aplazado, String texto, String facebook, String twitter, LigaDTO.TiposLigaConstantesDTO tipo) {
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
            // This runs before the headers are read. The form content type is set after
            // agregarCabeceras so it wins.
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);


            MultiValueMap<String, Object> params = postMultiValueParams(pParamNames, pParamValues);
            HttpEntity<?> request = new HttpEntity<>(params, getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

            response = getRestTemplate().exchange(pUrl, HttpMethod.POST, request, ResponseResultadoPartidoDTO.class);
            // Any status other than 200 OK is treated as a failure.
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
            // The numeric fields are turned into strings with toString, because the values list is
            // later copied into a String array.
            List<Object> paramV =
                    new ArrayList<Object>(
                            Arrays.asList("Partido", "resultado", _tipo.getCampo(), _idSesion, _idPartido.toString(), _res1.toString(), _res2.toString()));
            // This names list grows in step with paramV, so each name keeps the index of its
            // value.
            List<String> paramN = new ArrayList<String>(
                    Arrays.asList("s", "fc", "tipo", "idSesion", "idPartido", "res1", "res2"));

            // A set _aplazado also appends "texto" with whatever _texto holds, so the two always
            // travel together.
            if(_aplazado != null) {
                paramV.add(_aplazado);
                paramN.add("aplazado");
                paramV.add(_texto);
                paramN.add("texto");
            }
            // Twitter is appended before facebook. With all optional fields set, the names end in
            // aplazado, texto, twitter, facebook, giving 11 pairs.
            if(_twitter != null) {
                paramV.add(_twitter);
                paramN.add("twitter");
            }
            if(_facebook != null) {
                paramV.add(_facebook);
                paramN.add("facebook");
            }

            // For example, with only _facebook set, 8 names are sent, ending in "facebook", next
            // to 8 values.
            return resultadoPartidoRequestPost(url, paramN.toArray(new String[paramN.size()]), paramV.toArray(new String[paramV.size()]));

        } catch (RestClientException e) {
            // Unauthorized is detected only by the text 401 in the message; other client errors
            // are rethrown.
            if (e.getMessage().contains("401")) {
                throw new UnauthorizedException();
            }
            throw e;
        }

    }

}
